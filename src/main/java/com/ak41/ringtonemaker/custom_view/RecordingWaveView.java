/*
 * Draws a live recording waveform as a row of rounded bars under a seconds ruler, with a red
 * cursor line marking the current time. Each sample from addWaveData or addWaveData2 goes into
 * dataList and takes a 10 px slot (a 5 px bar and a 5 px gap). At 200 px per second that is 50 ms
 * per sample. Once the bars reach the middle of the view, the cursor stays at the centre and the
 * wave scrolls left instead. cursorX and scrollOffset together set the time under the cursor, and
 * the ruler, the wave position and every time getter are derived from them. Drags (when enabled),
 * setTime and setTimePercent move scrollOffset and rebuild only a window of bars from
 * visibleSampleCount.
 */
package com.ak41.ringtonemaker.custom_view;

import app.ringtone.DisplayUtils;
import app.ringtone.Logger;
import app.ringtone.TimeUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public final class RecordingWaveView extends View {
    /**
     * X of the cursor line in view pixels; it grows with the samples until it is pinned at half
     * the view width.
     */
    public float cursorX;
    public final Paint linePaint = new Paint();
    public final Paint controlPaint = new Paint();
    public final Paint textPaint = new Paint();
    public final float bottomLineHeight;
    public final float topLineHeight;
    public final float controlLineWidth;
    public final float paddingStart;
    public final float circleRadius;
    public final float timeLineY;
    public final float waveAreaHeight;
    public final int distancePerSec;
    public Path wavePath;
    /**
     * X at which time zero sits. The time under the cursor is (cursorX - scrollOffset) /
     * distancePerSec seconds, and the ruler is shifted by this amount.
     */
    public float scrollOffset;
    public final float waveLineWidth;
    public final int maxDataValue;
    public final float waveLineMaxHeight;
    /**
     * Extra horizontal shift that drawWaveForm applies once to wavePath and then clears.
     */
    public float pendingOffset;
    public float rulerLineHeight;
    public float rulerLineSmallHeight;
    public float rulerLineWidth;
    public final float timeLineTextWidth;
    /**
     * Count of samples added since reset. addWaveData increments it after move(), so move() sees
     * one less than dataList.size(); addWaveData2 increments it before move().
     */
    public int dataCount;
    public int totalTime;
    public final ArrayList<Integer> dataList;
    /**
     * Raw screen X of the last down or move event, used to compute drag deltas.
     */
    public float lastTouchX;
    public boolean touchingEnabled;
    @Nullable
    public Function1<? super Integer, Unit> timeCallback;
    public final int visibleSampleCount;// samples spanning 1.5 screen widths

    @Nullable
    public final Function1<Integer, Unit> getTimeCallback() {
        return (Function1<Integer, Unit>) this.timeCallback;
    }

    public final void setTimeCallback(@Nullable Function1<? super Integer, Unit> value) {
        this.timeCallback = value;
    }

    public final boolean isTouchingEnable() {
        return this.touchingEnabled;
    }

    public final void setTouchingEnable(boolean enable) {
        this.touchingEnabled = enable;
    }

    public final int getCurrentTimeMs() {
        // Pixels from time zero to the cursor, converted at 5 ms per pixel; for example, cursorX
        // 540 with scrollOffset -460 gives 1000 px, or 5000 ms.
        return MathKt.roundToInt((this.cursorX - this.scrollOffset) * (float) 1000 / (float) this.distancePerSec);
    }

    /**
     * Empties the samples and puts the cursor back at the left edge; the callback is kept, and
     * touching is disabled until re-enabled.
     */
    public final void reset() {
        this.cursorX = (float) 0;
        this.dataList.clear();
        this.wavePath = new Path();
        this.scrollOffset = (float) 0;
        this.dataCount = 0;
        this.touchingEnabled = false;
        this.invalidate();
    }

    public final float getCurrentTimePercent() {
        // Divides the cursor time by the full length, dataCount * 50 ms; with no samples the
        // divisor is zero, so the float result is NaN or infinite.
        return (this.cursorX - this.scrollOffset) * (float) 1000 / (float) this.distancePerSec / (float) (this.dataCount * 50);
    }

    public final void setTimePercent(float percent) {
        // Turns the fraction back into ms; for example, 200 samples at 0.5 gives 5000 ms.
        float timeMs = (float) this.dataCount * percent * (float) 50;
        Logger.INSTANCE.logInfo("timeMs = " + timeMs);
        // Dragging to a time needs the cursor at the centre, so a cursor still left of it is moved
        // there first.
        if (this.cursorX < (float) this.getWidth() / 2.0F) {
            this.cursorX = (float) this.getWidth() / (float) 2;
        }

        // With width 1080 the cursor sits at 540, so 5000 ms (1000 px) gives scrollOffset -460.
        this.scrollOffset = this.cursorX - timeMs * (float) this.distancePerSec / (float)1000;
        int startFrom;
        if (this.scrollOffset >= (float) 0) {
            startFrom = 0;
        } else {
            // Index of the first sample left of the view edge, one per 10 px; -460 gives 46.
            startFrom = MathKt.roundToInt((-this.scrollOffset) / (2 * this.waveLineWidth));
        }

        this.wavePath = this.getPartOfWavePath(startFrom);
        // getPartOfWavePath places bars at their absolute sample X, so shifting by scrollOffset
        // puts sample 46 at x 0 in the example above.
        this.wavePath.offset(this.scrollOffset, (float) 0);
        this.invalidate();
    }

    public final void setTime(int timeMs) {
        // This is int arithmetic, so the pixel distance is truncated (1234 ms gives 246 px), and
        // the product exceeds int range above about 10.7 million ms. The cursor is not re-centred
        // here.
        this.scrollOffset = this.cursorX - timeMs * this.distancePerSec / 1000;
        // The wave is rebuilt under the ruler from the first visible sample, as in setTimePercent.
        int startFrom = this.scrollOffset >= 0 ? 0 : MathKt.roundToInt((-this.scrollOffset) / (2 * this.waveLineWidth));
        this.wavePath = this.getPartOfWavePath(startFrom);
        this.wavePath.offset(this.scrollOffset, (float) 0);
        this.invalidate();
    }

    public final void addWaveData(int num) {
        // Values under 10 are replaced by a random height from 300 to 500 inclusive, so silence
        // still shows a visible bar.
        if (num < 10) {
            num = RangesKt.random(new IntRange(300, 500), Random.Default);
        }
        this.dataList.add(num);
        Path wavePath = this.wavePath;
        Path waveLinePath = this.getWaveLinePath(num);
        // Until the samples fill half the width, bars are appended at their index. After that the
        // wave scrolls one bar left and each new bar goes at the centre.
        if (this.dataCount * 2 * this.waveLineWidth >= this.getWidth() / 2) {
            // The whole existing path moves left one slot while the new bar lands at the centre,
            // so the path keeps every bar ever added.
            wavePath.offset(-2 * this.waveLineWidth, 0f);
            waveLinePath.offset(this.getWidth() / 2f, 0f);
        } else {
            waveLinePath.offset(this.dataCount * 2 * this.waveLineWidth, 0f);
        }
        wavePath.addPath(waveLinePath);
        // move() runs before the increment, so it places the cursor at the old count times 10 px.
        this.move();
        this.dataCount++;
    }

    /**
     * Rebuilds the path from the last window of samples instead of appending, so the path never
     * holds more than visibleSampleCount bars.
     */
    public final void addWaveData2(int num) {
        int fixedNum = num < 10 ? RangesKt.random(new IntRange(300, 500), Random.Default) : num;
        dataList.add(fixedNum);
        generateWavePath();
        this.dataCount++;
        this.move();
    }

    private final void generateWavePath() {
        wavePath = new Path();
        // Below half the view width, the cursor follows the right edge of the newest bar.
        if (!(dataList.size() * 2 * this.waveLineWidth >= this.getWidth() / 2f)) {
            this.cursorX = dataList.size() * 2 * this.waveLineWidth;
        }
        float pathWidth;
        // Only the newest visibleSampleCount samples are drawn, starting at x 0, so the path size
        // stays bounded during long recordings.
        if (dataList.size() >= visibleSampleCount) {
            IntIterator iterator = RangesKt.until(dataList.size() - visibleSampleCount, dataList.size()).iterator();
            while (iterator.hasNext()) {
                int index = iterator.nextInt();
                int data = dataList.get(index);
                float offset = (index - (dataList.size() - visibleSampleCount)) * 2 * waveLineWidth;
                Path targetPath = wavePath;
                Path waveLine = this.getWaveLinePath(data);
                waveLine.offset(offset, 0f);
                targetPath.addPath(waveLine);
            }
            pathWidth = visibleSampleCount * 2 * this.waveLineWidth;
        } else {
            IntIterator iterator = RangesKt.until(0, dataList.size()).iterator();
            while (iterator.hasNext()) {
                int index = iterator.nextInt();
                int data = dataList.get(index);
                float offset = index * 2 * waveLineWidth;
                Path targetPath = wavePath;
                Path waveLine = this.getWaveLinePath(data);
                waveLine.offset(offset, 0f);
                targetPath.addPath(waveLine);
            }
            pathWidth = dataList.size() * 2 * this.waveLineWidth;
        }
        // keep the newest sample at the middle of the screen
        if (pathWidth > DisplayUtils.INSTANCE.getScreenWidth() / 2) {
            // The shift is negative, so the right edge of the newest bar ends at half the screen
            // width. For example, a 1620 px path on a 1080 px screen moves by -1080.
            float centerShift = DisplayUtils.INSTANCE.getScreenWidth() / 2 - pathWidth;
            this.wavePath.offset(centerShift, 0f);
        }

    }

    private final void drawBottomLine(Canvas canvas) {
        float left = this.paddingStart;
        // The bar is centred on the lower circle of the cursor line, one circle radius above the
        // bottom edge.
        float top = (float) this.getHeight() - this.circleRadius - this.bottomLineHeight / (float) 2;
        if (canvas != null) {
            canvas.drawRect(left, top, (float) this.getWidth(), top + this.bottomLineHeight, this.linePaint);
        }

    }

    private final void drawTopLine(Canvas canvas) {
        float left = this.paddingStart;
        float top = this.timeLineY - this.topLineHeight;
        if (canvas != null) {
            canvas.drawRect(left, top, (float) this.getWidth(), this.timeLineY, this.linePaint);
        }

    }

    private final void drawWaveForm(Canvas canvas) {
        if (canvas != null) {
            Path path = this.wavePath;
            // This mutates wavePath itself, so the shift persists into later draws; clearing
            // pendingOffset keeps it from being applied twice.
            path.offset(this.pendingOffset, (float) 0);
            this.pendingOffset = (float) 0;
            canvas.drawPath(path, this.textPaint);
        }

    }

    private final void drawTimeLine(Canvas canvas) {
        float baseTime = this.scrollOffset;
        // Twenty samples make one second, so this covers the recorded seconds plus 10 more; the
        // inclusive range draws timeCount + 1 labels.
        int timeCount = this.dataCount / 20 + 10;
        IntIterator iterator = new IntRange(0, timeCount).iterator();

        while (iterator.hasNext()) {
            int second = iterator.nextInt();
            // Second n sits n * 200 px right of the padding, moved by the same scrollOffset as the
            // wave.
            float left = this.paddingStart + (float) second * (float) this.distancePerSec + baseTime;
            // Centres the label within its one-second span: (200 - label width) / 2 is added to
            // the tick's X.
            float adjustRight = (float) this.distancePerSec - this.timeLineTextWidth;
            float textX = left + adjustRight / (float) 2;
            float tickTop = this.timeLineY - this.rulerLineHeight;
            float smallTickTop = this.timeLineY - this.rulerLineHeight / (float) 2;
            if (canvas != null) {
                canvas.drawRect(left, tickTop, left + this.rulerLineWidth, this.timeLineY, this.linePaint);
            }

            if (canvas != null) {
                // Quarter ticks use int division of 200 (50, 100 and 150 px) and half the major
                // tick height.
                float quarterLeft = this.distancePerSec / 4 + left;
                canvas.drawRect(quarterLeft, smallTickTop, quarterLeft + this.rulerLineWidth, this.timeLineY, this.linePaint);
            }

            if (canvas != null) {
                float halfLeft = this.distancePerSec / 2 + left;
                canvas.drawRect(halfLeft, smallTickTop, this.distancePerSec / 2 + left + this.rulerLineWidth, this.timeLineY, this.linePaint);
            }

            if (canvas != null) {
                float threeQuarterLeft = this.distancePerSec * 3 / 4 + left;
                canvas.drawRect(threeQuarterLeft, smallTickTop, left + this.distancePerSec * 3 / 4 + this.rulerLineWidth, this.timeLineY, this.linePaint);
            }

            String timeText = TimeUtils.instance.formatSeconds(second);
            if (canvas != null) {
                canvas.drawText(timeText, textX, tickTop, this.textPaint);
            }
        }
    }

    /**
     * Draws the red vertical line from the ruler baseline through the wave area, with a dot at
     * each end.
     */
    private final void drawControlLine(Canvas canvas) {
        float lineX = this.cursorX;
        float lineTop = this.timeLineY;
        if (canvas != null) {
            canvas.drawRect(lineX, lineTop, lineX + this.controlLineWidth, lineTop + this.waveAreaHeight, this.controlPaint);
        }

        if (canvas != null) {
            canvas.drawCircle(lineX, lineTop, this.circleRadius, this.controlPaint);
        }

        if (canvas != null) {
            canvas.drawCircle(lineX, lineTop + this.waveAreaHeight, this.circleRadius, this.controlPaint);
        }

    }

    private final Path getWaveLinePath(int height) {
        // Scales the value linearly so that maxDataValue fills waveLineMaxHeight. With density 3
        // the wave area is 780 px and the maximum bar height is 390 px, so 5000 gives 195 px.
        float originalHeight = this.waveLineMaxHeight * (float) height / (float) this.maxDataValue;
        // Clamps the height to at least the bar width and at most the maximum; 100 would give 3.9
        // px and becomes 5.
        float clampedHeight = originalHeight <= this.waveLineWidth ? this.waveLineWidth : (originalHeight > this.waveLineMaxHeight ? this.waveLineMaxHeight : originalHeight);
        // Centres the bar vertically in the wave area below the ruler.
        float top = this.timeLineY + this.waveAreaHeight / (float) 2 - clampedHeight / (float) 2;
        Path path = new Path();
        // A corner radius far larger than the bar rounds both of its ends.
        path.addRoundRect(new RectF(0f, top, this.waveLineWidth, top + clampedHeight), 100f, 100f, Path.Direction.CW);
        path.close();
        return path;
    }

    private final Path getPartOfWavePath(int startFrom) {
        int defaultNum = this.visibleSampleCount;
        int availableNum;
        // Near the end of the list, only the remaining samples are drawn. A startFrom beyond the
        // list size gives a negative count and thus an empty range.
        if (startFrom > this.dataList.size() - this.visibleSampleCount) {
            availableNum = this.dataList.size() - startFrom;
        } else {
            availableNum = defaultNum;
        }

        Path path = new Path();
        // Bars keep their absolute position (index * 10 px), so callers then offset the path by
        // scrollOffset.
        float drawOffset = (float) startFrom * (float) 2 * this.waveLineWidth;
        IntIterator iterator = RangesKt.until(0, availableNum).iterator();

        while (iterator.hasNext()) {
            int sampleIndex = iterator.nextInt();
            int data = this.dataList.get(sampleIndex + startFrom);
            float leftEachSampleOffset = (float) sampleIndex * (float) 2 * this.waveLineWidth;
            Path waveLine = this.getWaveLinePath(data);
            waveLine.offset(leftEachSampleOffset + drawOffset, (float) 0);
            path.addPath(waveLine);
        }

        return path;
    }

    private final void move() {
        // Once the cursor reaches the centre it stays there; before that it tracks dataCount * 10
        // px.
        if (this.cursorX >= (float) this.getWidth() / (float) 2) {
            this.cursorX = (float) this.getWidth() / (float) 2;
        } else {
            this.cursorX = (float) this.dataCount * 2 * this.waveLineWidth;
        }

        // Places time zero so the end of the recorded samples lines up with the cursor.
        this.scrollOffset = this.cursorX - (float) this.dataList.size() * 2 * this.waveLineWidth;
        invalidate();
    }

    private final void onMove(float x) {
        float dx = x - this.lastTouchX;
        // Total pixel length of the recorded samples, which bounds how far the wave can be
        // dragged.
        float rightWaveWidth = (float) this.dataList.size() * (float) 2 * this.waveLineWidth;
        if (this.cursorX < (float) this.getWidth() / (float) 2) {
            this.cursorX = (float) this.getWidth() / (float) 2;
        }

        // Keeps the cursor between time zero and the last sample. With width 1080 and 100 samples,
        // scrollOffset stays within [-460, 540], which is 5000 ms down to 0 ms.
        if (this.scrollOffset + dx <= (float) (this.getWidth() / 2)- rightWaveWidth) {
            dx = (float) (this.getWidth() / 2)-rightWaveWidth - this.scrollOffset;
        } else if (this.scrollOffset + dx >= (float) (this.getWidth() / 2)) {
            dx = (float) (this.getWidth() / 2) - this.scrollOffset;
        }

        this.lastTouchX = x;
        this.scrollOffset = this.scrollOffset + dx;
        int startFrom;
        if (this.scrollOffset >= 0) {
            startFrom = 0;
        } else {
            startFrom = MathKt.roundToInt((-this.scrollOffset) / (2 * this.waveLineWidth));
        }

        this.wavePath = this.getPartOfWavePath(startFrom);
        this.wavePath.offset(this.scrollOffset, (float) 0);
        // The listener gets the new cursor time after every move.
        Function1<? super Integer, Unit> callback = this.timeCallback;
        if (callback != null) {
            callback.invoke(this.getCurrentTimeMs());
        }

        this.invalidate();
    }

    @Override
    public void onDraw(@Nullable Canvas canvas) {
        // Order sets the layering: the guide lines first, then the wave, the ruler, and finally
        // the cursor on top.
        this.drawBottomLine(canvas);
        this.drawTopLine(canvas);
        this.drawWaveForm(canvas);
        this.drawTimeLine(canvas);
        this.drawControlLine(canvas);
    }

    @Override
    public boolean onTouchEvent(@Nullable MotionEvent event) {
        // Returning false while disabled leaves the event for other views.
        if (!this.touchingEnabled) {
            return false;
        } else {
            // Raw X is used only for deltas, so
            // screen coordinates are enough.
            if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                this.lastTouchX = event.getRawX();
            } else if (event != null && event.getAction() == MotionEvent.ACTION_MOVE) {
                this.onMove(event.getRawX());
            }

            // Consuming ACTION_DOWN is what makes the later move events arrive here.
            return true;
        }
    }

    public RecordingWaveView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.linePaint.setColor(Color.parseColor("#80FFFFFF"));
        this.linePaint.setAntiAlias(true);
        this.controlPaint.setColor(Color.parseColor("#FF5454"));
        this.controlPaint.setAntiAlias(true);
        this.textPaint.setColor(Color.parseColor("#FFFFFF"));
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(DisplayUtils.INSTANCE.getDensity() * 10f);
        this.bottomLineHeight = DisplayUtils.INSTANCE.getDensity() * 1f;
        this.topLineHeight = DisplayUtils.INSTANCE.getDensity() * 1f;
        this.controlLineWidth = DisplayUtils.INSTANCE.getDensity() * 1f;
        this.paddingStart = 10f;
        this.circleRadius = DisplayUtils.INSTANCE.getDensity() * 4f;
        this.timeLineY = DisplayUtils.INSTANCE.getDensity() * 36f;
        this.waveAreaHeight = DisplayUtils.INSTANCE.getDensity() * 260;
        // The ruler spacing and the 5 px bar width are raw pixels, not scaled by density, so one
        // sample always spans 50 ms.
        this.distancePerSec = 200;
        this.wavePath = new Path();
        this.wavePath.offset(this.paddingStart, (float) 0);
        this.waveLineWidth = (float) 5;
        this.maxDataValue = 10000;
        this.waveLineMaxHeight = this.waveAreaHeight / 2;
        this.rulerLineHeight = DisplayUtils.INSTANCE.getDensity() * 14f;
        this.rulerLineSmallHeight = DisplayUtils.INSTANCE.getDensity() * 8f;
        this.rulerLineWidth = 1f;
        this.timeLineTextWidth = TimeUtils.instance.getTextWidth("00:00", this.textPaint);
        this.dataList = new ArrayList<Integer>();
        // Divides by the 10 px slot of one sample; a 1080 px screen gives 162 samples.
        visibleSampleCount = MathKt.roundToInt(DisplayUtils.INSTANCE.getScreenWidth() * (float) 1.5 / 10);
    }

}

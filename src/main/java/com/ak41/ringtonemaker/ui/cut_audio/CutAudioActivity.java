/*
 * Lets the user choose a start and end point in an audio file, preview that range, and export it
 * as a new file. initActions reads the input path from the launching intent and loads it into an
 * AudioPlayer that Kodein provides. A background thread then sizes the TrimAudioView from the
 * clip's duration and fills it with generated bar values. A CountDownTimer polls the player every
 * 100 ms to move the cursor, rewind at the end handle and ramp the volume for the fade options.
 * The view's time callback keeps mStartTime and mEndTime current, and the save action passes them
 * and the fade flags to an ffmpeg cut before PreviewActivity opens on the result.
 */
package com.ak41.ringtonemaker.ui.cut_audio;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.media.FfmpegCommand;
import com.ak41.ringtonemaker.media.FfmpegCutter;
import app.player.AudioPlayer;
import app.ringtone.AudioFileReader;
import app.ringtone.DisplayUtils;
import app.ringtone.Logger;
import app.ringtone.PathUtils;
import app.ringtone.TimeUtils;
import app.ringtone.ToastUtil;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ak41.ringtonemaker.application.MainApplication;
import com.ak41.ringtonemaker.base.BaseActivity;
import com.ak41.ringtonemaker.custom_view.TrimAudioView;
import com.ak41.ringtonemaker.ui.preview.PreviewActivity;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;

import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypesKt;
import org.kodein.di.android.ClosestKt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements KodeinAware so the Instance delegate set up in the constructor resolves against the
 * container held in the kodein property.
 */
public final class CutAudioActivity extends BaseActivity implements KodeinAware {
    /**
     * Intent extra key for a file path: initActions reads the input path with it, and the export
     * callback reuses it to hand the output file to PreviewActivity.
     */
    @NotNull
    public static final String AUDIO_PATH_EXTRA_KEY = "AUDIO_PATH_EXTRA_KEY";
    /**
     * Property metadata for the two lazy delegates, with index 0 for kodein and index 1 for
     * mAudioPlayer. The static block fills it before any constructor reads it.
     */
    public static final KProperty[] delegatedProperties;
    public static final Companion Companion = new Companion(null);
    /**
     * End of the selected range in milliseconds. updateTimeLabel sets it, and the polling timer
     * and the export thread read it.
     */
    public float mEndTime;
    /**
     * Volatile because click handlers write the fade flags while the polling timer and the export
     * thread read them.
     */
    public volatile boolean mFadeInEnable;
    /**
     * Length in milliseconds of each volume ramp applied during preview playback.
     */
    public final int mFadeDurationMs = 2000;
    public volatile boolean mFadeOutEnable;
    /**
     * Maps a view id to its View and is created on the first getCachedView call.
     */
    public HashMap viewCache;

    @NotNull
    public final Lazy kodein;

    /**
     * Polling timer. It is null until listenAudioTime creates it and null again after onDestroy.
     */
    public CountDownTimer mAudioListener;

    public String mAudioPath = "";

    /**
     * Lazy AudioPlayer; once it is resolved, every getMAudioPlayer call returns the same instance.
     */
    public final Lazy mAudioPlayer;

    /**
     * Number of bars in the view; it stays -1 until the background thread in initActions computes
     * it.
     */
    public int mNumberLine = -1;

    /**
     * Gap between bars, written as a side effect of calculateNumberLine; it is -1 before that.
     */
    public float mSpace = -1.0f;
    public float mStartTime;

    /**
     * Has no members; the marker constructor only forwards to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The static accessors below let the anonymous classes in this activity reach its private
     * fields and methods; each one only forwards a single read, write or call.
     */
    public static final int access$calculateNumberLine(CutAudioActivity cutAudioActivity, int viewWidth) {
        return cutAudioActivity.calculateNumberLine(viewWidth);
    }

    public static final String access$getMAudioPath$p(CutAudioActivity cutAudioActivity) {
        return cutAudioActivity.mAudioPath;
    }

    public static final AudioPlayer access$getMAudioPlayer(CutAudioActivity cutAudioActivity) {
        return cutAudioActivity.getMAudioPlayer();
    }

    public static final float access$getMEndTime$p(CutAudioActivity cutAudioActivity) {
        return cutAudioActivity.mEndTime;
    }

    public static final int access$getMFadeDurationMs$p(CutAudioActivity cutAudioActivity) {
        return cutAudioActivity.mFadeDurationMs;
    }

    public static final boolean access$getMFadeInEnable$p(CutAudioActivity cutAudioActivity) {
        return cutAudioActivity.mFadeInEnable;
    }

    public static final boolean access$getMFadeOutEnable$p(CutAudioActivity cutAudioActivity) {
        return cutAudioActivity.mFadeOutEnable;
    }

    public static final int access$getMNumberLine$p(CutAudioActivity cutAudioActivity) {
        return cutAudioActivity.mNumberLine;
    }

    public static final float access$getMSpace$p(CutAudioActivity cutAudioActivity) {
        return cutAudioActivity.mSpace;
    }

    public static final float access$getMStartTime$p(CutAudioActivity cutAudioActivity) {
        return cutAudioActivity.mStartTime;
    }

    public static final ArrayList access$getOutDataList(CutAudioActivity cutAudioActivity, int[] inDataList, int number) {
        return cutAudioActivity.getOutDataList(inDataList, number);
    }

    public static final void access$performExportAudio(CutAudioActivity cutAudioActivity) {
        cutAudioActivity.performExportAudio();
    }

    public static final void access$setMAudioPath$p(CutAudioActivity cutAudioActivity, String path) {
        cutAudioActivity.mAudioPath = path;
    }

    public static final void access$setMEndTime$p(CutAudioActivity cutAudioActivity, float endTime) {
        cutAudioActivity.mEndTime = endTime;
    }

    public static final void access$setMFadeInEnable$p(CutAudioActivity cutAudioActivity, boolean enabled) {
        cutAudioActivity.mFadeInEnable = enabled;
    }

    public static final void access$setMFadeOutEnable$p(CutAudioActivity cutAudioActivity, boolean enabled) {
        cutAudioActivity.mFadeOutEnable = enabled;
    }

    public static final void access$setMNumberLine$p(CutAudioActivity cutAudioActivity, int numberLine) {
        cutAudioActivity.mNumberLine = numberLine;
    }

    public static final void access$setMSpace$p(CutAudioActivity cutAudioActivity, float space) {
        cutAudioActivity.mSpace = space;
    }

    public static final void access$setMStartTime$p(CutAudioActivity cutAudioActivity, float startTime) {
        cutAudioActivity.mStartTime = startTime;
    }

    public static final void access$updateFadeInButton(CutAudioActivity cutAudioActivity) {
        cutAudioActivity.updateFadeInButton();
    }

    public static final void access$updateFadeOutButton(CutAudioActivity cutAudioActivity) {
        cutAudioActivity.updateFadeOutButton();
    }

    public static final void access$updateTimeLabel(CutAudioActivity cutAudioActivity, float startTime, float endTime) {
        cutAudioActivity.updateTimeLabel(startTime, endTime);
    }

    // Number of waveform lines that fit the width; the leftover width becomes the spacing between them
    private final int calculateNumberLine(int viewWidth) {
        float barWidth = TrimAudioView.Companion.getBarWidth();
        float width = viewWidth;
        // Truncating keeps each gap at least as wide as a line. Example: width 300 and
        // barWidth 10 give 290 / 20 → 14, plus 1, so 15 lines.
        int numberLine = ((int) ((width - barWidth) / (2 * barWidth))) + 1;
        // The width left over after the bars is split across numberLine - 1 gaps. With the 300/10
        // example, 300 - 150 = 150 spread over 14 gaps gives about 10.71. If only one bar fits,
        // the divisor is zero, and the float division yields infinity or NaN instead of throwing.
        this.mSpace = (width - (numberLine * barWidth)) / (numberLine - 1);
        return numberLine;
    }

    /**
     * Picks number evenly spaced values from inDataList, where step i reads index round(i / number
     * * lastIndex), so the last element is never read. Example: 11 inputs with number 4 read
     * indices 0, 3, 5 and 8. A number of zero or less returns an empty list. An empty input throws
     * as soon as number is positive.
     */
    private final ArrayList<Integer> getOutDataList(int[] inDataList, int number) {
        ArrayList<Integer> outDataList = new ArrayList<>();
        int lastIndex = inDataList.length - 1;
        int index = 0;
        while (index < number) {
            outDataList.add(Integer.valueOf(inDataList[MathKt.roundToInt(((float) index) / ((float) number) * ((float) lastIndex))]));
            index++;
        }
        return outDataList;
    }

    /**
     * Builds 201 values, one for each step of the inclusive range 0..200, each drawn at random
     * from 50 to 181 inclusive. The same 181 is passed to setParam in initActions.
     */
    private final ArrayList<Integer> getWaveFormData() {
        ArrayList<Integer> waveFormData = new ArrayList<>();
        Iterator it = new IntRange(0, 200).iterator();
        while (it.hasNext()) {
            ((IntIterator) it).nextInt();
            waveFormData.add(Integer.valueOf(RangesKt.random(new IntRange(50, 181), Random.Default)));
        }
        return waveFormData;
    }

    /**
     * Starts the playback poller only once; later calls do nothing while mAudioListener is set.
     */
    private final void listenAudioTime() {
        if (this.mAudioListener == null) {
            // One hour of 100 ms ticks. Because onFinish restarts the timer, polling continues
            // until onDestroy cancels it.
            final long millisInFuture = 3600000;
            final long countDownInterval = 100;
            this.mAudioListener = new CountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onFinish() {
                    // Restart so the playback position keeps being polled
                    start();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    float volume;
                    final long currentPosition;
                    // Nothing happens while paused, so the volume and cursor keep their last
                    // values.
                    if (CutAudioActivity.access$getMAudioPlayer(CutAudioActivity.this).isPlaying()) {
                        currentPosition = CutAudioActivity.access$getMAudioPlayer(CutAudioActivity.this).getCurrentPosition();
                        float position = currentPosition;
                        // Reaching the end handle rewinds to the start handle and pauses, so
                        // preview never plays past the selection.
                        if (position >= CutAudioActivity.access$getMEndTime$p(CutAudioActivity.this)) {
                            CutAudioActivity.access$getMAudioPlayer(CutAudioActivity.this).seekTo(CutAudioActivity.access$getMStartTime$p(CutAudioActivity.this));
                            CutAudioActivity.access$getMAudioPlayer(CutAudioActivity.this).pause();
                        } else {
                            // The cursor move is posted to the UI thread with the position read on
                            // this tick.
                            CutAudioActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    ((TrimAudioView) CutAudioActivity.this.getCachedView(R.id.trimAudioView)).changeCurrentPosition((int) currentPosition);
                                }
                            });
                        }
                        // Ramp the volume inside the fade windows at the start and end of the trimmed range
                        if (position <= CutAudioActivity.access$getMStartTime$p(CutAudioActivity.this) + CutAudioActivity.access$getMFadeDurationMs$p(CutAudioActivity.this)) {
                            if (CutAudioActivity.access$getMFadeInEnable$p(CutAudioActivity.this)) {
                                // Example: start 10000 and position 10500 give 500 / 2000 = 0.25.
                                // The fade-in test comes first, so it wins wherever the two
                                // windows overlap, which happens when the range is shorter than
                                // two fade lengths.
                                volume = (position - CutAudioActivity.access$getMStartTime$p(CutAudioActivity.this)) / CutAudioActivity.access$getMFadeDurationMs$p(CutAudioActivity.this);
                            } else {
                                // Inside the window but with the fade disabled, the volume is
                                // forced back to full so an earlier ramp does not linger.
                                volume = 1.0f;
                            }
                            CutAudioActivity.access$getMAudioPlayer(CutAudioActivity.this).setVolume(volume);
                        } else if (position >= CutAudioActivity.access$getMEndTime$p(CutAudioActivity.this) - CutAudioActivity.access$getMFadeDurationMs$p(CutAudioActivity.this)) {
                            if (CutAudioActivity.access$getMFadeOutEnable$p(CutAudioActivity.this)) {
                                // Example: end 30000 and position 29000 give 1000 / 2000 = 0.5,
                                // and the value falls to 0 at the end handle.
                                float fadeOutVolume = (CutAudioActivity.access$getMEndTime$p(CutAudioActivity.this) - position) / CutAudioActivity.access$getMFadeDurationMs$p(CutAudioActivity.this);
                                Logger.INSTANCE.logInfo("fade out volume = " + fadeOutVolume);
                                volume = fadeOutVolume;
                            } else {
                                volume = 1.0f;
                            }
                            CutAudioActivity.access$getMAudioPlayer(CutAudioActivity.this).setVolume(volume);
                        } else {
                            // Between the two fade windows, every tick resets the volume to full.
                            CutAudioActivity.access$getMAudioPlayer(CutAudioActivity.this).setVolume(1.0f);
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Shows the progress bar, then builds and runs the cut on a new thread. The bar is hidden only
     * in the completion callback, after the preview screen has been started.
     */
    private final void performExportAudio() {
        showProgressBar();
        new Thread(new Runnable() {
            @Override
            public final void run() {
                String name = new File(CutAudioActivity.access$getMAudioPath$p(CutAudioActivity.this)).getName();
                // PathUtils derives the output path from the source file's base name.
                final String outputPath = PathUtils.INSTANCE.createTrimFile(TimeUtils.instance.getBaseName(name));
                Logger.INSTANCE.logInfo("out path = " + outputPath);
                // Chooses the cutter from the fade flags: both set uses cutWithFadeInOut, fade-in
                // alone uses cutWithFadeIn, fade-out alone uses cutWithFadeOut, and neither uses
                // plain cut. Start and end are rounded to whole milliseconds with roundToLong, so
                // 1500.5 becomes 1501.
                final FfmpegCommand ffmpegCommand = new FfmpegCommand(CutAudioActivity.access$getMFadeOutEnable$p(CutAudioActivity.this) && CutAudioActivity.access$getMFadeInEnable$p(CutAudioActivity.this) ? FfmpegCutter.INSTANCE.cutWithFadeInOut(CutAudioActivity.access$getMAudioPath$p(CutAudioActivity.this), MathKt.roundToLong(CutAudioActivity.access$getMStartTime$p(CutAudioActivity.this)), MathKt.roundToLong(CutAudioActivity.access$getMEndTime$p(CutAudioActivity.this)), outputPath) : CutAudioActivity.access$getMFadeInEnable$p(CutAudioActivity.this) ? FfmpegCutter.INSTANCE.cutWithFadeIn(CutAudioActivity.access$getMAudioPath$p(CutAudioActivity.this), MathKt.roundToLong(CutAudioActivity.access$getMStartTime$p(CutAudioActivity.this)), MathKt.roundToLong(CutAudioActivity.access$getMEndTime$p(CutAudioActivity.this)), outputPath) : CutAudioActivity.access$getMFadeOutEnable$p(CutAudioActivity.this) ? FfmpegCutter.INSTANCE.cutWithFadeOut(CutAudioActivity.access$getMAudioPath$p(CutAudioActivity.this), MathKt.roundToLong(CutAudioActivity.access$getMStartTime$p(CutAudioActivity.this)), MathKt.roundToLong(CutAudioActivity.access$getMEndTime$p(CutAudioActivity.this)), outputPath) : FfmpegCutter.INSTANCE.cut(CutAudioActivity.access$getMAudioPath$p(CutAudioActivity.this), MathKt.roundToLong(CutAudioActivity.access$getMStartTime$p(CutAudioActivity.this)), MathKt.roundToLong(CutAudioActivity.access$getMEndTime$p(CutAudioActivity.this)), outputPath));
                ffmpegCommand.execute(new Function0<Unit>() {
                    // Runs when the command completes. It passes the new file's path to
                    // doSendBroadcast, then on the UI thread opens PreviewActivity with that path
                    // and hides the progress bar.
                    public final void exportAndPreview() {
                        CutAudioActivity.this.doSendBroadcast(outputPath);
                        CutAudioActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                Intent intent = new Intent(CutAudioActivity.this, PreviewActivity.class);
                                intent.putExtra(CutAudioActivity.AUDIO_PATH_EXTRA_KEY, outputPath);
                                CutAudioActivity.this.startActivity(intent);
                                CutAudioActivity.this.hideProgressBar();
                            }
                        });
                    }

                    @Override
                    public Unit invoke() {
                        exportAndPreview();
                        return Unit.INSTANCE;
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the toggled state. Turning fade-in off also restores full volume at once instead of
     * waiting for the next tick while playing.
     */
    private final void updateFadeInButton() {
        if (this.mFadeInEnable) {
            getCachedView(R.id.fadeInButton).setBackgroundResource(R.drawable.bg_border_button_active);
            return;
        }
        getCachedView(R.id.fadeInButton).setBackgroundResource(R.drawable.bg_border_button_normal);
        getMAudioPlayer().setVolume(1.0f);
    }

    /**
     * Same as updateFadeInButton, but for fade-out.
     */
    private final void updateFadeOutButton() {
        if (this.mFadeOutEnable) {
            getCachedView(R.id.fadeOutButton).setBackgroundResource(R.drawable.bg_border_button_active);
            return;
        }
        getCachedView(R.id.fadeOutButton).setBackgroundResource(R.drawable.bg_border_button_normal);
        getMAudioPlayer().setVolume(1.0f);
    }

    /**
     * Stores the new range for the timer and the export, then shows start, end and length, each
     * rounded to whole milliseconds. Example: 1500.4 and 4000.6 display as 1500 and 4001, with a
     * length of round(2500.2) = 2500.
     */
    private final void updateTimeLabel(float startTime, float endTime) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        AppCompatTextView startLabel = (AppCompatTextView) getCachedView(R.id.timeTrimLeftLabel);
        startLabel.setText(TimeUtils.instance.formatMillis(MathKt.roundToInt(startTime)));
        AppCompatTextView endLabel = (AppCompatTextView) getCachedView(R.id.timeTrimRightLabel);
        endLabel.setText(TimeUtils.instance.formatMillis(MathKt.roundToInt(endTime)));
        AppCompatTextView lengthLabel = (AppCompatTextView) getCachedView(R.id.currentTimeInTrimLabel);
        lengthLabel.setText(TimeUtils.instance.formatMillis(MathKt.roundToInt(endTime - startTime)));
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Emptying the map makes later getCachedView calls look the views up again.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_cut_aduio;
    }

    /**
     * Creates the cache lazily. A view found by id is served from the map until
     * _$_clearFindViewByIdCache empties it.
     */
    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null result is stored too, but a null from get counts as a miss, so that id is
        // searched again on the next call.
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(viewId);
        this.viewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    @Override
    @NotNull
    public Kodein getKodein() {
        // The KProperty is read but not passed on. The Lazy alone resolves the container on the
        // first call and returns that same container afterwards.
        Lazy lazy = this.kodein;
        KProperty property = delegatedProperties[0];
        return (Kodein) lazy.getValue();
    }

    @Override
    @NotNull
    public KodeinContext<?> getKodeinContext() {
        return KodeinAware.DefaultImpls.getKodeinContext(this);
    }

    @Override
    @Nullable
    public KodeinTrigger getKodeinTrigger() {
        return KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    /**
     * Resolves the player on first use through the Instance delegate built in the constructor.
     */
    private final AudioPlayer getMAudioPlayer() {
        Lazy lazy = this.mAudioPlayer;
        KProperty property = delegatedProperties[1];
        return (AudioPlayer) lazy.getValue();
    }

    @Override
    @NotNull
    public String getScreenTitle() {
        // The title is the bare file name of the loaded path.
        return new File(this.mAudioPath).getName();
    }

    @Override
    public void initActions() {
        MainApplication.Companion.getInstance().showAdsFull();
        // A missing extra falls back to an empty path, which is still passed to load.
        String pathExtra = getIntent().getStringExtra(AUDIO_PATH_EXTRA_KEY);
        if (pathExtra == null) {
            pathExtra = "";
        }
        this.mAudioPath = pathExtra;
        getMAudioPlayer().load(this.mAudioPath);
        // Pausing right after load leaves the start of playback to the play button.
        getMAudioPlayer().pause();
        // Swaps the play/pause icon and tells the view whether playback is running.
        getMAudioPlayer().setPlayStateListener(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isPlaying) {
                if (isPlaying) {
                    ((AppCompatImageView) CutAudioActivity.this.getCachedView(R.id.playAndPauseButton)).setImageResource(R.drawable.ic_pause);
                    ((TrimAudioView) CutAudioActivity.this.getCachedView(R.id.trimAudioView)).setState(true);
                } else {
                    ((AppCompatImageView) CutAudioActivity.this.getCachedView(R.id.playAndPauseButton)).setImageResource(R.drawable.ic_play);
                    ((TrimAudioView) CutAudioActivity.this.getCachedView(R.id.trimAudioView)).setState(false);
                }
                return Unit.INSTANCE;
            }
        });
        // Reading the duration and sizing the view happen off the UI thread; any exception in this
        // block finishes the activity.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    long duration = AudioFileReader.INSTANCE.getDurationMs(CutAudioActivity.access$getMAudioPath$p(CutAudioActivity.this));
                    Logger.INSTANCE.logInfo("audio du\u1ea3tion =" + duration + " " + (duration * 1000));
                    ((TrimAudioView) CutAudioActivity.this.getCachedView(R.id.trimAudioView)).setAudioDuration((int) duration);
                    int viewWidth;
                    // One step of width per minute of audio; clips under 30 s get half a step
                    if (duration >= 60000) {
                        // Example: a step width of 400 and 90000 ms give 400 * 1 + 400 * 30000 /
                        // 60000 = 600, with integer division dropping any fraction.
                        viewWidth = (int) ((DisplayUtils.INSTANCE.getStepWidth() * (duration / 60000)) + ((DisplayUtils.INSTANCE.getStepWidth() * (duration % 60000)) / 60000));
                    } else {
                        long stepWidth;
                        // Covers 30000 through 59999 ms inclusive; shorter clips fall through to
                        // half a step.
                        if (!(30000 > duration || 59999 < duration)) {
                            stepWidth = DisplayUtils.INSTANCE.getStepWidth();
                        } else if (duration < 30000) {
                            stepWidth = DisplayUtils.INSTANCE.getStepWidth() / 2;
                        } else {
                            stepWidth = DisplayUtils.INSTANCE.getStepWidth();
                        }
                        viewWidth = (int) stepWidth;
                    }
                    // calculateNumberLine also sets mSpace, which setParam reads below.
                    CutAudioActivity.access$setMNumberLine$p(CutAudioActivity.this, CutAudioActivity.access$calculateNumberLine(CutAudioActivity.this, viewWidth));
                    Logger.INSTANCE.logInfo("mNumberLine = " + CutAudioActivity.access$getMNumberLine$p(CutAudioActivity.this));
                    CutAudioActivity.access$getMNumberLine$p(CutAudioActivity.this);
                    long timePerLine = (AudioFileReader.INSTANCE.getDurationMs(CutAudioActivity.access$getMAudioPath$p(CutAudioActivity.this)) * 1000L) / CutAudioActivity.access$getMNumberLine$p(CutAudioActivity.this);
                    ((TrimAudioView) CutAudioActivity.this.getCachedView(R.id.trimAudioView)).setParam(CutAudioActivity.access$getMNumberLine$p(CutAudioActivity.this), 181, CutAudioActivity.access$getMSpace$p(CutAudioActivity.this), viewWidth);
                    if (duration > 60000) {
                        // Generates one value per bar. getOutDataList then resamples them to
                        // mNumberLine entries on the UI thread before the view receives them.
                        final int[] waveform = AudioFileReader.INSTANCE.generateRandomSamples(CutAudioActivity.access$getMNumberLine$p(CutAudioActivity.this));
                        CutAudioActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                ((TrimAudioView) CutAudioActivity.this.getCachedView(R.id.trimAudioView)).addData(CutAudioActivity.access$getOutDataList(CutAudioActivity.this, waveform, CutAudioActivity.access$getMNumberLine$p(CutAudioActivity.this)));
                            }
                        });
                        // Returning skips the path below, which does the same generation and
                        // hand-off for clips of 60000 ms or less.
                        return;
                    }
                    final int[] waveform2 = AudioFileReader.INSTANCE.generateRandomSamples(CutAudioActivity.access$getMNumberLine$p(CutAudioActivity.this));
                    CutAudioActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ((TrimAudioView) CutAudioActivity.this.getCachedView(R.id.trimAudioView)).addData(CutAudioActivity.access$getOutDataList(CutAudioActivity.this, waveform2, CutAudioActivity.access$getMNumberLine$p(CutAudioActivity.this)));
                        }
                    });
                } catch (Exception e) {
                    // Logs the failure and closes the screen from the UI thread.
                    Logger.INSTANCE.logInfo(e.toString());
                    CutAudioActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            CutAudioActivity.this.finish();
                        }
                    });
                }
            }
        }).start();
        // Polling starts right away, without waiting for the background sizing to finish.
        listenAudioTime();
    }

    /**
     * Connects the view's range callback to updateTimeLabel, and wires the buttons that nudge the
     * handles, toggle playback, save and switch the fades.
     */
    @Override
    public void initViews() {
        ((TrimAudioView) getCachedView(R.id.trimAudioView)).setTimeCallback(new Function2<Float, Float, Unit>() {
            @Override
            public Unit invoke(Float startTime, Float endTime) {
                CutAudioActivity.access$updateTimeLabel(CutAudioActivity.this, startTime, endTime);
                return Unit.INSTANCE;
            }
        });
        getCachedView(R.id.increaseStartTimeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Passing 0 with mask 1 makes TrimAudioView use its own default for the step
                // argument.
                TrimAudioView.increaseStartTime$default((TrimAudioView) CutAudioActivity.this.getCachedView(R.id.trimAudioView), 0, 1, null);
            }
        });
        getCachedView(R.id.deIncreaseStartTimeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TrimAudioView.deIncreaseStartTime$default((TrimAudioView) CutAudioActivity.this.getCachedView(R.id.trimAudioView), 0, 1, null);
            }
        });
        getCachedView(R.id.deIncreaseEndTimeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TrimAudioView.deIncreaseEndTime$default((TrimAudioView) CutAudioActivity.this.getCachedView(R.id.trimAudioView), 0, 1, null);
            }
        });
        getCachedView(R.id.increaseEndTimeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TrimAudioView.increaseEndTime$default((TrimAudioView) CutAudioActivity.this.getCachedView(R.id.trimAudioView), 0, 1, null);
            }
        });
        getCachedView(R.id.playAndPauseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CutAudioActivity.access$getMAudioPlayer(CutAudioActivity.this).togglePlayback();
            }
        });
        setEndActionButton(R.drawable.ic_save_vector, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Export is refused with a toast when getAvailableStorageMb reports less than 50.
                if (TimeUtils.instance.getAvailableStorageMb() < 50) {
                    ToastUtil.INSTANCE.showInfoToast(CutAudioActivity.this.getString(R.string.not_enough_memory));
                    return Unit.INSTANCE;
                }
                CutAudioActivity.access$performExportAudio(CutAudioActivity.this);
                return Unit.INSTANCE;
            }
        });
        ((TrimAudioView) getCachedView(R.id.trimAudioView)).setOnUpLeft(new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float time) {
                float position = time;
                // Releasing the start handle seeks there and moves the cursor to match.
                CutAudioActivity.access$getMAudioPlayer(CutAudioActivity.this).seekTo(position);
                ((TrimAudioView) CutAudioActivity.this.getCachedView(R.id.trimAudioView)).changeCurrentPosition((int) position);
                return Unit.INSTANCE;
            }
        });
        ((TrimAudioView) getCachedView(R.id.trimAudioView)).setOnUpRight(new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float time) {
                float position = time;
                // Releasing the end handle seeks 2000 ms before it, so the last two seconds play
                // before the poller rewinds. Example: an end at 30000 seeks to 28000.
                CutAudioActivity.access$getMAudioPlayer(CutAudioActivity.this).seekTo(position - 2000);
                ((TrimAudioView) CutAudioActivity.this.getCachedView(R.id.trimAudioView)).changeCurrentPosition((int) position - 2000);
                return Unit.INSTANCE;
            }
        });
        getCachedView(R.id.fadeInButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CutAudioActivity activity = CutAudioActivity.this;
                // Flips the flag, then refreshes the button and the volume.
                CutAudioActivity.access$setMFadeInEnable$p(activity, !CutAudioActivity.access$getMFadeInEnable$p(activity));
                CutAudioActivity.access$updateFadeInButton(CutAudioActivity.this);
            }
        });
        getCachedView(R.id.fadeOutButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CutAudioActivity activity = CutAudioActivity.this;
                CutAudioActivity.access$setMFadeOutEnable$p(activity, !CutAudioActivity.access$getMFadeOutEnable$p(activity));
                CutAudioActivity.access$updateFadeOutButton(CutAudioActivity.this);
            }
        });
    }

    @Override
    public void onCallStateChange() {
        // Any call state change pauses playback, and nothing here resumes it.
        getMAudioPlayer().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CountDownTimer countDownTimer = this.mAudioListener;
        if (countDownTimer != null) {
            // Cancelling stops the restart loop in onFinish. Clearing the field lets
            // listenAudioTime build a new timer.
            countDownTimer.cancel();
        }
        this.mAudioListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground.
        getMAudioPlayer().pause();
    }

    static {
        // Fills delegatedProperties with references named kodein and mAudioPlayer, which the
        // getters and the constructor index as 0 and 1.
        Class<CutAudioActivity> cls = CutAudioActivity.class;
        delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(cls), "kodein", "getKodein()Lorg/kodein/di/Kodein;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(cls), "mAudioPlayer", "getMAudioPlayer()Lapp/player/AudioPlayer;"))};
    }

    public CutAudioActivity() {
        // Both fields hold Lazy values; the container and the player are resolved only on first
        // access through getKodein and getMAudioPlayer.
        this.kodein = ClosestKt.closestKodein().provideDelegate(this, delegatedProperties[0]);
        // AudioPlayerTypeToken supplies the generic type for the lookup, with no tag.
        this.mAudioPlayer = KodeinAwareKt.Instance(this, TypesKt.TT(new AudioPlayerTypeToken()), null).provideDelegate(this, delegatedProperties[1]);
    }
}

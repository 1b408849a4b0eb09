/*
 * Keeps the progress in one clamped float; setProgress stores it and requests a redraw, and onDraw
 * paints the whole track before the filled part.
 */
package com.ak41.ringtonemaker.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal line that fills from the left in proportion to a progress from 0 to 1.
 */
public class ProgressLineView extends View {
    private final Paint trackPaint = new Paint();
    private final Paint progressPaint = new Paint();
    /**
     * Starts at 0, so nothing is filled until setProgress runs.
     */
    private float progress;

    public ProgressLineView(Context context) {
        this(context, null);
    }

    public ProgressLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFF424250);
        progressPaint.setColor(0xFFFFC107);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Out-of-range input is pinned: 1.4 becomes 1 and -0.2 becomes 0, so the bar never passes
        // the right edge.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        // Drawn after the track so it covers it; with a width of 300 and progress 0.25 the bar
        // ends at x = 75.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), progressPaint);
    }
}

/*
 * Reads screen density and pixel sizes from the resources of the application-wide context, and
 * measures the tight bounds that a Paint gives a string. Every call reads the metrics afresh,
 * because the class keeps no state of its own.
 */
package app.ringtone;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ak41.ringtonemaker.application.MainApplication;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;


public final class DisplayUtils {

    /**
     * Single shared instance, so callers use DisplayUtils.INSTANCE instead of creating one.
     */
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    public final float getDensity() {
        Resources resources = MainApplication.Companion.getAppContext().getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "MainApplication.getContext().resources");
        return resources.getDisplayMetrics().density;
    }

    public final float getTextHeight(@NotNull String text, @NotNull Paint paint) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(paint, "paint");
        Rect bounds = new Rect();
        // getTextBounds gives the smallest box around the drawn glyphs, not the font's line
        // height, so "ace" measures shorter than "Agy" with the same paint.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    public final float getTextWidth(@NotNull String text, @NotNull Paint paint) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(paint, "paint");
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Width also comes from the glyph box, so it leaves out the spacing the paint would add
        // before the first character and after the last.
        return bounds.width();
    }

    public final int getScreenHeight() {
        Resources resources = MainApplication.Companion.getAppContext().getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "MainApplication.getContext().resources");
        return resources.getDisplayMetrics().heightPixels;
    }

    /**
     * Width of the trim wave for one minute of audio: one screen width.
     */
    public final int getStepWidth() {
        // On a screen 1080 pixels wide this returns 1080, so two minutes of audio span 2160
        // pixels.
        return getScreenWidth();
    }

    public final int getScreenWidth() {
        Resources resources = MainApplication.Companion.getAppContext().getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "MainApplication.getContext().resources");
        return resources.getDisplayMetrics().widthPixels;
    }
}

package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Stands in for Toasty (es.dmoral.toasty), which no registry serves: only the calls the app makes.
 * The coloured, iconed toasts become plain Toasts with the same text and duration.
 */
public final class Toasty {
    private Toasty() {
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}

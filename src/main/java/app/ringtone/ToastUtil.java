/*
 * Shows short Toasty info and error toasts, using the application context so callers need no
 * Activity.
 */
package app.ringtone;

import android.widget.Toast;

import com.ak41.ringtonemaker.application.MainApplication;

import org.jetbrains.annotations.NotNull;

import es.dmoral.toasty.Toasty;

public final class ToastUtil {
    public static final ToastUtil INSTANCE = new ToastUtil();

    /**
     * The final true argument makes Toasty draw its icon; both methods use Toast.LENGTH_SHORT.
     */
    public final void showInfoToast(@NotNull String message) {
        Toasty.info(MainApplication.Companion.getInstance(), message, Toast.LENGTH_SHORT, true).show();
    }

    public final void showErrorToast(@NotNull String message) {
        Toasty.error(MainApplication.Companion.getInstance(), message, Toast.LENGTH_SHORT, true).show();
    }
}

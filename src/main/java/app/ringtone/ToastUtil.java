package app.ringtone;

import android.widget.Toast;

import com.ak41.ringtonemaker.application.MainApplication;

import org.jetbrains.annotations.NotNull;

import es.dmoral.toasty.Toasty;

/**
 * Both methods build the toast with the application context and show it at once, so no activity is
 * needed.
 */
public final class ToastUtil {
    public static final ToastUtil INSTANCE = new ToastUtil();

    public final void showInfoToast(@NotNull String message) {
        Toast makeText = Toasty.info(MainApplication.Companion.getInstance(), message, 0, true);
        makeText.show();
    }

    public final void showErrorToast(@NotNull String message) {
        Toast makeText = Toasty.error(MainApplication.Companion.getInstance(), message, 0, true);
        makeText.show();
    }
}

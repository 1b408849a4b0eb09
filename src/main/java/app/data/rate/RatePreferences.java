package app.data.rate;

import android.content.Context;
import android.content.SharedPreferences;

import com.ak41.ringtonemaker.application.MainApplication;

/**
 * The user's answers to the rate prompt, kept in one preferences file: the time to ask again, the
 * choice never to be asked again, and whether a rating was already recorded (then pending: the next
 * one closes the prompt for good).
 */
public final class RatePreferences {
    public static final String PREFS_NAME = "rate_preferences";
    public static final String REMIND_TIME_KEY = "remind_time_key";
    public static final String NEVER_SHOW_KEY = "never_show_key";
    public static final String RATED_KEY = "rated_key";

    public static final class RatePreferencesHolder {
        private static final RatePreferences INSTANCE = new RatePreferences();

        public static RatePreferences getInstance() {
            return INSTANCE;
        }
    }

    private SharedPreferences getPrefs() {
        return MainApplication.Companion.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public final void remindLater(long time) {
        getPrefs().edit().putLong(REMIND_TIME_KEY, time).apply();
    }

    public final void neverShowAgain() {
        getPrefs().edit().putBoolean(NEVER_SHOW_KEY, true).apply();
    }

    public final void markRated() {
        getPrefs().edit().putBoolean(RATED_KEY, true).apply();
    }

    public final boolean isRatePending() {
        return getPrefs().getBoolean(RATED_KEY, false);
    }
}

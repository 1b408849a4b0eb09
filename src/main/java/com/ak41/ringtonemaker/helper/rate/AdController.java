package com.ak41.ringtonemaker.helper.rate;

import android.content.Context;
import android.content.SharedPreferences;

import com.ak41.ringtonemaker.application.MainApplication;

/**
 * Counts the user's actions (each sound that is set) across launches; the rate prompt reads it.
 */
public final class AdController {
    public static final AdController instance = new AdController();
    public static final String PREFS_NAME = "ad_controller";
    public static final String COUNT_KEY = "count_key";

    private SharedPreferences getPrefs() {
        return MainApplication.Companion.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public final void increment() {
        getPrefs().edit().putInt(COUNT_KEY, count() + 1).apply();
    }

    public final int count() {
        return getPrefs().getInt(COUNT_KEY, 0);
    }
}

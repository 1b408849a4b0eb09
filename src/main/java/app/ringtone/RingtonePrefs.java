/*
 * Persists which audio is chosen as ringtone, notification sound and alarm, in one private
 * SharedPreferences file. Each of the three roles has two string keys, a URL and a from-item
 * value, each with a matching getter and setter. Getters return an empty string when a key was
 * never set, so callers test for an empty string rather than null. All access goes through
 * getPrefs, which needs the application instance to exist.
 */
package app.ringtone;

import android.content.Context;
import android.content.SharedPreferences;

import com.ak41.ringtonemaker.application.MainApplication;

import org.jetbrains.annotations.NotNull;

public final class RingtonePrefs {

    /**
     * These key names are the identifiers stored in the preferences file; renaming one makes
     * previously saved values unreachable.
     */
    public static final String FROM_ITEM_KEY = "from_item_key";
    public static final String FROM_NOTIFY_ITEM_KEY = "from_notify_item_key";
    public static final String FROM_ALARM_ITEM_KEY = "from_alarm_item_key";
    /**
     * Name of the preferences file; every key above lives in this single file.
     */
    public static final String PREFS_NAME = "current_ringtone_data";
    public static final String RINGTONE_URL_KEY = "ringtone_url_key";
    public static final String NOTIFY_URL_KEY = "notify_url_key";
    public static final String ALARM_URL_KEY = "alarm_url_key";
    /**
     * Holds no fields; every read and write goes straight to the shared preferences.
     */
    public static final RingtonePrefs INSTANCE = new RingtonePrefs();

    @NotNull
    public final String getAlarmUrl() {
        // The empty default covers a key that was never written, and the null check below keeps
        // the @NotNull contract if getString hands back null.
        String result = getPrefs().getString(ALARM_URL_KEY, "");
        if (result == null) {
            result = "";
        }
        return result;
    }

    @NotNull
    public final String getFromAlarmItem() {
        String result = getPrefs().getString(FROM_ALARM_ITEM_KEY, "");
        if (result == null) {
            result = "";
        }
        return result;
    }

    @NotNull
    public final String getFromNotifyItem() {
        String result = getPrefs().getString(FROM_NOTIFY_ITEM_KEY, "");
        if (result == null) {
            result = "";
        }
        return result;
    }

    @NotNull
    public final String getFromItem() {
        String result = getPrefs().getString(FROM_ITEM_KEY, "");
        if (result == null) {
            result = "";
        }
        return result;
    }

    @NotNull
    public final String getRingtoneUrl() {
        String result = getPrefs().getString(RINGTONE_URL_KEY, "");
        if (result == null) {
            result = "";
        }
        return result;
    }

    @NotNull
    public final String getNotifyUrl() {
        String result = getPrefs().getString(NOTIFY_URL_KEY, "");
        if (result == null) {
            result = "";
        }
        return result;
    }

    @NotNull
    public final SharedPreferences getPrefs() {
        // Android caches the preferences object per file name, so fetching it on every call does
        // not reread the file.
        SharedPreferences sharedPref = MainApplication.Companion.getInstance().getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPref;
    }

    /**
     * Every setter uses apply(), which updates the in-memory values at once and writes to disk
     * asynchronously. A getter called right after sees the new result, but a process death before
     * the write can lose it.
     */
    public final void setAlarmUrl(@NotNull String uri) {
        // A fresh editor is made per call and only this one key is written, so other saved values
        // stay untouched.
        SharedPreferences.Editor editor = getPrefs().edit();
        if (editor != null) {
            editor.putString(ALARM_URL_KEY, uri);
            editor.apply();
        }
    }

    public final void setFromAlarmItem(@NotNull String uri) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if (editor != null) {
            editor.putString(FROM_ALARM_ITEM_KEY, uri);
            editor.apply();
        }
    }

    public final void setFromNotifyItem(@NotNull String uri) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if (editor != null) {
            editor.putString(FROM_NOTIFY_ITEM_KEY, uri);
            editor.apply();
        }
    }

    public final void setFromItem(@NotNull String uri) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if (editor != null) {
            editor.putString(FROM_ITEM_KEY, uri);
            editor.apply();
        }
    }

    /**
     * After setting an empty string, the ringtone URL reads back exactly like an unset key, so the
     * getter cannot tell a cleared value from one never set.
     */
    public final void setRingtoneUrl(@NotNull String uri) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if (editor != null) {
            editor.putString(RINGTONE_URL_KEY, uri);
            editor.apply();
        }
    }

    public final void setNotifyUrl(@NotNull String uri) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if (editor != null) {
            editor.putString(NOTIFY_URL_KEY, uri);
            editor.apply();
        }
    }
}

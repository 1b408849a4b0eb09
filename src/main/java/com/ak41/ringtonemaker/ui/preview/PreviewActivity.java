/*
 * Shows one audio file, whose path comes in the launching intent, and lets the user set it as
 * ringtone, notification or alarm sound, set it as a contact ringtone, or rename it. initActions
 * reads the path and closes the screen if no file exists there. Otherwise it starts a background
 * thread that polls the media store until the file appears, then stores the row id in mediaId. The
 * click handlers built in initViews read audioPath and mediaId when clicked and pass them to
 * inherited helpers, so a click before the poll finishes passes an empty mediaId.
 */
package com.ak41.ringtonemaker.ui.preview;

import app.ringtone.PathUtils;
import app.ringtone.TimeUtils;

import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.application.MainApplication;
import com.ak41.ringtonemaker.base.BaseActivity;
import com.ak41.ringtonemaker.ui.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.HashMap;

public final class PreviewActivity extends BaseActivity {
    @NotNull
    public static final String AUDIO_PATH_EXTRA_KEY = "AUDIO_PATH_EXTRA_KEY";
    /**
     * Holds no members beyond its constructors, so the extra key is read through the static field.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Maps view ids to views; stays null until the first _$_findCachedViewById call.
     */
    public HashMap _$_findViewCache;

    /**
     * Set from the intent in initActions. It can change after a successful rename, and the polling
     * thread can replace it with the media store's _data value.
     */
    public String audioPath = "";

    /**
     * Volatile because the polling thread writes it while click handlers on the main thread read
     * it; it stays empty until a matching row is read.
     */
    public volatile String mediaId = "";

    public static final class Companion {
        public Companion() {
        }

        /**
         * Ignores the marker and delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public int getContentResId() {
        // The layout must contain every id looked up below, or the cache returns null for it.
        return R.layout.activity_preview;
    }


    @Override
    public void initViews() {
        // Each sound button passes its RingtoneManager type constant to doSetSound. The fields are
        // read at click time, so a completed rename or poll is picked up.
        _$_findCachedViewById(R.id.setAsRingtoneButton).setOnClickListener(
                view -> {
                    doSetSound(RingtoneManager.TYPE_RINGTONE, audioPath, mediaId, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            onAction();
                            return Unit.INSTANCE;
                        }

                        // Called through invoke when doSetSound runs the callback; it shows the
                        // ringtone check mark and then showRate.
                        public final void onAction() {
                            ImageView imageView = (AppCompatImageView) _$_findCachedViewById(R.id.iconSelectedRingtone);
                            Intrinsics.checkNotNullExpressionValue(imageView, "iconSelectedRingtone");
                            imageView.setVisibility(View.VISIBLE);
                            showRate();
                        }
                    });
                });

        _$_findCachedViewById(R.id.setAsNotificationButton).setOnClickListener(view -> {
            doSetSound(RingtoneManager.TYPE_NOTIFICATION, audioPath, mediaId, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onAction();
                    return Unit.INSTANCE;
                }

                // Same as the ringtone callback, but it marks the notification icon.
                public final void onAction() {
                    ImageView imageView = (AppCompatImageView) _$_findCachedViewById(R.id.iconSelectedNotification);
                    Intrinsics.checkNotNullExpressionValue(imageView, "iconSelectedNotification");
                    imageView.setVisibility(View.VISIBLE);
                    showRate();
                }
            });
        });
        _$_findCachedViewById(R.id.setAsAlarmSoundButton).setOnClickListener(view -> {

            doSetSound(RingtoneManager.TYPE_ALARM, audioPath, mediaId, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onAction();
                    return Unit.INSTANCE;
                }

                // Same pattern, marking the alarm icon.
                public final void onAction() {
                    ImageView imageView = (AppCompatImageView) _$_findCachedViewById(R.id.iconSelectedAlarm);
                    Intrinsics.checkNotNullExpressionValue(imageView, "iconSelectedAlarm");
                    imageView.setVisibility(View.VISIBLE);
                    showRate();
                }
            });
        });
        // Only mediaId is passed and no callback is given, so no check icon changes for contacts.
        _$_findCachedViewById(R.id.setAsContactRingtoneSoundButton).setOnClickListener(view -> {
            doSetContactRingtone(mediaId);
        });
        _$_findCachedViewById(R.id.icRename).setOnClickListener(view -> {
            // The dialog is filled with TimeUtils' base name of the current file name; the first
            // argument is an empty string.
            String name = new File(audioPath).getName();
            Intrinsics.checkNotNullExpressionValue(name, "File(mAudioPath).name");

            showRenameDialog("", TimeUtils.instance.getBaseName(name), new Function1<String, Unit>() {
                @Override
                public Unit invoke(String it) {
                    onAction(it);
                    return Unit.INSTANCE;
                }

                public final void onAction(@NotNull String it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // The new name always gets ".m4a" and goes into PathUtils.trimDir,
                    // whatever folder the file was in. For example, "song" becomes "<trimDir
                    // path>/song.m4a".
                    String fileName = it + ".m4a";
                    String newPath = PathUtils.INSTANCE.getTrimDir() + "/" + fileName;
                    // Comparing against new File(audioPath) lets a target that is the current file
                    // itself pass the existence test, so then renameTo alone decides.
                    File file = new File(newPath);
                    // A name another file has, or a rename the storage refuses, leaves the file as
                    // it was.
                    if ((file.exists() && !file.equals(new File(audioPath))) || !new File(audioPath).renameTo(file)) {
                        showToastWarning(getString(R.string.rename_failed));
                        return;
                    }
                    // The label shows the new file name, such as "song.m4a", not the full path.
                    TextView textView = (AppCompatTextView) _$_findCachedViewById(R.id.musicNameLabel);
                    Intrinsics.checkNotNullExpressionValue(textView, "musicNameLabel");
                    textView.setText(file.getName());
                    // Only audioPath follows the rename; mediaId keeps the id found for the old
                    // path.
                    audioPath = newPath;
                    doSendBroadcast(newPath);

                    String string = getString(R.string.rename_success);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.rename_success)");
                    showToastSuccess(string);
                }
            });
        });
    }

    @Override
    public void initActions() {
        // Runs before the home button and path are set up, whatever the extra holds.
        MainApplication.Companion.getInstance().showAdsFull();
        setEndActionButton(R.drawable.ic_home_white, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onAction();
                return Unit.INSTANCE;
            }

            public final void onAction() {
                Intent intent = new Intent(PreviewActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, so this screen and
                // any beneath it are removed from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        String pathExtra = getIntent().getStringExtra(AUDIO_PATH_EXTRA_KEY);
        // A missing extra becomes an empty path, which leads to finish() below unless a file
        // exists at that path.
        audioPath = pathExtra == null ? "" : pathExtra;
        File file = new File(audioPath);
        if (file.exists()) {
            TextView textView = (AppCompatTextView) _$_findCachedViewById(R.id.musicNameLabel);
            Intrinsics.checkNotNullExpressionValue(textView, "musicNameLabel");
            textView.setText(file.getName());
            // The poll runs off the main thread. It captures the path from the intent, so it
            // searches for the original location even if a rename happens first.
            new Thread(
                    new Runnable() {
                        @Override
                        public final void run() {
                            Cursor query = null;
                            // Keep querying until the media store has indexed the file
                            do {
                                // An empty cursor from the last round is closed first.
                                if (query != null) {
                                    query.close();
                                }
                                // Matches the row whose _data column equals the absolute path; a
                                // null projection returns all columns.
                                query = getContentResolver().query(
                                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                        null,
                                        "_data = ?",
                                        new String[]{file.getAbsolutePath()},
                                        "");
                            } while (query == null || query.getCount() <= 0);
                            // Every matching row overwrites mediaId, so the last row wins. audioPath
                            // is kept if a rename has changed it meanwhile.
                            while (query.moveToNext()) {
                                // Columns are found by name each row, so the result does not rely
                                // on column order.
                                String string = query.getString(query.getColumnIndex("_id"));
                                Intrinsics.checkNotNullExpressionValue(string, "cursor.getString(cursor.…iaStore.Audio.Media._ID))");
                                mediaId = string;
                                String dataPath = query.getString(query.getColumnIndex("_data"));
                                Intrinsics.checkNotNullExpressionValue(dataPath, "cursor.getString(cursor.…aStore.Audio.Media.DATA))");
                                if (audioPath.equals(file.getPath())) {
                                    audioPath = dataPath;
                                }
                            }
                            // Only the final non-empty cursor reaches here; earlier ones were
                            // closed in the loop.
                            query.close();
                        }
                    }).start();
            return;
        }
        // Nothing to preview without an existing file.
        finish();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Clearing leaves the map allocated, so later lookups reuse it.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        // The cache is created lazily; _$_clearFindViewByIdCache empties it.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // Keys are boxed ints. A null from findViewById is stored too but reads back as null, so
        // that id is looked up again on every call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            this._$_findViewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    @NotNull
    public String getScreenTitle() {
        // An empty title is returned for this screen.
        return "";
    }
}

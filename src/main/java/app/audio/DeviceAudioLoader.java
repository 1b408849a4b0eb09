/*
 * Builds the app's list of device audio from the media store. One query reads every external audio
 * row in display-name order. Rows are kept only if their file path still exists on disk and they
 * last at least 3000 ms. Missing text fields are replaced with the R.string.unkown resource, and
 * each row's favorite flag comes from a database lookup by path. The collected list is sorted
 * again before it is returned.
 */
package app.audio;

import app.media.db.MainDataDAO;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.application.MainApplication;
import com.ak41.ringtonemaker.data_base.MainDatabase;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;

import app.contact.AudioData;

public final class DeviceAudioLoader implements AudioLoader {
    @Override
    @NotNull
    public ArrayList<AudioData> loadAudios() {
        Context context = MainApplication.Companion.getAppContext();
        ArrayList<AudioData> tempAudioList = new ArrayList<>();
        // A null projection asks for every column, so each column read below is looked up by name.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "_display_name ASC");
        // If the resolver returns no cursor, Intrinsics.throwNpe throws, so the method never
        // returns normally without a cursor.
        if (cursor == null) {
            Intrinsics.throwNpe();
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            // Skip entries without a path or whose file no longer exists
            if (path != null && new File(path).exists()) {
                String name = cursor.getString(cursor.getColumnIndex("_display_name"));
                if (name == null) {
                    name = context.getString(R.string.unkown);
                    Intrinsics.checkExpressionValueIsNotNull(name, "context.getString(R.string.unkown)");
                }
                String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                if (mimeType == null) {
                    mimeType = context.getString(R.string.unkown);
                    Intrinsics.checkExpressionValueIsNotNull(mimeType, "context.getString(R.string.unkown)");
                }
                long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                // A missing album id becomes an empty string rather than the unknown label,
                // because AudioItem later parses this value as a number.
                String album_id = cursor.getString(cursor.getColumnIndex("album_id"));
                if (album_id == null) {
                    album_id = "";
                }
                String artist = cursor.getString(cursor.getColumnIndex("artist"));
                if (artist == null) {
                    artist = context.getString(R.string.unkown);
                    Intrinsics.checkExpressionValueIsNotNull(artist, "context.getString(R.string.unkown)");
                }
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                // The DAO is fetched again for each row. If it is unavailable, the row is treated
                // as not a favorite.
                MainDataDAO mediaDataDAO = MainDatabase.Companion.getMediaDataDAO();
                // The flag is true only when the DAO exists and returns a non-null record for this
                // exact path.
                boolean isFavorite = (mediaDataDAO != null ? mediaDataDAO.getFavoriteByPath(path) : null) != null;
                // Only audio of at least 3 seconds is listed
                if (duration >= 3000) {
                    // These checks run only for rows that pass the duration filter, right before
                    // the values go into the non-null AudioData constructor.
                    Intrinsics.checkExpressionValueIsNotNull(path, "filePath");
                    Intrinsics.checkExpressionValueIsNotNull(id, "id");
                    AudioData audioData = new AudioData(path, name, mimeType, duration, album_id, artist, id, isFavorite);
                    tempAudioList.add(audioData);
                }
            }
        }
        // The cursor is closed only after the loop has finished reading every row.
        cursor.close();
        // This reorders the list by AudioData's own ordering, which replaces the display-name
        // order the query asked for.
        CollectionsKt.sort(tempAudioList);
        return tempAudioList;
    }
}

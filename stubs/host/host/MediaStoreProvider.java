package host;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the device's media provider (MediaStore audio, authority "media"): Robolectric's
 * FakeMediaProvider refuses an insert that carries _data and makes _data up itself. Host.setUp
 * installs this one. Its rows are the audio files under external storage: those there when it
 * starts, and any file the app broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for (a file gone since
 * loses its row). Metadata comes from MetadataShadow (ffprobe) and is read again when a file
 * changes. Rows can be inserted (without _data the file goes to Music/ under the display name),
 * written through openOutputStream, updated and deleted (with the file); a path keeps its id.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "duration",
            "album_id", "artist", "size", "is_ringtone", "is_notification", "is_alarm", "is_music"};

    private final Map<Long, ContentValues> rows = new TreeMap<>();
    private final Map<String, Long> ids = new HashMap<>();
    private final Map<String, String> versions = new HashMap<>();

    @Override
    public boolean onCreate() {
        scanTree(Environment.getExternalStorageDirectory());
        IntentFilter scanRequests = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanRequests.addDataScheme("file");
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scanTree(new File(intent.getData().getPath()));
            }
        }, scanRequests, Context.RECEIVER_EXPORTED);
        return true;
    }

    private void scanTree(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            scan(file);
            return;
        }
        for (File child : children) {
            scanTree(child);
        }
    }

    private synchronized void scan(File file) {
        String path = file.getAbsolutePath();
        Long id = ids.get(path);
        if (!file.exists()) {
            if (id != null) {
                rows.remove(id);
            }
            return;
        }
        Map<Integer, String> metadata = MetadataShadow.read(path);
        if (metadata == null) {
            return;
        }
        ContentValues row = id == null ? null : rows.get(id);
        if (row == null) {
            row = newRow(path);
            String title = metadata.get(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String artist = metadata.get(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            row.put("title", title != null ? title : file.getName().replaceFirst("\\.[^.]*$", ""));
            row.put("artist", artist != null ? artist : "<unknown>");
            // Every scanned file is flagged as music and never as ringtone, notification or alarm,
            // whatever its folder; the real scanner sets these flags from folders such as
            // Ringtones/ and Notifications/.
            row.put("is_music", 1);
        }
        row.put("mime_type", metadata.get(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
        String duration = metadata.get(MediaMetadataRetriever.METADATA_KEY_DURATION);
        row.put("duration", duration == null ? null : Long.valueOf(duration));
        row.put("size", file.length());
        versions.put(path, version(file));
    }

    private ContentValues newRow(String path) {
        Long id = ids.get(path);
        if (id == null) {
            id = (long) ids.size() + 1;
            ids.put(path, id);
        }
        File file = new File(path);
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("_data", path);
        row.put("_display_name", file.getName());
        // One album per folder, as the scanner gives files without album tags.
        row.put("album_id", (long) file.getParent().hashCode() & 0xffffffL);
        rows.put(id, row);
        return row;
    }

    private static String version(File file) {
        return file.lastModified() + ":" + file.length();
    }

    /**
     * Reads a row's file again when it changed, as the provider does after a write.
     */
    private void rescanChanged() {
        for (ContentValues row : new ArrayList<>(rows.values())) {
            File file = new File(row.getAsString("_data"));
            if (file.isFile() && !version(file).equals(versions.get(file.getAbsolutePath()))) {
                scan(file);
            }
        }
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    private List<ContentValues> select(Uri uri, String selection, String[] selectionArgs) {
        Collection<ContentValues> candidates = rows.values();
        if (isItem(uri)) {
            ContentValues row = rows.get(ContentUris.parseId(uri));
            candidates = row == null ? Collections.<ContentValues>emptyList() : Collections.singletonList(row);
        }
        return Rows.select(candidates, selection, selectionArgs);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        rescanChanged();
        List<ContentValues> selected = select(uri, selection, selectionArgs);
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            final String[] order = sortOrder.trim().split("\\s+");
            // Only the first sort word is used, compared as text, so numbers sort by their digits
            // (duration "10000" before "9000") and a COLLATE clause, or a DESC after one, is
            // ignored; the real provider sorts in SQL and compares numbers as numbers.
            Comparator<ContentValues> byColumn = Comparator.comparing(row -> row.getAsString(order[0]),
                    Comparator.nullsFirst(Comparator.<String>naturalOrder()));
            selected.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? byColumn.reversed() : byColumn);
        }
        return Rows.cursor(selected, projection != null ? projection : COLUMNS);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString("_data");
        if (path == null) {
            // A relative_path value does not change the folder here, whereas the real provider on
            // Android 10 and later places the file under it.
            File music = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC);
            String name = values.getAsString("_display_name");
            File file = new File(music, name);
            for (int n = 1; file.exists() || ids.containsKey(file.getAbsolutePath()); n++) {
                // A clash appends " (n)" after the whole name, so "tone.mp3" becomes "tone.mp3
                // (1)", while the real provider puts the number before the extension ("tone
                // (1).mp3").
                file = new File(music, name + " (" + n + ")");
            }
            path = file.getAbsolutePath();
        }
        ContentValues row = newRow(path);
        Rows.put(row, values);
        File file = new File(path);
        if (file.isFile()) {
            scan(file);
        }
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row.getAsLong("_id"));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> selected = select(uri, selection, selectionArgs);
        for (ContentValues row : selected) {
            Rows.put(row, values);
        }
        return selected.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> selected = select(uri, selection, selectionArgs);
        for (ContentValues row : selected) {
            rows.remove(row.getAsLong("_id"));
            new File(row.getAsString("_data")).delete();
        }
        return selected.size();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row;
        synchronized (this) {
            row = rows.get(ContentUris.parseId(uri));
        }
        if (row == null) {
            throw new FileNotFoundException("No media row for " + uri);
        }
        File file = new File(row.getAsString("_data"));
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized String getType(Uri uri) {
        ContentValues row = rows.get(isItem(uri) ? ContentUris.parseId(uri) : -1L);
        return row != null ? row.getAsString("mime_type") : "vnd.android.cursor.dir/audio";
    }
}

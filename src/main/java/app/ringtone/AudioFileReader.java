/*
 * Reads details about audio files for the ringtone screens. MediaStore lookups by path or id build
 * AudioData with a favorite flag from the app database; MediaMetadataRetriever supplies MIME type,
 * bit rate and duration; and MediaExtractor helpers select the first audio or video track. The
 * waveform methods return random bar heights rather than decoded levels. No state is kept between
 * calls: each method opens and releases its own cursor or retriever, and the MediaStore lookups
 * need the application instance to exist first.
 */
package app.ringtone;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.application.MainApplication;
import com.ak41.ringtonemaker.data_base.MainDatabase;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.contact.AudioData;
import app.contact.FavoriteAudio;
import app.media.db.MainDataDAO;

import java.io.File;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public final class AudioFileReader {
    /**
     * The class keeps no fields, so this single instance carries no state from one call to the
     * next.
     */
    public static final AudioFileReader INSTANCE = new AudioFileReader();

    /**
     * Looks up the MediaStore audio row whose stored file path equals path. Returns null when
     * there is no cursor or no matching row, and only the first match is read. The cursor is
     * closed either way.
     */
    @Nullable
    public final AudioData findAudioByPath(@NotNull String path) {
        AudioData audioData;
        Context context = MainApplication.Companion.getInstance();
        Cursor query = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data = ?", new String[]{path}, "");
        // getCount and moveToNext guard against an empty result, and the cursor is closed on this
        // early return as well as on the normal path.
        if (query == null || query.getCount() <= 0 || !query.moveToNext()) {
            if (query != null) {
                query.close();
            }
            return null;
        }
        String filePath = query.getString(query.getColumnIndex("_data"));
        String name = query.getString(query.getColumnIndex("_display_name"));
        // A missing display name, MIME type or artist falls back to the localized unknown string,
        // and a missing album id becomes an empty string, so these four AudioData fields are never
        // null.
        if (name == null) {
            name = context.getString(R.string.unkown);
        }
        String mimeType = query.getString(query.getColumnIndex("mime_type"));
        if (mimeType == null) {
            mimeType = context.getString(R.string.unkown);
        }
        long duration = query.getLong(query.getColumnIndex("duration"));
        String albumId = query.getString(query.getColumnIndex("album_id"));
        if (albumId == null) {
            albumId = "";
        }
        String artist = query.getString(query.getColumnIndex("artist"));
        if (artist == null) {
            artist = context.getString(R.string.unkown);
        }
        String idAudio = query.getString(query.getColumnIndex("_id"));
        // The cursor is closed before the database call, once every needed column has been copied
        // out.
        query.close();
        MainDataDAO dao = MainDatabase.Companion.getMediaDataDAO();
        // The favorite flag is true only when the DAO exists and holds an entry for
        // this file path.
        FavoriteAudio favoriteByPath = dao != null ? dao.getFavoriteByPath(filePath) : null;
        boolean isFavorite = favoriteByPath != null;
        audioData = new AudioData(filePath, name, mimeType, duration, albumId, artist, idAudio, isFavorite);
        return audioData;
    }

    /**
     * Same lookup as findAudioByPath but matching the MediaStore _id column. The favorite flag is
     * still found through the file path read from the row, not through the id, because the DAO is
     * queried by path.
     */
    @Nullable
    public final AudioData findAudioById(@NotNull String id) {
        AudioData audioData;
        Context context = MainApplication.Companion.getInstance();
        Cursor query = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_id = ?", new String[]{id}, "");
        if (query == null || query.getCount() <= 0 || !query.moveToNext()) {
            if (query != null) {
                query.close();
            }
            return null;
        }
        String filePath = query.getString(query.getColumnIndex("_data"));
        String name = query.getString(query.getColumnIndex("_display_name"));
        if (name == null) {
            name = context.getString(R.string.unkown);
        }
        String mimeType = query.getString(query.getColumnIndex("mime_type"));
        if (mimeType == null) {
            mimeType = context.getString(R.string.unkown);
        }
        long duration = query.getLong(query.getColumnIndex("duration"));
        String albumId = query.getString(query.getColumnIndex("album_id"));
        if (albumId == null) {
            albumId = "";
        }
        String artist = query.getString(query.getColumnIndex("artist"));
        if (artist == null) {
            artist = context.getString(R.string.unkown);
        }
        String idAudio = query.getString(query.getColumnIndex("_id"));
        query.close();
        MainDataDAO dao = MainDatabase.Companion.getMediaDataDAO();
        FavoriteAudio favoriteByPath = dao != null ? dao.getFavoriteByPath(filePath) : null;
        boolean isFavorite = favoriteByPath != null;
        audioData = new AudioData(filePath, name, mimeType, duration, albumId, artist, idAudio, isFavorite);
        return audioData;
    }

    /**
     * Returns the METADATA_KEY_MIMETYPE value, or "none" when it is absent or extraction throws.
     * setDataSource runs before the try, so a bad path throws to the caller.
     */
    @NotNull
    public final String getMimeType(@NotNull String audioPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(audioPath);
        try {
            String extractMetadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            retriever.release();
            return extractMetadata != null ? extractMetadata : "none";
        } catch (Exception ignored) {
            return "none";
        }
    }

    /**
     * Returns METADATA_KEY_BITRATE, in bits per second, as an int. If the file has no bit rate
     * entry, parseInt receives null and throws NumberFormatException. Unlike the duration and MIME
     * getters, nothing is caught here, so errors from setDataSource and from parsing reach the
     * caller.
     */
    public final int getBitRate(@NotNull String audioPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(audioPath);
        String bitRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        retriever.release();
        return Integer.parseInt(bitRate);
    }

    /**
     * Returns the duration in milliseconds from METADATA_KEY_DURATION, or 0 when the key is
     * missing or not numeric, because parseInt then throws inside the try. A bad path still throws
     * from setDataSource, which runs before the try.
     */
    public final int getDurationMs(@NotNull String audioPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(audioPath);
        try {
            String extractMetadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            return Integer.parseInt(extractMetadata);
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Builds listSize + 1 random bar heights because IntRange includes both ends: listSize 3
     * iterates 0, 1, 2, 3 and yields four values. Each value is drawn from 10 to 181 inclusive. A
     * negative listSize gives an empty range and an empty array.
     */
    @NotNull
    public final int[] generateRandomSamples(int listSize) {
        List<Integer> arrayList = new ArrayList<>();
        IntIterator iterator = new IntRange(0, listSize).iterator();
        while (iterator.hasNext()) {
            // The index is discarded; the loop only counts iterations.
            iterator.nextInt();
            arrayList.add(RangesKt.random(new IntRange(10, 181), Random.Default));
        }

        int[] samples = CollectionsKt.toIntArray(arrayList);
        return samples;
    }

    @NotNull
    public final int[] generateWaveform(@NotNull File inputFile, long totalDuration) {
        // The file is not read; the samples are random values.
        List<Integer> arrayList = new ArrayList<>();
        // Always produces 501 samples in 10..181, whatever totalDuration is, since the range
        // 0..500 is inclusive.
        IntIterator iterator = new IntRange(0, 500).iterator();
        while (iterator.hasNext()) {
            iterator.nextInt();
            arrayList.add(RangesKt.random(new IntRange(10, 181), Random.Default));
        }

        int[] samples = CollectionsKt.toIntArray(arrayList);
        return samples;
    }

    @NotNull
    public final int[] generateWaveformRange(@NotNull File inputFile, long startPointInMain, long finishPointInMain, long startTimeAudio) {
        // The file is not read; the samples are random values.
        List<Integer> arrayList = new ArrayList<>();
        // Also fixed at 501 samples; the start, finish and audio start times change neither the
        // count nor the values.
        IntIterator iterator = new IntRange(0, 500).iterator();
        while (iterator.hasNext()) {
            iterator.nextInt();
            arrayList.add(RangesKt.random(new IntRange(10, 181), Random.Default));
        }

        int[] samples = CollectionsKt.toIntArray(arrayList);
        return samples;
    }

    /**
     * Scans tracks in index order and selects the first whose MIME type starts with audio/,
     * case-sensitive since ignoreCase is false, so later sample reads on this extractor come from
     * that track. The extractor must already have a data source set. With no audio track it throws
     * InvalidParameterException rather than returning null.
     */
    @NotNull
    public final MediaFormat findAudioTrack(@NotNull MediaExtractor extractor) {
        int numTracks = extractor.getTrackCount();
        int i = 0;
        while (i < numTracks) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mimeType = format.getString("mime");
            if (StringsKt.startsWith(mimeType, "audio/", false)) {
                extractor.selectTrack(i);
                return format;
            }
            i++;
        }
        throw new InvalidParameterException("File contains no audio track");
    }

    /**
     * Same scan as findAudioTrack, for the first video/ track. selectTrack does not unselect other
     * tracks, so calling both helpers on one extractor leaves both tracks selected.
     */
    @NotNull
    public final MediaFormat findVideoTrack(@NotNull MediaExtractor extractor) {
        int numTracks = extractor.getTrackCount();
        int i = 0;
        while (i < numTracks) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mimeType = format.getString("mime");
            if (StringsKt.startsWith(mimeType, "video/", false)) {
                extractor.selectTrack(i);
                return format;
            }
            i++;
        }
        throw new InvalidParameterException("File contains no video track");
    }

    private final int getBufferSize() {
        return 1024;
    }
}

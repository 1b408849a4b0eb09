/*
 * Wraps one AudioData with display values computed once in the constructor. These are its title,
 * artist, formatted duration, album-art URI and a display name. The display name differs for
 * remote entries. The only mutable field is the selection flag, which starts from the entry's
 * favorite flag and can then be changed through setSelected.
 */
package app.model;

import app.contact.AudioData;
import app.ringtone.TimeUtils;

import android.content.ContentUris;
import android.net.Uri;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import kotlin.math.MathKt;

public final class AudioItem {
    @NotNull
    public final AudioData audioData;
    @NotNull
    public final String artist;
    public final Uri albumArtUri;
    @NotNull
    public final String displayName;
    @NotNull
    public final String duration;
    @NotNull
    public final String filePath;
    /**
     * Unlike the other fields this one is not final, so selection can change after construction.
     */
    public boolean selected;
    @NotNull
    public final String separator;
    @NotNull
    public final String title;

    public AudioItem(@NotNull AudioData audioData) {
        Intrinsics.checkParameterIsNotNull(audioData, "audioData");
        this.audioData = audioData;
        this.title = audioData.getMusicName();
        this.artist = audioData.getArtist();
        // Milliseconds become float seconds before roundToInt is applied. For example, 185000 ms gives
        // 185.0.
        this.duration = TimeUtils.instance.formatSeconds(MathKt.roundToInt(audioData.getDuration() / 1000.0f));
        // This is a fixed bullet character used between displayed values.
        this.separator = "•";
        // The album id must parse as a long. An empty or non-numeric id makes Long.parseLong throw
        // NumberFormatException, so the constructor fails.
        this.albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), Long.parseLong(audioData.getAlbumId()));
        this.filePath = audioData.getFilePath();
        this.selected = audioData.isFavoriteAudioFlag();
        // Remote items show their mime type instead of the file name
        this.displayName = StringsKt.startsWith(audioData.getFilePath(), "http", false) ? audioData.getMineType() : audioData.getMusicName();
    }

    @NotNull
    public final String getArtist() {
        return this.artist;
    }

    @NotNull
    public final AudioData getAudioData() {
        return this.audioData;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    public final Uri getAlbumArtUri() {
        return this.albumArtUri;
    }

    @NotNull
    public final String getSeparator() {
        return this.separator;
    }

    @NotNull
    public final String getDuration() {
        return this.duration;
    }

    @NotNull
    public final String getDisplayName() {
        return this.displayName;
    }

    @NotNull
    public final String getFilePath() {
        return this.filePath;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Holds one audio file's metadata and a favorite flag as an immutable value whose eight fields are
 * set once in the main constructor. The other constructors and copyWithDefaults go through that
 * constructor or copy, so its null checks apply to every instance. Equality and hashing cover all
 * eight fields. The natural ordering ignores those fields and reads each file's modification time
 * from disk on every comparison, so sorting touches the file system at each comparison.
 */
package app.contact;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The ordering depends on the files at filePath when the sort runs, so the same list can sort
 * differently after the files change, and compareTo can return 0 for objects that equals treats as
 * different.
 */
public final class AudioData implements Comparable<AudioData> {
    @NotNull
    public final String filePath;
    @NotNull
    public final String musicName;
    @NotNull
    public final String mineType;
    public final long duration;
    /**
     * Kept as a string; the defaulting constructor uses "-1" rather than an empty string when no
     * album is given.
     */
    @NotNull
    public final String albumId;
    @NotNull
    public final String artist;
    @NotNull
    public final String audioId;
    public final boolean isFavoriteAudio;

    /**
     * Checks the six string arguments before assigning anything, so a null throws and no
     * half-built object escapes; duration and the flag are primitives and need no check.
     */
    public AudioData(@NotNull String filePath, @NotNull String musicName, @NotNull String mineType, long duration, @NotNull String albumId, @NotNull String artist, @NotNull String audioId, boolean isFavoriteAudio) {
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        Intrinsics.checkParameterIsNotNull(musicName, "musicName");
        Intrinsics.checkParameterIsNotNull(mineType, "mineType");
        Intrinsics.checkParameterIsNotNull(albumId, "albumId");
        Intrinsics.checkParameterIsNotNull(artist, "artist");
        Intrinsics.checkParameterIsNotNull(audioId, "id");
        this.filePath = filePath;
        this.musicName = musicName;
        this.mineType = mineType;
        this.duration = duration;
        this.albumId = albumId;
        this.artist = artist;
        this.audioId = audioId;
        this.isFavoriteAudio = isFavoriteAudio;
    }


    public final boolean isFavoriteAudioFlag() {
        return this.isFavoriteAudio;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public AudioData(String filePath, String musicName, String mineType, long duration, String albumId, String artist, String audioId, boolean isFavoriteAudio, int mask, DefaultConstructorMarker marker) {
        // For example mask 16 keeps every given value except albumId, which becomes "-1", and mask
        // 8 sets duration to 0. The main constructor's checks still run afterwards, so a null
        // argument whose bit is clear still throws.
        this((mask & 1) != 0 ? "" : filePath, (mask & 2) != 0 ? "" : musicName, (mask & 4) != 0 ? "" : mineType, (mask & 8) != 0 ? 0L : duration, (mask & 16) != 0 ? "-1" : albumId, (mask & 32) != 0 ? "" : artist, (mask & 64) != 0 ? "" : audioId, (mask & 128) != 0 ? false : isFavoriteAudio);
    }

    public AudioData() {
        // Mask 255 sets all eight low bits, so every null passed here is replaced before the main
        // constructor checks it, giving empty strings, duration 0, albumId "-1" and false.
        this((String) null, (String) null, (String) null, 0L, (String) null, (String) null, (String) null, false, 255, (DefaultConstructorMarker) null);
    }

    @NotNull
    public final AudioData copy(@NotNull String filePath, @NotNull String musicName, @NotNull String mineType, long duration, @NotNull String albumId, @NotNull String artist, @NotNull String audioId, boolean isFavoriteAudio) {
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        Intrinsics.checkParameterIsNotNull(musicName, "musicName");
        Intrinsics.checkParameterIsNotNull(mineType, "mineType");
        Intrinsics.checkParameterIsNotNull(albumId, "albumId");
        Intrinsics.checkParameterIsNotNull(artist, "artist");
        Intrinsics.checkParameterIsNotNull(audioId, "id");
        return new AudioData(filePath, musicName, mineType, duration, albumId, artist, audioId, isFavoriteAudio);
    }

    // Each bit set in mask keeps this instance's value instead of the given argument.
    public static AudioData copyWithDefaults(AudioData audioData, String filePath, String musicName, String mineType, long duration, String albumId, String artist, String audioId, boolean isFavoriteAudio, int mask, Object marker) {
        // For example mask 254 sets every bit but 1, so the result takes the new filePath and
        // keeps the other seven values from audioData; mask 0 uses every argument. The marker is
        // not read.
        return audioData.copy((mask & 1) != 0 ? audioData.filePath : filePath, (mask & 2) != 0 ? audioData.musicName : musicName, (mask & 4) != 0 ? audioData.mineType : mineType, (mask & 8) != 0 ? audioData.duration : duration, (mask & 16) != 0 ? audioData.albumId : albumId, (mask & 32) != 0 ? audioData.artist : artist, (mask & 64) != 0 ? audioData.audioId : audioId, (mask & 128) != 0 ? audioData.isFavoriteAudio : isFavoriteAudio);
    }

    @Override
    @NotNull
    public String toString() {
        return "AudioData(filePath=" + this.filePath + ", musicName=" + this.musicName + ", mineType=" + this.mineType + ", duration=" + this.duration + ", albumId=" + this.albumId + ", artist=" + this.artist + ", id=" + this.audioId + ", isFavoriteAudio=" + this.isFavoriteAudio + ")";
    }

    @Override
    public int hashCode() {
        // Combines fields in declaration order as result = (result + fieldHash) * 31, over the
        // same fields equals compares, so equal objects always hash alike; a null string would
        // count as 0.
        String value = this.filePath;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.musicName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.mineType;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        long duration = this.duration;
        value = this.albumId;
        // duration is folded to an int by xoring its high and low 32 bits, the same fold
        // Long.hashCode uses.
        result = ((result + (int) (duration ^ duration >>> 32)) * 31 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.artist;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.audioId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        return result + (this.isFavoriteAudio ? 1 : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof AudioData) {
                AudioData that = (AudioData) other;
                if (Intrinsics.areEqual(this.filePath, that.filePath) && Intrinsics.areEqual(this.musicName, that.musicName) && Intrinsics.areEqual(this.mineType, that.mineType) && this.duration == that.duration && Intrinsics.areEqual(this.albumId, that.albumId) && Intrinsics.areEqual(this.artist, that.artist) && Intrinsics.areEqual(this.audioId, that.audioId) && this.isFavoriteAudio == that.isFavoriteAudio) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @NotNull
    public final String getFilePathAlias() {
        return this.filePath;
    }

    @NotNull
    public final String getMusicNameAlias() {
        return this.musicName;
    }

    @NotNull
    public final String getMineTypeAlias() {
        return this.mineType;
    }

    public final long getDurationAlias() {
        return this.duration;
    }

    @NotNull
    public final String getAlbumIdAlias() {
        return this.albumId;
    }

    @NotNull
    public final String getArtistAlias() {
        return this.artist;
    }

    @NotNull
    public final String getAudioIdAlias() {
        return this.audioId;
    }

    public final boolean isFavoriteAudioFlagAlias() {
        return this.isFavoriteAudio;
    }

    @NotNull
    public final String getFilePath() {
        return this.filePath;
    }

    @NotNull
    public final String getAudioId() {
        return this.audioId;
    }

    @NotNull
    public final String getMineType() {
        return this.mineType;
    }

    @NotNull
    public final String getMusicName() {
        return this.musicName;
    }

    public final long getDuration() {
        return this.duration;
    }

    @NotNull
    public final String getAlbumId() {
        return this.albumId;
    }

    @NotNull
    public final String getArtist() {
        return this.artist;
    }

    // Sorts the most recently modified files first.
    @Override
    public int compareTo(@NotNull AudioData other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        // File.lastModified returns 0 when the file is missing or cannot be read, so such entries
        // count as oldest and sort after existing files.
        long lastModified = new File(this.filePath).lastModified();
        long otherLastModified = new File(other.filePath).lastModified();
        // Negating the ascending comparison puts newer files first: if this file's time is 2000
        // and the other's is 1000, the inner value is 1 and the method returns -1.
        return -(lastModified < otherLastModified ? -1 : lastModified == otherLastModified ? 0 : 1);
    }
}

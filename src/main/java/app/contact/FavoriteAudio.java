/*
 * Room entity for rows of favorite_audio_table, each pairing a file path with a file name. The
 * path is the primary key, so the table holds at most one row per path. Values are fixed at
 * construction and change only by making copies.
 */
package app.contact;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity(
        tableName = "favorite_audio_table"
)
public final class FavoriteAudio {
    /**
     * Room keys rows by this column alone, while equals and hashCode also look at fileName.
     */
    @PrimaryKey
    @NotNull
    public final String filePath;
    @NotNull
    public final String fileName;

    @NotNull
    public final String getFilePath() {
        return this.filePath;
    }

    @NotNull
    public final String getFileName() {
        return this.fileName;
    }

    /**
     * Both arguments are checked before assignment, so a null path or name throws.
     */
    public FavoriteAudio(@NotNull String filePath, @NotNull String fileName) {
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @NotNull
    public final FavoriteAudio copy(@NotNull String filePath, @NotNull String fileName) {
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        return new FavoriteAudio(filePath, fileName);
    }

    // Each bit set in mask keeps this instance's value instead of the given argument.
    public static FavoriteAudio copyWithDefaults(FavoriteAudio favoriteAudio, String filePath, String fileName, int mask, Object marker) {
        // For example mask 1 keeps this row's filePath and takes the new fileName, giving a
        // renamed entry under the same key; mask 3 returns an equal copy.
        return favoriteAudio.copy((mask & 1) != 0 ? favoriteAudio.filePath : filePath, (mask & 2) != 0 ? favoriteAudio.fileName : fileName);
    }

    @Override
    @NotNull
    public String toString() {
        return "FavoriteAudio(filePath=" + this.filePath + ", fileName=" + this.fileName + ")";
    }

    @Override
    public int hashCode() {
        String value = this.filePath;
        // The result is 31 times the path hash plus the name hash, over the same two fields equals
        // compares.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.fileName;
        int fileNameHash = value != null ? value.hashCode() : 0;
        return result + fileNameHash;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof FavoriteAudio) {
                FavoriteAudio that = (FavoriteAudio) other;
                if (Intrinsics.areEqual(this.filePath, that.filePath) && Intrinsics.areEqual(this.fileName, that.fileName)) {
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
    public final String getFileNameAlias() {
        return this.fileName;
    }
}

package app.contact;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import e.q2.t.i0;

/**
 * Room entity. filePath is the primary key, so the table holds at most one row per path.
 */
@Entity(
        tableName = "favorite_audio_table"
)
public final class FavoriteAudio {
    @PrimaryKey
    @i.c.a.d_2
    public final String filePath;
    @i.c.a.d_2
    public final String fileName;

    @i.c.a.d_2
    public final String getFilePath() {
        return this.filePath;
    }

    @i.c.a.d_2
    public final String getFileName() {
        return this.fileName;
    }

    /**
     * Both parameters are Strings, so passing them in swapped order compiles without error.
     */
    public FavoriteAudio(@i.c.a.d_2 String filePath, @i.c.a.d_2 String fileName) {
        i0.q(filePath, "filePath");
        i0.q(fileName, "fileName");
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @i.c.a.d_2
    public final FavoriteAudio copy(@i.c.a.d_2 String filePath, @i.c.a.d_2 String fileName) {
        i0.q(filePath, "filePath");
        i0.q(fileName, "fileName");
        return new FavoriteAudio(filePath, fileName);
    }

    // Each bit set in mask keeps this instance's value instead of the given argument.
    public static FavoriteAudio copyWithDefaults(FavoriteAudio favoriteAudio, String filePath, String fileName, int mask, Object marker) {
        // Bit 1 keeps filePath and bit 2 keeps fileName. Mask 3 returns a copy equal to the
        // original. marker is not read.
        return favoriteAudio.copy((mask & 1) != 0 ? favoriteAudio.filePath : filePath, (mask & 2) != 0 ? favoriteAudio.fileName : fileName);
    }

    @Override
    @i.c.a.d_2
    public String toString() {
        return "FavoriteAudio(filePath=" + this.filePath + ", fileName=" + this.fileName + ")";
    }

    @Override
    public int hashCode() {
        String value = this.filePath;
        // Gives filePath hash × 31 + fileName hash, in the same order equals uses.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.fileName;
        int fileNameHash = value != null ? value.hashCode() : 0;
        return result + fileNameHash;
    }

    @Override
    public boolean equals(@i.c.a.e_2 Object other) {
        if (this != other) {
            if (other instanceof FavoriteAudio) {
                FavoriteAudio that = (FavoriteAudio) other;
                // Both fields are compared, so two objects with the same key path but different
                // names are not equal.
                if (i0.g(this.filePath, that.filePath) && i0.g(this.fileName, that.fileName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @i.c.a.d_2
    public final String getFilePathAlias() {
        return this.filePath;
    }

    @i.c.a.d_2
    public final String getFileNameAlias() {
        return this.fileName;
    }
}

package app.contact;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import e.q2.t.i0;

/**
 * Room entity keyed by type, so each type maps to at most one file path.
 */
@Entity(
        tableName = "ringtone_table"
)
public final class RingtoneData {
    @PrimaryKey
    @i.c.a.d_2
    public final String type;
    @i.c.a.d_2
    public final String filePath;

    @i.c.a.d_2
    public final String getFilePath() {
        return this.filePath;
    }

    @i.c.a.d_2
    public final String getType() {
        return this.type;
    }

    /**
     * type comes before filePath. Both are Strings, so swapped arguments compile without error.
     */
    public RingtoneData(@i.c.a.d_2 String type, @i.c.a.d_2 String filePath) {
        i0.q(type, "type");
        i0.q(filePath, "filePath");
        this.type = type;
        this.filePath = filePath;
    }

    @i.c.a.d_2
    public final RingtoneData copy(@i.c.a.d_2 String type, @i.c.a.d_2 String filePath) {
        i0.q(type, "type");
        i0.q(filePath, "filePath");
        return new RingtoneData(type, filePath);
    }

    // Each bit set in mask keeps this instance's value instead of the given argument.
    public static RingtoneData copyWithDefaults(RingtoneData ringtoneData, String type, String filePath, int mask, Object marker) {
        // Bit 1 keeps type and bit 2 keeps filePath. Mask 0 takes both arguments. marker is not
        // read.
        return ringtoneData.copy((mask & 1) != 0 ? ringtoneData.type : type, (mask & 2) != 0 ? ringtoneData.filePath : filePath);
    }

    @Override
    @i.c.a.d_2
    public String toString() {
        return "RingtoneData(type=" + this.type + ", filePath=" + this.filePath + ")";
    }

    @Override
    public int hashCode() {
        String value = this.type;
        // Gives type hash × 31 + filePath hash, in the same order equals uses.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.filePath;
        int filePathHash = value != null ? value.hashCode() : 0;
        return result + filePathHash;
    }

    @Override
    public boolean equals(@i.c.a.e_2 Object other) {
        if (this != other) {
            if (other instanceof RingtoneData) {
                RingtoneData that = (RingtoneData) other;
                if (i0.g(this.type, that.type) && i0.g(this.filePath, that.filePath)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @i.c.a.d_2
    public final String getTypeAlias() {
        return this.type;
    }

    @i.c.a.d_2
    public final String getFilePathAlias() {
        return this.filePath;
    }
}

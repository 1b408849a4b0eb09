/*
 * Room entity for ringtone_table that maps a type string, the primary key, to one file path, so
 * each type has at most one stored path. Instances are immutable, so changing the path means
 * building a copy.
 */
package app.contact;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity(
        tableName = "ringtone_table"
)
public final class RingtoneData {
    /**
     * Primary key, so only one row per type value can exist in the table.
     */
    @PrimaryKey
    @NotNull
    public final String type;
    @NotNull
    public final String filePath;

    @NotNull
    public final String getFilePath() {
        return this.filePath;
    }

    @NotNull
    public final String getType() {
        return this.type;
    }

    /**
     * The argument order is type, then filePath, the reverse of the getter order above; both are
     * null-checked before assignment.
     */
    public RingtoneData(@NotNull String type, @NotNull String filePath) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        this.type = type;
        this.filePath = filePath;
    }

    @NotNull
    public final RingtoneData copy(@NotNull String type, @NotNull String filePath) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        return new RingtoneData(type, filePath);
    }

    // Each bit set in mask keeps this instance's value instead of the given argument.
    public static RingtoneData copyWithDefaults(RingtoneData ringtoneData, String type, String filePath, int mask, Object marker) {
        // For example mask 1 keeps this type and takes the new filePath, which points an existing
        // type at another file.
        return ringtoneData.copy((mask & 1) != 0 ? ringtoneData.type : type, (mask & 2) != 0 ? ringtoneData.filePath : filePath);
    }

    @Override
    @NotNull
    public String toString() {
        return "RingtoneData(type=" + this.type + ", filePath=" + this.filePath + ")";
    }

    @Override
    public int hashCode() {
        String value = this.type;
        // 31 times the type hash plus the path hash, consistent with equals comparing both fields.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.filePath;
        int filePathHash = value != null ? value.hashCode() : 0;
        return result + filePathHash;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof RingtoneData) {
                RingtoneData that = (RingtoneData) other;
                if (Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(this.filePath, that.filePath)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @NotNull
    public final String getTypeAlias() {
        return this.type;
    }

    @NotNull
    public final String getFilePathAlias() {
        return this.filePath;
    }
}

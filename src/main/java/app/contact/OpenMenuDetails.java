/*
 * Pairs one AudioData with a MediaCategory in an immutable value. Equality and hashing delegate to
 * those two objects, so they inherit AudioData's all-fields comparison, favorite flag included.
 */
package app.contact;

import app.media.model.MediaCategory;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OpenMenuDetails {
    @NotNull
    public final AudioData audioData;
    @NotNull
    public final MediaCategory type;

    @NotNull
    public final AudioData getAudioData() {
        return this.audioData;
    }

    @NotNull
    public final MediaCategory getType() {
        return this.type;
    }

    /**
     * Rejects a null audio record or category before storing either.
     */
    public OpenMenuDetails(@NotNull AudioData audioData, @NotNull MediaCategory type) {
        Intrinsics.checkParameterIsNotNull(audioData, "audioData");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.audioData = audioData;
        this.type = type;
    }

    @NotNull
    public final OpenMenuDetails copy(@NotNull AudioData audioData, @NotNull MediaCategory type) {
        Intrinsics.checkParameterIsNotNull(audioData, "audioData");
        Intrinsics.checkParameterIsNotNull(type, "type");
        return new OpenMenuDetails(audioData, type);
    }

    // Each bit set in mask keeps this instance's value instead of the given argument.
    public static OpenMenuDetails copyWithDefaults(OpenMenuDetails openMenuDetails, AudioData audioData, MediaCategory type, int mask, Object marker) {
        // For example mask 2 keeps this object's type and takes the new audioData, and mask 1 does
        // the reverse; mask 0 uses both arguments.
        return openMenuDetails.copy((mask & 1) != 0 ? openMenuDetails.audioData : audioData, (mask & 2) != 0 ? openMenuDetails.type : type);
    }

    @Override
    @NotNull
    public String toString() {
        return "OpenMenuDetails(audioData=" + this.audioData + ", type=" + this.type + ")";
    }

    @Override
    public int hashCode() {
        AudioData audioDataValue = this.audioData;
        // 31 times the AudioData hash plus the category hash, so a change to any AudioData field,
        // such as its favorite flag, usually changes this hash too.
        int result = (audioDataValue != null ? audioDataValue.hashCode() : 0) * 31;
        MediaCategory typeValue = this.type;
        int typeHash = typeValue != null ? typeValue.hashCode() : 0;
        return result + typeHash;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof OpenMenuDetails) {
                OpenMenuDetails that = (OpenMenuDetails) other;
                // Two details match only when both AudioData objects are equal field by field and
                // the categories are equal.
                if (Intrinsics.areEqual(this.audioData, that.audioData) && Intrinsics.areEqual(this.type, that.type)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @NotNull
    public final AudioData getAudioDataAlias() {
        return this.audioData;
    }

    @NotNull
    public final MediaCategory getTypeAlias() {
        return this.type;
    }
}

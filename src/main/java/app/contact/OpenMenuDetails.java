package app.contact;

import app.media.model.MediaCategory;
import e.q2.t.i0;

/**
 * Pairs an audio entry with a category. Equality relies on AudioData.equals, so a change in the
 * favourite flag also makes two details unequal.
 */
public final class OpenMenuDetails {
    @i.c.a.d_2
    public final AudioData audioData;
    @i.c.a.d_2
    public final MediaCategory type;

    @i.c.a.d_2
    public final AudioData getAudioData() {
        return this.audioData;
    }

    @i.c.a.d_2
    public final MediaCategory getType() {
        return this.type;
    }

    public OpenMenuDetails(@i.c.a.d_2 AudioData audioData, @i.c.a.d_2 MediaCategory type) {
        i0.q(audioData, "audioData");
        i0.q(type, "type");
        this.audioData = audioData;
        this.type = type;
    }

    @i.c.a.d_2
    public final OpenMenuDetails copy(@i.c.a.d_2 AudioData audioData, @i.c.a.d_2 MediaCategory type) {
        i0.q(audioData, "audioData");
        i0.q(type, "type");
        return new OpenMenuDetails(audioData, type);
    }

    // Each bit set in mask keeps this instance's value instead of the given argument.
    public static OpenMenuDetails copyWithDefaults(OpenMenuDetails openMenuDetails, AudioData audioData, MediaCategory type, int mask, Object marker) {
        // Bit 1 keeps audioData and bit 2 keeps type. Mask 3 returns a copy equal to the original.
        // marker is not read.
        return openMenuDetails.copy((mask & 1) != 0 ? openMenuDetails.audioData : audioData, (mask & 2) != 0 ? openMenuDetails.type : type);
    }

    @Override
    @i.c.a.d_2
    public String toString() {
        return "OpenMenuDetails(audioData=" + this.audioData + ", type=" + this.type + ")";
    }

    @Override
    public int hashCode() {
        AudioData audioDataValue = this.audioData;
        // Uses AudioData.hashCode, which covers all eight audio fields, then multiplies by 31
        // before adding the category hash.
        int result = (audioDataValue != null ? audioDataValue.hashCode() : 0) * 31;
        MediaCategory typeValue = this.type;
        int typeHash = typeValue != null ? typeValue.hashCode() : 0;
        return result + typeHash;
    }

    @Override
    public boolean equals(@i.c.a.e_2 Object other) {
        if (this != other) {
            if (other instanceof OpenMenuDetails) {
                OpenMenuDetails that = (OpenMenuDetails) other;
                if (i0.g(this.audioData, that.audioData) && i0.g(this.type, that.type)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @i.c.a.d_2
    public final AudioData getAudioDataAlias() {
        return this.audioData;
    }

    @i.c.a.d_2
    public final MediaCategory getTypeAlias() {
        return this.type;
    }
}

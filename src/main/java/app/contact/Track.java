/*
 * Immutable value holding an id, a title and an int lengthSec, with copy helpers that follow the
 * same bit-mask pattern as the other data classes here. Equality and hashing cover all three
 * fields.
 */
package app.contact;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Track {
    @NotNull
    public final String id;
    @NotNull
    public final String title;
    /**
     * Plain int with no range check, so negative values are stored as given; the masked
     * constructor defaults it to 0.
     */
    public final int lengthSec;

    public final int getLengthSec() {
        return this.lengthSec;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    /**
     * id and title are null-checked before assignment; lengthSec needs no check.
     */
    public Track(@NotNull String id, @NotNull String title, int lengthSec) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.id = id;
        this.title = title;
        this.lengthSec = lengthSec;
    }

    // A set bit 4 in mask replaces lengthSec with its default of 0.
    public Track(String id, String title, int lengthSec, int mask, DefaultConstructorMarker marker) {
        // Only bit 4 is tested, so id and title still come straight from the arguments and a null
        // one throws in the main constructor.
        this(id, title, (mask & 4) != 0 ? 0 : lengthSec);
    }

    @NotNull
    public final Track copy(@NotNull String id, @NotNull String title, int lengthSec) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(title, "title");
        return new Track(id, title, lengthSec);
    }

    // Each bit set in mask keeps this instance's value instead of the given argument.
    public static Track copyWithDefaults(Track track, String id, String title, int lengthSec, int mask, Object marker) {
        // For example mask 3 keeps id and title and takes the new lengthSec; mask 7 returns an
        // equal copy.
        return track.copy((mask & 1) != 0 ? track.id : id, (mask & 2) != 0 ? track.title : title, (mask & 4) != 0 ? track.lengthSec : lengthSec);
    }

    @Override
    @NotNull
    public String toString() {
        return "OnlineAudioData(id=" + this.id + ", title=" + this.title + ", lengthSec=" + this.lengthSec + ")";
    }

    @Override
    public int hashCode() {
        String value = this.id;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.title;
        int titleHash = value != null ? value.hashCode() : 0;
        // Computes (31 * idHash + titleHash) * 31 + lengthSec, so lengthSec is added without
        // hashing.
        return (result + titleHash) * 31 + this.lengthSec;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof Track) {
                Track that = (Track) other;
                // All three fields must match; lengthSec is compared as a plain int.
                if (Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.title, that.title) && this.lengthSec == that.lengthSec) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @NotNull
    public final String getIdAlias() {
        return this.id;
    }

    @NotNull
    public final String getTitleAlias() {
        return this.title;
    }

    public final int getLengthSecAlias() {
        return this.lengthSec;
    }
}

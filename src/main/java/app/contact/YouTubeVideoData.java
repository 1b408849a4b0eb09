/*
 * Immutable record of nine values describing one video and its channel. Every value except
 * hasMaxRes is held as a string, including lengthSec, viewCount and publishDate. The main
 * constructor and copy null-check all eight strings, and copyWithDefaults goes through copy, so no
 * instance holds a null string. Equality and hashing cover all nine values in declaration order,
 * and nothing here parses or checks what the strings contain.
 */
package app.contact;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class YouTubeVideoData {
    @NotNull
    public final String videoId;
    @NotNull
    public final String videoTitle;
    /**
     * Stored as text exactly as supplied; any conversion to a number is left to callers, and no
     * format is enforced.
     */
    @NotNull
    public final String lengthSec;
    /**
     * Also text, so an empty or non-numeric string is accepted.
     */
    @NotNull
    public final String viewCount;
    @NotNull
    public final String category;
    @NotNull
    public final String publishDate;
    @NotNull
    public final String channelName;
    /**
     * Stored as given; nothing here loads or checks the URL.
     */
    @NotNull
    public final String channelAvatarUrl;
    /**
     * The only non-string value, so it is the only one not null-checked, and it adds 1 or 0 to the
     * hash.
     */
    public final boolean hasMaxRes;

    @NotNull
    public final String getCategory() {
        return this.category;
    }

    @NotNull
    public final String getChannelAvatarUrl() {
        return this.channelAvatarUrl;
    }

    @NotNull
    public final String getChannelName() {
        return this.channelName;
    }

    /**
     * The getter shares the field's name, which Java allows because fields and methods live in
     * separate namespaces.
     */
    public final boolean hasMaxRes() {
        return this.hasMaxRes;
    }

    @NotNull
    public final String getLengthSec() {
        return this.lengthSec;
    }

    @NotNull
    public final String getPublishDate() {
        return this.publishDate;
    }

    @NotNull
    public final String getVideoId() {
        return this.videoId;
    }

    @NotNull
    public final String getVideoTitle() {
        return this.videoTitle;
    }

    @NotNull
    public final String getViewCount() {
        return this.viewCount;
    }

    /**
     * Checks run in parameter order, so when several strings are null the exception names videoId
     * first, then videoTitle, and so on; nothing is assigned until all eight pass.
     */
    public YouTubeVideoData(@NotNull String videoId, @NotNull String videoTitle, @NotNull String lengthSec, @NotNull String viewCount, @NotNull String category, @NotNull String publishDate, @NotNull String channelName, @NotNull String channelAvatarUrl, boolean hasMaxRes) {
        Intrinsics.checkParameterIsNotNull(videoId, "videoId");
        Intrinsics.checkParameterIsNotNull(videoTitle, "videoTitle");
        Intrinsics.checkParameterIsNotNull(lengthSec, "lengthSec");
        Intrinsics.checkParameterIsNotNull(viewCount, "viewCount");
        Intrinsics.checkParameterIsNotNull(category, "category");
        Intrinsics.checkParameterIsNotNull(publishDate, "publishDate");
        Intrinsics.checkParameterIsNotNull(channelName, "channelName");
        Intrinsics.checkParameterIsNotNull(channelAvatarUrl, "channelAvatarUrl");
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.lengthSec = lengthSec;
        this.viewCount = viewCount;
        this.category = category;
        this.publishDate = publishDate;
        this.channelName = channelName;
        this.channelAvatarUrl = channelAvatarUrl;
        this.hasMaxRes = hasMaxRes;
    }

    @NotNull
    public final YouTubeVideoData copy(@NotNull String videoId, @NotNull String videoTitle, @NotNull String lengthSec, @NotNull String viewCount, @NotNull String category, @NotNull String publishDate, @NotNull String channelName, @NotNull String channelAvatarUrl, boolean hasMaxRes) {
        Intrinsics.checkParameterIsNotNull(videoId, "videoId");
        Intrinsics.checkParameterIsNotNull(videoTitle, "videoTitle");
        Intrinsics.checkParameterIsNotNull(lengthSec, "lengthSec");
        Intrinsics.checkParameterIsNotNull(viewCount, "viewCount");
        Intrinsics.checkParameterIsNotNull(category, "category");
        Intrinsics.checkParameterIsNotNull(publishDate, "publishDate");
        Intrinsics.checkParameterIsNotNull(channelName, "channelName");
        Intrinsics.checkParameterIsNotNull(channelAvatarUrl, "channelAvatarUrl");
        return new YouTubeVideoData(videoId, videoTitle, lengthSec, viewCount, category, publishDate, channelName, channelAvatarUrl, hasMaxRes);
    }

    @Override
    @NotNull
    public String toString() {
        // Prints all nine values in declaration order, including the avatar URL.
        return "YouTubeVideoData(videoId=" + this.videoId + ", videoTitle=" + this.videoTitle + ", lengthSec=" + this.lengthSec + ", viewCount=" + this.viewCount + ", category=" + this.category + ", publishDate=" + this.publishDate + ", channelName=" + this.channelName + ", channelAvatarUrl=" + this.channelAvatarUrl + ", hasMaxRes=" + this.hasMaxRes + ")";
    }

    // Each bit set in mask keeps this instance's value instead of the given argument.
    public static YouTubeVideoData copyWithDefaults(YouTubeVideoData youTubeVideoData, String videoId, String videoTitle, String lengthSec, String viewCount, String category, String publishDate, String channelName, String channelAvatarUrl, boolean hasMaxRes, int mask, Object marker) {
        // The mask uses nine bits, 1 through 256. For example mask 510 sets every bit except 1, so
        // only videoId comes from the argument and the other eight values are kept; mask 511
        // returns an equal copy. The marker is not read.
        return youTubeVideoData.copy((mask & 1) != 0 ? youTubeVideoData.videoId : videoId, (mask & 2) != 0 ? youTubeVideoData.videoTitle : videoTitle, (mask & 4) != 0 ? youTubeVideoData.lengthSec : lengthSec, (mask & 8) != 0 ? youTubeVideoData.viewCount : viewCount, (mask & 16) != 0 ? youTubeVideoData.category : category, (mask & 32) != 0 ? youTubeVideoData.publishDate : publishDate, (mask & 64) != 0 ? youTubeVideoData.channelName : channelName, (mask & 128) != 0 ? youTubeVideoData.channelAvatarUrl : channelAvatarUrl, (mask & 256) != 0 ? youTubeVideoData.hasMaxRes : hasMaxRes);
    }

    @NotNull
    public final String getVideoIdAlias() {
        return this.videoId;
    }

    @NotNull
    public final String getVideoTitleAlias() {
        return this.videoTitle;
    }

    @NotNull
    public final String getLengthSecAlias() {
        return this.lengthSec;
    }

    @NotNull
    public final String getViewCountAlias() {
        return this.viewCount;
    }

    @NotNull
    public final String getCategoryAlias() {
        return this.category;
    }

    @NotNull
    public final String getPublishDateAlias() {
        return this.publishDate;
    }

    @NotNull
    public final String getChannelNameAlias() {
        return this.channelName;
    }

    @NotNull
    public final String getChannelAvatarUrlAlias() {
        return this.channelAvatarUrl;
    }

    public final boolean hasMaxResAlias() {
        return this.hasMaxRes;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof YouTubeVideoData) {
                YouTubeVideoData that = (YouTubeVideoData) other;
                // All nine values must match and strings are compared by content, so two records
                // with the same videoId but a different viewCount are not equal.
                if (Intrinsics.areEqual(this.videoId, that.videoId) && Intrinsics.areEqual(this.videoTitle, that.videoTitle) && Intrinsics.areEqual(this.lengthSec, that.lengthSec) && Intrinsics.areEqual(this.viewCount, that.viewCount) && Intrinsics.areEqual(this.category, that.category) && Intrinsics.areEqual(this.publishDate, that.publishDate) && Intrinsics.areEqual(this.channelName, that.channelName) && Intrinsics.areEqual(this.channelAvatarUrl, that.channelAvatarUrl) && this.hasMaxRes == that.hasMaxRes) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String value = this.videoId;
        // Mixes the nine values in declaration order with result = (result + fieldHash) * 31 after
        // each string, then adds 1 or 0 for hasMaxRes, over the same fields equals compares.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.videoTitle;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.lengthSec;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.viewCount;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.category;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.publishDate;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.channelName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.channelAvatarUrl;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        return result + (this.hasMaxRes ? 1 : 0);
    }
}

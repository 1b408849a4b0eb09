/*
 * Room entity for video_id_table holding a single string videoId as its primary key, so the table
 * stores each id at most once.
 */
package app.contact;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Entity(
        tableName = "video_id_table"
)
public final class VideoOnlineId {
    @PrimaryKey
    @NotNull
    public final String videoId;

    @NotNull
    public final String getVideoId() {
        return this.videoId;
    }

    public VideoOnlineId(@NotNull String videoId) {
        Intrinsics.checkParameterIsNotNull(videoId, "videoId");
        this.videoId = videoId;
    }

}

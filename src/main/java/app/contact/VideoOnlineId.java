package app.contact;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import e.q2.t.i0;

/**
 * Room entity with videoId as the primary key, so each id is stored at most once.
 */
@Entity(
        tableName = "video_id_table"
)
public final class VideoOnlineId {
    @PrimaryKey
    @i.c.a.d_2
    public final String videoId;

    @i.c.a.d_2
    public final String getVideoId() {
        return this.videoId;
    }

    public VideoOnlineId(@i.c.a.d_2 String videoId) {
        i0.q(videoId, "videoId");
        this.videoId = videoId;
    }

}

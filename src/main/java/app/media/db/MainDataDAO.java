/*
 * Declares the Room data access for three tables: ringtone paths looked up by type, favourite
 * audio files looked up by file path, and stored video ids.
 */
package app.media.db;

import app.contact.FavoriteAudio;
import app.contact.RingtoneData;
import app.contact.VideoOnlineId;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import org.jetbrains.annotations.NotNull;

@Dao
public interface MainDataDAO {
    /**
     * The insert replaces a clashing row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRingtone(@NotNull RingtoneData data);
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateRingtone(@NotNull RingtoneData data);
    /**
     * The implementation returns null when no row has this type.
     */
    @Query("select * from ringtone_table where type = :type")
    @NotNull
    RingtoneData getRingtoneByType(@NotNull String type);

    //FvAudio DAO
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFavorite(@NotNull FavoriteAudio data);
    /**
     * An empty table yields an empty array, not null.
     */
    @Query("select * from favorite_audio_table ")
    @NotNull
    FavoriteAudio [] getAllFavorites();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVideoId(@NotNull VideoOnlineId data);

    /**
     * Deleting a path with no row changes nothing.
     */
    @Query("delete from favorite_audio_table where filePath = :filePath")
    void deleteFavoriteByPath(@NotNull String filePath);

    /**
     * As with the ringtone lookup, no matching row gives null.
     */
    @Query("select * from favorite_audio_table where filePath = :path")
    @NotNull
    FavoriteAudio getFavoriteByPath(@NotNull String path);

    @Query("select * from video_id_table ")
    @NotNull
    VideoOnlineId [] getAllVideoIds();



}

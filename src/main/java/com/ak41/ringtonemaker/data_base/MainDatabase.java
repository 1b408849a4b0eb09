/*
 * Holds the app's single Room database of three entity tables and hands out its DAO. Callers go
 * through getDao or Companion.getMediaDataDAO, which builds the database from the application
 * instance on the first call and stores it in the static instance field; later calls reuse that
 * field. The database lives in the file main-media.db and permits queries on the main thread. When
 * the stored schema version differs and no migration is supplied, Room drops and recreates the
 * tables, so their rows are lost.
 */
package com.ak41.ringtonemaker.data_base;

import app.contact.FavoriteAudio;
import app.contact.RingtoneData;
import app.contact.VideoOnlineId;

import android.content.Context;

import app.media.db.MainDataDAO;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ak41.ringtonemaker.application.MainApplication;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Database(entities = {RingtoneData.class, FavoriteAudio.class, VideoOnlineId.class}, version = 3)
public abstract class MainDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion(null);
    // Null until the first buildDatabase call; buildDatabase reads and writes it only through
    // getInstance and setInstance.
    public static MainDatabase instance;

    public static final MainDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(MainDatabase mainDatabase) {
        instance = mainDatabase;
    }

    @NotNull
    public abstract MainDataDAO mediaDataDAO();

    /**
     * The DAO, opening the database on first use; Kotlin callers reach it here, since they cannot
     * name the Companion field.
     */
    @Nullable
    public static MainDataDAO getDao() {
        return Companion.getMediaDataDAO();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Lazily creates the shared database instance on first use, once even when two threads
        // ask at the same time.
        private final synchronized MainDatabase buildDatabase(Context context) {
            if (getInstance() == null) {
                // The application context is used so the database does not keep a shorter-lived
                // context alive.
                setInstance(Room.databaseBuilder(context.getApplicationContext(), MainDatabase.class, "main-media.db").allowMainThreadQueries().fallbackToDestructiveMigration().build());
            }
            return getInstance();
        }

        @Nullable
        public final MainDataDAO getMediaDataDAO() {
            // Every DAO request passes through the synchronized build check, so each call takes
            // the Companion lock even after the database exists.
            MainDatabase database = buildDatabase(MainApplication.Companion.getInstance());
            if (database != null) {
                return database.mediaDataDAO();
            }
            return null;
        }
    }
}

/*
 * Implements MainDatabase for Room: it tells Room how to create, drop, open and validate the
 * tables ringtone_table, favorite_audio_table and video_id_table, and it creates the DAO lazily.
 * Room calls createOpenHelper when the database is first opened. The RoomOpenHelper delegate then
 * runs createAllTables on a new file and onValidateSchema on an existing one, and it runs
 * dropAllTables when a version change falls back to destructive migration. onOpen stores the open
 * SQLite handle and starts the invalidation tracker, which watches the same three tables so that
 * observers learn of writes. Schema version 3 here matches the @Database annotation.
 */
package com.ak41.ringtonemaker.data_base;

import app.media.db.MainDataDAO;
import app.media.db.MainDataDAO_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class MainDatabase_Impl extends MainDatabase {
    /**
     * Cached DAO. It is volatile so that the unlocked null check in mediaDataDAO sees an instance
     * published by another thread.
     */
    public volatile MainDataDAO _mediaDataDAO;

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Room compares the first hash string with the value stored in room_master_table on open
        // to detect a schema change. That string is the same one createAllTables writes.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(3) {

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Each table's primary key is a single TEXT column, so a second row with the same
                // type, filePath or videoId collides with the existing row.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ringtone_table` (`type` TEXT NOT NULL, `filePath` TEXT NOT NULL, PRIMARY KEY(`type`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `favorite_audio_table` (`filePath` TEXT NOT NULL, `fileName` TEXT NOT NULL, PRIMARY KEY(`filePath`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `video_id_table` (`videoId` TEXT NOT NULL, PRIMARY KEY(`videoId`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // room_master_table keeps one row, id 42, with the schema identity. INSERT OR
                // REPLACE keeps it a single row if this runs again.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '67e2cec084595708f970bb20ec7837d6')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `ringtone_table`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `favorite_audio_table`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `video_id_table`");
                // Registered callbacks hear of the destructive migration only after all three
                // tables are gone.
                if (MainDatabase_Impl.this.mCallbacks != null) {
                    int size = MainDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) MainDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (MainDatabase_Impl.this.mCallbacks != null) {
                    int size = MainDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) MainDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The handle is stored and the tracker is initialised before user callbacks run,
                // so those callbacks can already query through this database.
                MainDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                MainDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (MainDatabase_Impl.this.mCallbacks != null) {
                    int size = MainDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) MainDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Clears full-text-search sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Builds the expected columns for each table and compares them with what
                // TableInfo.read finds on disk. The first mismatch returns a failure that names
                // the table and the entity class. For ringtone_table, type has primary-key
                // position 1 and filePath has 0, so a file keyed on filePath would fail here.
                HashMap hashMap = new HashMap(2);
                hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, 1));
                hashMap.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("ringtone_table", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "ringtone_table");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "ringtone_table(app.contact.RingtoneData).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 1, null, 1));
                hashMap2.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("favorite_audio_table", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "favorite_audio_table");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "favorite_audio_table(app.contact.FavoriteAudio).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(1);
                hashMap3.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 1, null, 1));
                TableInfo tableInfo3 = new TableInfo("video_id_table", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "video_id_table");
                // The last check is inverted so that a match returns the success result directly.
                if (tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "video_id_table(app.contact.VideoOnlineId).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
            }
        }, "67e2cec084595708f970bb20ec7837d6", "18b1b9ea936d575af89820d6e4e305ce")).build());
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. The three names are the
        // tables whose writes notify observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "ringtone_table", "favorite_audio_table", "video_id_table");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws on the main thread only if the builder did not allow main-thread queries, and
        // MainDatabase's builder allows them.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes run in one transaction, so either every table is emptied or none
            // is.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `ringtone_table`");
            writableDatabase.execSQL("DELETE FROM `favorite_audio_table`");
            writableDatabase.execSQL("DELETE FROM `video_id_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves the deletions into the main
            // file. VACUUM then shrinks the file, but it is skipped while an outer transaction is
            // still open, because SQLite cannot vacuum inside one.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // com.ak41.ringtonemaker.data_base.MainDatabase
    public MainDataDAO mediaDataDAO() {
        MainDataDAO mainDataDAO;
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // null check inside the lock stops two threads from each creating one.
        if (this._mediaDataDAO != null) {
            return this._mediaDataDAO;
        }
        synchronized (this) {
            if (this._mediaDataDAO == null) {
                this._mediaDataDAO = new MainDataDAO_Impl(this);
            }
            mainDataDAO = this._mediaDataDAO;
        }
        return mainDataDAO;
    }
}

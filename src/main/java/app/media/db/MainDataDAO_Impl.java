/*
 * Implements the data-access interface on a Room database with prebuilt statements: insertion
 * adapters for the three tables, an update adapter for ringtones and a reusable delete statement
 * for favourites. Writes open a transaction, run their statement and mark success before ending
 * it, so an exception in between rolls the write back. Reads bind arguments into a pooled query,
 * turn cursor rows into entities, then close the cursor and release the query in finally blocks.
 * Every public method first asserts it is not inside a suspending transaction.
 */
package app.media.db;

import app.contact.FavoriteAudio;
import app.contact.RingtoneData;
import app.contact.VideoOnlineId;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MainDataDAO_Impl implements MainDataDAO {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<RingtoneData> ringtoneInsertionAdapter;

  public final EntityInsertionAdapter<FavoriteAudio> favoriteInsertionAdapter;

  public final EntityInsertionAdapter<VideoOnlineId> videoIdInsertionAdapter;

  public final EntityDeletionOrUpdateAdapter<RingtoneData> ringtoneUpdateAdapter;

  public final SharedSQLiteStatement deleteFavoriteStatement;

  // All statements are built once here and reused for the life of this object.
  public MainDataDAO_Impl(RoomDatabase database) {
    this.database = database;
    // Each bind fills the placeholders in the order of the column list in createQuery, and a null
    // getter is bound as SQL NULL instead of being passed to bindString.
    this.ringtoneInsertionAdapter = new EntityInsertionAdapter<RingtoneData>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ringtone_table` (`type`,`filePath`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RingtoneData value) {
        if (value.getType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getType());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilePath());
        }
      }
    };
    this.favoriteInsertionAdapter = new EntityInsertionAdapter<FavoriteAudio>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favorite_audio_table` (`filePath`,`fileName`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteAudio value) {
        // The filePath and fileName columns are written from the alias getters.
        if (value.getFilePathAlias() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFilePathAlias());
        }
        if (value.getFileNameAlias() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileNameAlias());
        }
      }
    };
    this.videoIdInsertionAdapter = new EntityInsertionAdapter<VideoOnlineId>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `video_id_table` (`videoId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoOnlineId value) {
        if (value.getVideoId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVideoId());
        }
      }
    };
    // The third placeholder is the WHERE key, bound again from getType, so a row is matched by the
    // type the object carries; a null type matches no row because NULL never equals anything in
    // SQL.
    this.ringtoneUpdateAdapter = new EntityDeletionOrUpdateAdapter<RingtoneData>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `ringtone_table` SET `type` = ?,`filePath` = ? WHERE `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RingtoneData value) {
        if (value.getType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getType());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilePath());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
      }
    };
    // The delete statement is compiled once; each acquire must be paired with a release.
    this.deleteFavoriteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "delete from favorite_audio_table where filePath = ?";
      }
    };
  }

  @Override
  public void insertRingtone(RingtoneData data) {
    this.database.assertNotSuspendingTransaction();
    // setTransactionSuccessful runs only if the insert returns, and endTransaction then commits;
    // otherwise it rolls back.
    this.database.beginTransaction();
    try {
      this.ringtoneInsertionAdapter.insert(data);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateRingtone(RingtoneData data) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE; no matching type leaves the table unchanged.
      this.ringtoneUpdateAdapter.handle(data);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public RingtoneData getRingtoneByType(String type) {
    final String sql = "select * from ringtone_table where type = ?";
    // The pooled query has one argument slot, and slot indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name, and a missing column throws.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final RingtoneData _result;
      // Only the first row is read, and an empty result returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result = new RingtoneData(_tmpType,_tmpFilePath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertFavorite(FavoriteAudio data) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.favoriteInsertionAdapter.insert(data);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertVideoId(VideoOnlineId data) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.videoIdInsertionAdapter.insert(data);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteFavoriteByPath(String filePath) {
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens, and release in the finally
    // block returns it even when the delete throws.
    final SupportSQLiteStatement _stmt = this.deleteFavoriteStatement.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    this.database.beginTransaction();
    try {
      // The count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteFavoriteStatement.release(_stmt);
    }
  }

  @Override
  public FavoriteAudio[] getAllFavorites() {
    final String sql = "select * from favorite_audio_table ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      // The array is sized from getCount before reading, and moveToNext starts before the first
      // row, so each slot is filled once: three rows give indexes 0 to 2.
      final FavoriteAudio[] _result = new FavoriteAudio[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final FavoriteAudio _item;
        final String _tmpFilePathAlias;
        _tmpFilePathAlias = _cursor.getString(_cursorIndexOfFilePath);
        final String _tmpFileNameAlias;
        _tmpFileNameAlias = _cursor.getString(_cursorIndexOfFileName);
        _item = new FavoriteAudio(_tmpFilePathAlias,_tmpFileNameAlias);
        // The index advances only after a slot is filled, so it always points at the next empty
        // slot.
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FavoriteAudio getFavoriteByPath(String path) {
    final String sql = "select * from favorite_audio_table where filePath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final FavoriteAudio _result;
      if(_cursor.moveToFirst()) {
        final String _tmpFilePathAlias;
        _tmpFilePathAlias = _cursor.getString(_cursorIndexOfFilePath);
        final String _tmpFileNameAlias;
        _tmpFileNameAlias = _cursor.getString(_cursorIndexOfFileName);
        _result = new FavoriteAudio(_tmpFilePathAlias,_tmpFileNameAlias);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VideoOnlineId[] getAllVideoIds() {
    final String sql = "select * from video_id_table ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      // As with the favourites list, the array is sized from the row count and filled in cursor
      // order.
      final VideoOnlineId[] _result = new VideoOnlineId[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final VideoOnlineId _item;
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        _item = new VideoOnlineId(_tmpVideoId);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

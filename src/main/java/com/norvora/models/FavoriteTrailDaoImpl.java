/*
 * Room access for the favorite_trails table. Single FavoriteTrail rows are inserted and deleted by
 * trailId, each inside its own transaction, and the whole table is read into a list. The two
 * adapters are built once in the constructor and reuse their SQL for every call. They bind only
 * the trail id, and reads fill only that field.
 */
package com.norvora.models;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class FavoriteTrailDaoImpl implements FavoriteTrailDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavoriteTrail;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavoriteTrail;

  public FavoriteTrailDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteTrail = new EntityInsertionAdapter<FavoriteTrail>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes inserting an id that already exists fail on the primary key and throw.
        // The transaction in insert is then rolled back.
        return "INSERT OR ABORT INTO `favorite_trails`(`trailId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteTrail value) {
        // Placeholder indices are 1-based, and the int id widens to long.
        stmt.bindLong(1, value.getTrailId());
      }
    };
    this.__deletionAdapterOfFavoriteTrail = new EntityDeletionOrUpdateAdapter<FavoriteTrail>(__db) {
      @Override
      public String createQuery() {
        // Rows match on trailId alone, so deleting a trail that is not stored changes nothing and
        // does not throw.
        return "DELETE FROM `favorite_trails` WHERE `trailId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteTrail value) {
        stmt.bindLong(1, value.getTrailId());
      }
    };
  }

  @Override
  public void insert(FavoriteTrail trail) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteTrail.insert(trail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FavoriteTrail trail) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFavoriteTrail.handle(trail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FavoriteTrail> getAll() {
    final String _sql = "SELECT * FROM favorite_trails";
    // The argument count is 0 because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The column index is looked up once by name and reused for every row; the call throws if
      // trailId is missing.
      final int _cursorIndexOfTrailId = _cursor.getColumnIndexOrThrow("trailId");
      // The list is presized to the cursor's row count.
      final List<FavoriteTrail> _result = new ArrayList<FavoriteTrail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteTrail _item;
        _item = new FavoriteTrail();
        final int _tmpTrailId;
        _tmpTrailId = _cursor.getInt(_cursorIndexOfTrailId);
        _item.setTrailId(_tmpTrailId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to its pool even when reading fails. The
      // statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }
}

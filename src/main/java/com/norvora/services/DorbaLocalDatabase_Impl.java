/*
 * Room database over the single favorite_trails table. createOpenHelper builds a SQLite open
 * helper whose delegate creates, drops and validates the schema at version 1. Its open callback
 * stores the database, starts the invalidation tracker and forwards create and open events to any
 * registered callbacks. cacheDao lazily hands out one shared FavoriteTrailDaoImpl bound to this
 * database. clearAllTables empties the table, then checkpoints the write-ahead log and compacts
 * the file.
 */
package com.norvora.services;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.norvora.models.FavoriteTrailDao;
import com.norvora.models.FavoriteTrailDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class DorbaLocalDatabase_Impl extends DorbaLocalDatabase {
  /**
   * Volatile, so the unlocked first read in cacheDao sees a fully built instance published by
   * another thread.
   */
  private volatile FavoriteTrailDao _favoriteTrailDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // trailId is the primary key, so each trail id can be stored at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_trails` (`trailId` INTEGER NOT NULL, PRIMARY KEY(`trailId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored under row id 42 is the same string passed as the first hash to
        // RoomOpenHelper below, which compares the two when the database opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"31d90967bf70269f2e80ba7855f1a5ff\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `favorite_trails`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so the invalidation tracker and the callbacks all see the open
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema: one column named trailId of type INTEGER, not null, at primary-key
        // position 1, with no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsFavoriteTrails = new HashMap<String, TableInfo.Column>(1);
        _columnsFavoriteTrails.put("trailId", new TableInfo.Column("trailId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteTrails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteTrails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteTrails = new TableInfo("favorite_trails", _columnsFavoriteTrails, _foreignKeysFavoriteTrails, _indicesFavoriteTrails);
        final TableInfo _existingFavoriteTrails = TableInfo.read(_db, "favorite_trails");
        // Any mismatch with the table on disk, for example a nullable trailId, throws an exception
        // that shows both descriptions.
        if (! _infoFavoriteTrails.equals(_existingFavoriteTrails)) {
          throw new IllegalStateException("Migration didn't properly handle favorite_trails(com.norvora.models.FavoriteTrail).\n"
                  + " Expected:\n" + _infoFavoriteTrails + "\n"
                  + " Found:\n" + _existingFavoriteTrails);
        }
      }
    }, "31d90967bf70269f2e80ba7855f1a5ff", "df963eff94ac14c0f4bf485e678a5953");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only favorite_trails is tracked, so only writes to that table notify observers.
    return new InvalidationTracker(this, "favorite_trails");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `favorite_trails`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so it happens even if the delete failed. A full checkpoint copies
      // write-ahead-log pages back into the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open, for instance when this method is called from within one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FavoriteTrailDao cacheDao() {
    // Double-checked locking: the fast path reads without a lock. Two threads that both see null
    // re-check inside the lock, so only one instance is ever created.
    if (_favoriteTrailDao != null) {
      return _favoriteTrailDao;
    } else {
      synchronized(this) {
        if(_favoriteTrailDao == null) {
          _favoriteTrailDao = new FavoriteTrailDaoImpl(this);
        }
        return _favoriteTrailDao;
      }
    }
  }
}

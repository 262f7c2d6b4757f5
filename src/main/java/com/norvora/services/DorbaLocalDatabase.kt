/*
 * Room database at schema version 1 that stores only FavoriteTrail rows, reached through
 * FavoriteTrailDao; changing that entity requires raising the version.
 */
package com.norvora.services

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import com.norvora.models.FavoriteTrail
import com.norvora.models.FavoriteTrailDao

@Database(entities = [FavoriteTrail::class], version = 1)
abstract class DorbaLocalDatabase: RoomDatabase()
{
    abstract fun cacheDao(): FavoriteTrailDao
}

/*
 * Room DAO reading and changing the local favorite_trails table.
 */
package com.norvora.models

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

/**
 * Data access object for favorite trails
 */
@Dao
interface FavoriteTrailDao {

    @Query("SELECT * FROM favorite_trails")
    fun getAll(): List<FavoriteTrail>

    /**
     * A trailId already saved makes this fail, as Room's default conflict strategy aborts.
     */
    @Insert
    fun insert(favoriteTrail: FavoriteTrail)

    /**
     * Removes the row whose trailId matches.
     */
    @Delete
    fun delete(favoriteTrail: FavoriteTrail)
}

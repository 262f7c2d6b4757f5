package com.norvora.models

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * Data entity of a favorite trail.
 * Note that the data saved here is local.
 */
@Entity(tableName = "favorite_trails")
class FavoriteTrail(@PrimaryKey(autoGenerate = false)
                    var trailId: Int = 0)

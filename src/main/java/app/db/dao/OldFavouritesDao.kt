/*
 * Room DAO for OldFavouriteKey rows in old_favourites, with no methods beyond what BaseDao gives.
 */
package app.db.dao

import androidx.room.Dao
import app.clip.BaseDao
import app.data.entity.OldFavouriteKey

@Dao
abstract class OldFavouritesDao : BaseDao<OldFavouriteKey>("old_favourites")

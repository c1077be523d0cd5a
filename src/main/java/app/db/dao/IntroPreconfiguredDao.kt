/*
 * Room DAO for intro_preconfigured rows. Reads go through intro_preconfigured_view, while deletes
 * hit the base table.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Query
import app.clip.BaseDao
import app.data.entity.IntroPreconfiguredEntity
import app.database.views.IntroPreconfiguredDataView

@Dao
abstract class IntroPreconfiguredDao :
    BaseDao<IntroPreconfiguredEntity>("intro_preconfigured") {
    /**
     * Returns null when no view row has this id.
     */
    @Query("select * from intro_preconfigured_view where id == :id")
    abstract suspend fun getIntroPreconfiguredById(id: Long): IntroPreconfiguredDataView?

    @Query("delete from intro_preconfigured")
    abstract suspend fun clearIntroPreconfigured()
}

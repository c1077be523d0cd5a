/*
 * Declares the common Room write operations and a raw-query read for one entity type T. Room
 * generates the bodies in each @Dao subclass, and the subclass passes its table name to the
 * constructor.
 */
package app.clip

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * Basic Data Access Object for the [tableName] table.
 */
abstract class BaseDao<T>(val tableName: String) {

    @Update
    abstract suspend fun update(item: T)

    @Update
    abstract suspend fun updateAll(items: List<T>)

    @Delete
    abstract suspend fun delete(items: List<T>)

    /**
     * IGNORE skips a row that conflicts with an existing one, and Room then returns -1 instead of
     * a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(item: T): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertAll(items: List<T>)

    @RawQuery
    abstract suspend fun rawQuery(query: SimpleSQLiteQuery): List<T>?

}

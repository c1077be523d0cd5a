/*
 * Room DAO with no queries of its own.
 */
package app.data.media

import androidx.room.Dao

@Dao
abstract class EmptyDao

/*
 * Room DAO for ActorEntity rows in motion_actor, declaring no methods of its own.
 */
package app.db.dao

import androidx.room.Dao
import app.clip.BaseDao
import app.data.entity.ActorEntity

@Dao
abstract class MotionActorDao :
    BaseDao<ActorEntity>(tableName = "motion_actor")

/*
 * Writes UpdateMotionCollectionCrossRef values onto motion_collection_cross_ref rows. bind fills
 * the six SET columns and then the two WHERE key columns from the same entity, so each row is
 * found by motion_video_id and collection_id. UPDATE OR ABORT stops the statement and throws on a
 * constraint violation.
 */
package app.db.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.crossref.UpdateMotionCollectionCrossRef
import revive.app.db.ReviveDatabase

internal class MotionCollectionCrossRefUpdateAdapter(
    val database: ReviveDaoImpl,
    db: ReviveDatabase,
) : EntityDeletionOrUpdateAdapter<UpdateMotionCollectionCrossRef>(db) {
    override fun createQuery(): String {
        return "UPDATE OR ABORT `motion_collection_cross_ref` SET `motion_video_id` = ?,`collection_id` = ?,`sort_index` = ?,`is_pro` = ?,`animate_count` = ?,`effect` = ? WHERE `motion_video_id` = ? AND `collection_id` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: UpdateMotionCollectionCrossRef) {
        if (entity.motionVideoId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.motionVideoId)
        }
        statement.bindLong(2, entity.collectionId)
        statement.bindLong(3, entity.sortIndex.toLong())
        val flag: Int = if (entity.isPro) {
            1
        } else {
            0
        }
        statement.bindLong(4, flag.toLong())
        statement.bindLong(5, entity.animateCount.toLong())
        statement.bindLong(6, entity.effect.code.toLong())
        // A null motionVideoId binds NULL to the WHERE clause, and "= NULL" never matches, so no
        // row is updated.
        if (entity.motionVideoId == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, entity.motionVideoId)
        }
        // Because SET and WHERE get the same key, the key columns are rewritten to their own
        // values.
        statement.bindLong(8, entity.collectionId)
    }
}

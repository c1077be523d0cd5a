/*
 * Writes MotionCollectionCrossRef rows for Room. createQuery supplies an INSERT OR IGNORE
 * statement, and bind fills its six placeholders for each entity, so a link that clashes with an
 * existing key is skipped.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.crossref.MotionCollectionCrossRef
import revive.app.db.ReviveDatabase

internal class MotionCollectionCrossRefInsertAdapter(
    val database: ReviveDaoImpl,
    db: ReviveDatabase,
) : EntityInsertionAdapter<MotionCollectionCrossRef>(db) {
    override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `motion_collection_cross_ref` (`motion_video_id`,`collection_id`,`sort_index`,`is_pro`,`animate_count`,`effect`) VALUES (?,?,?,?,?,?)"
    }

    /**
     * Indices are 1-based and follow the column list in createQuery; reordering either one breaks
     * the mapping.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: MotionCollectionCrossRef) {
        if (entity.motionVideoId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.motionVideoId)
        }
        statement.bindLong(2, entity.collectionId)
        statement.bindLong(3, entity.sortIndex.toLong())
        // is_pro holds 1 for true and 0 for false.
        val flag: Int = if (entity.isPro) {
            1
        } else {
            0
        }
        statement.bindLong(4, flag.toLong())
        statement.bindLong(5, entity.animateCount.toLong())
        // effect is stored as its code.
        statement.bindLong(6, entity.effect.code.toLong())
    }
}

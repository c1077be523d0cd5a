/*
 * Maps a MotionEntity onto an UPDATE OR ABORT of the motion row with the same video_id. bind fills
 * the eleven SET placeholders in createQuery's column order, then fills the twelfth, the WHERE
 * key, again from videoId, so the key column is rewritten to itself. Nullable strings and dates
 * bind SQL NULL, and flags bind 1 or 0.
 */
package app.db.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.entity.MotionEntity
import converters.DateConverter
import java.time.ZoneOffset
import revive.app.db.ReviveDatabase

internal class MotionEntityUpdateAdapter(
    val database: MotionDaoImpl,
    db: ReviveDatabase,
) : EntityDeletionOrUpdateAdapter<MotionEntity>(db) {

    override fun createQuery(): String {
        return "UPDATE OR ABORT `motion` SET `video_id` = ?,`id` = ?,`preview_url` = ?,`video_url` = ?,`title` = ?,`subtitle` = ?,`created_date` = ?,`published_at` = ?,`is_favourite` = ?,`is_recently_viewed` = ?,`viewed_at` = ? WHERE `video_id` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: MotionEntity) {
        if (entity.videoId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.videoId)
        }
        statement.bindLong(2, entity.id)
        if (entity.previewUrl == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.previewUrl)
        }
        if (entity.videoUrl == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, entity.videoUrl)
        }
        if (entity.title == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, entity.title)
        }
        if (entity.subtitle == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, entity.subtitle)
        }
        // DateConverter turns the date into a long; a null result stores NULL.
        val createdDate = DateConverter.toEpochMillis(entity.createdDate)
        if (createdDate == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, createdDate)
        }
        // Binds the instant as MotionInsertionAdapter does, so equal input stores equal seconds.
        statement.bindLong(
            8, entity.publishedAt.toEpochSecond()
        )
        // One var holds both flags; is_favourite is bound before the var is reused.
        var flag: Int = if (entity.isFavourite) {
            1
        } else {
            0
        }
        statement.bindLong(9, flag.toLong())
        flag = if (entity.isRecentlyViewed) {
            1
        } else {
            0
        }
        statement.bindLong(10, flag.toLong())
        // viewed_at goes through DateConverter like created_date, while published_at above is
        // bound directly as epoch seconds.
        val viewedAt = DateConverter.toEpochMillis(entity.viewedAt)
        if (viewedAt == null) {
            statement.bindNull(11)
        } else {
            statement.bindLong(11, viewedAt)
        }
        // A null videoId binds NULL here, and "= NULL" never matches, so nothing is updated.
        if (entity.videoId == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, entity.videoId)
        }
    }
}

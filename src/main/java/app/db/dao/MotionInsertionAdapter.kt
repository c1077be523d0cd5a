/*
 * Maps a MotionEntity onto an INSERT OR IGNORE into motion, with bind filling the eleven
 * placeholders in createQuery's column order. A row that clashes with an existing key is skipped
 * and its stored fields stay as they were; changing them needs MotionEntityUpdateAdapter. Nullable
 * strings and dates bind SQL NULL, and flags bind 1 or 0.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.entity.MotionEntity
import converters.DateConverter
import java.time.ZoneOffset
import revive.app.db.ReviveDatabase

internal class MotionInsertionAdapter(
    val database: MotionDaoImpl,
    db: ReviveDatabase,
) : EntityInsertionAdapter<MotionEntity>(db) {

    override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `motion` (`video_id`,`id`,`preview_url`,`video_url`,`title`,`subtitle`,`created_date`,`published_at`,`is_favourite`,`is_recently_viewed`,`viewed_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Indices are 1-based; moving a column in createQuery without moving its bind call stores
     * values in the wrong columns.
     */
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
        // A null converter result binds NULL, so created_date may be NULL while published_at is
        // always set.
        val createdDate = DateConverter.toEpochMillis(entity.createdDate)
        if (createdDate == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, createdDate)
        }
        // The instant is bound with its own offset applied. For example,
        // 1970-01-01T00:01+02:00 binds -7140.
        statement.bindLong(
            8, entity.publishedAt.toEpochSecond()
        )
        var flag = if (entity.isFavourite) {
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
        // Bound through DateConverter like created_date, unlike published_at, which is bound as
        // seconds.
        val viewedAt = DateConverter.toEpochMillis(entity.viewedAt)
        if (viewedAt == null) {
            statement.bindNull(11)
        } else {
            statement.bindLong(11, viewedAt)
        }
    }
}

/*
 * Declares the Room operations on recently_used_photos. RecentPhotosDaoImpl implements each one by
 * hand.
 */
package app.data.media

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.media.RecentlyUsedPhotoEntity

@Dao
interface RecentPhotosDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(photos: List<RecentlyUsedPhotoEntity>)

    /**
     * One string is compared against both columns, so either the original URI or the stored file
     * path finds the row.
     */
    @Query("SELECT * FROM recently_used_photos WHERE original_uri == :uri OR file_path == :uri")
    suspend fun findByUri(uri: String): RecentlyUsedPhotoEntity?

    @Query("DELETE FROM recently_used_photos WHERE original_uri IN (:uris)")
    suspend fun deleteByUris(uris: List<String>)

    /**
     * Newest first: the highest used_at comes first.
     */
    @Query("SELECT * FROM recently_used_photos ORDER BY used_at DESC")
    suspend fun getAll(): List<RecentlyUsedPhotoEntity>
}

/*
 * Room data-access object for intro collections and their videos. Multi-step writes run as
 * @Transaction methods, so their inserts or deletes are applied together. Inserts use REPLACE, so
 * a row whose key already exists is overwritten. Video queries and deletes filter on
 * is_preconfigured, while collection reads and deletes cover every collection row.
 */
package app.data.search

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.intro.IntroCollectionEntity
import app.intro.IntroCollectionWithVideos
import app.intro.IntroVideoEntity

@Dao
abstract class IntroDao {

    /**
     * Forwards the ArrayLists to replaceIntroDataStatic. Nothing is deleted first, so stored rows
     * whose keys are absent from the arguments remain.
     */
    @Transaction
    open suspend fun replaceIntroData(
        collections: ArrayList<IntroCollectionEntity>,
        videos: ArrayList<IntroVideoEntity>,
    ): Unit =
        replaceIntroDataStatic(collections, videos)

    @Transaction
    open suspend fun replaceIntroDataStatic(
        collections: List<IntroCollectionEntity>,
        videos: List<IntroVideoEntity>,
    ) {
        // Videos are written before collections within one transaction, and if either insert
        // throws, neither set of rows is kept.
        insertVideos(videos)
        insertCollections(collections)
    }

    @Transaction
    open suspend fun deleteUserIntroData(): Unit = deleteIntroData(isPreconfigured = false)

    /**
     * Only videos whose flag matches isPreconfigured are removed, but deleteCollections clears
     * every collection. For example, deleteUserIntroData keeps preconfigured videos and leaves no
     * collection rows.
     */
    @Transaction
    open suspend fun deleteIntroData(isPreconfigured: Boolean) {
        deleteVideos(isPreconfigured)
        deleteCollections()
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertVideos(videos: List<IntroVideoEntity>)

    @Query("DELETE FROM intro_video where is_preconfigured = :isPreconfigured")
    abstract suspend fun deleteVideos(isPreconfigured: Boolean)

    /**
     * Returns only the videos with the given flag, ordered by sort_index ascending.
     */
    @Query("select * from intro_video where collection_id = :collectionId and is_preconfigured = :isPreconfigured order by sort_index")
    abstract suspend fun getVideosInCollection(
        collectionId: Long,
        isPreconfigured: Boolean,
    ): List<IntroVideoEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertCollections(collections: List<IntroCollectionEntity>)

    @Query("DELETE FROM intro_collection")
    abstract suspend fun deleteCollections()

    @Query("select * from intro_collection where id = :id")
    abstract suspend fun getCollectionById(id: Long): IntroCollectionWithVideos?

    @Query("select * from intro_video where id == :id")
    abstract suspend fun getVideoById(id: Long): IntroVideoEntity?

    @Query("DELETE from intro_video where collection_id = :collectionId and is_preconfigured = :isPreconfigured")
    abstract suspend fun deleteVideosInCollection(
        collectionId: Long,
        isPreconfigured: Boolean,
    )

    @Query("select * from intro_collection")
    abstract suspend fun getAllCollections(): List<IntroCollectionWithVideos>
}

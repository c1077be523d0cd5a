/*
 * Rebuilds and reads the locally cached home layout: collections of covers, motions with their
 * actors, and preconfigured intros, stored through Room DAOs plus one preferences store. saveItems
 * flattens a list of LayoutCollection pages into entity and cross-reference lists, then swaps the
 * old layout for the new one inside a single database transaction. replaceMotions appends motions
 * to one existing collection. Before either write, getPreservedMotionsIds gathers the ids tied to
 * recent or favourite videos and saved clips, and matching motions also get update rows. The
 * remaining methods pass reads and Flows straight through to the DAOs, or read and write
 * per-bucket Long values in preferences.
 */
package app.collection.local

import androidx.room.withTransaction
import app.clip.SavedClipDao
import app.database.crossref.CoverCollectionCrossRef
import app.database.crossref.IntroPreconfiguredCollectionCrossRef
import app.database.crossref.IntroPreconfiguredCrossRef
import app.database.crossref.MotionActorCrossRef
import app.database.crossref.MotionCollectionCrossRef
import app.database.crossref.UpdateMotionCollectionCrossRef
import app.db.dao.CollectionCrossRefDao
import app.db.dao.CoverDao
import app.db.dao.IntroPreconfiguredDao
import app.db.dao.LayoutCollectionDao
import app.db.dao.MotionActorDao
import app.db.dao.MotionDao
import app.data.entity.ActorEntity
import app.data.entity.CachedVideo
import app.data.entity.CoverEntity
import app.data.entity.IntroPreconfiguredEntity
import app.data.entity.LayoutCollectionEntity
import app.data.entity.MotionEntity
import app.intro.IntroVideoEntity
import app.intro.toEntity
import app.data.search.IntroDao
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import mapper.toActorEntity
import mapper.toCoverEntity
import mapper.toMotionRecord
import app.intro.model.IntroItem
import app.intro.model.LayoutCollection
import prefs.Preferences
import revive.app.db.ReviveDatabase
import app.database.views.IntroPreconfiguredDataView
import app.database.views.LayoutCoverCollectionDataView
import app.database.views.LayoutMotionCollectionDataView
import app.database.views.LayoutPreconfiguredCollectionDataView
import app.database.views.MotionDataView

/**
 * Implements HomeDataSource over the injected DAOs. Multi-table writes go through
 * roomDatabase.withTransaction, so readers never observe a half-written layout.
 */
internal class CollectionLocalDataSourceImpl(
    private val collectionDao: LayoutCollectionDao,
    private val motionDao: MotionDao,
    private val actorDao: MotionActorDao,
    private val coverDao: CoverDao,
    private val zalnoZaDao: SavedClipDao,
    private val crossRefsDao: CollectionCrossRefDao,
    private val simpleDataSource: Preferences,
    private val roomDatabase: ReviveDatabase,
    private val introPreconfiguredDao: IntroPreconfiguredDao,
    private val introVideosDao: IntroDao,
) : HomeDataSource {

    // Motions referenced by recent/favourite videos or saved clips; their cached data is refreshed instead of dropped
    class PreservedIds(
        val videoIds: Set<String>,
        val ids: Set<Long>,
        val collectionIds: Set<Long>
    ) {
        /**
         * Kotlin's && binds tighter than ||, so a video id match alone is enough. Otherwise the
         * item's id must be in ids and its collectionId must be in collectionIds. The two sets are
         * checked separately: with ids {7} and collectionIds {3}, an item with id 7 in collection
         * 3 matches, and the same id in collection 4 does not.
         */
        fun containsItem(item: IntroItem.Motion): Boolean {
            return videoIds.contains(item.videoId) || ids.contains(item.id) &&
                    collectionIds.contains(item.collectionId)
        }
    }

    /**
     * A null result from the DAO becomes an empty list, so callers never see null here.
     */
    override suspend fun loadAllItems(): List<LayoutMotionCollectionDataView> {
        return collectionDao.getMotionCollections().orEmpty()
    }

    /**
     * Returns the DAO Flow unchanged, so it emits again whenever Room sees the underlying tables
     * change, including after saveItems commits.
     */
    override fun observeCollectionItems(): Flow<List<LayoutMotionCollectionDataView>> {
        return collectionDao.getMotionCollectionsFlow()
    }

    override fun findItem(id: Long): LayoutMotionCollectionDataView? {
        return collectionDao.getMotionCollectionById(id)
    }

    override fun getCoverCollections(): List<LayoutCoverCollectionDataView> {
        return collectionDao.getCoverCollections()
    }

    override fun observeCoverCollections(): Flow<List<LayoutCoverCollectionDataView>> {
        return collectionDao.getCoverCollectionsFlow()
    }

    /**
     * The parameter is passed to the DAO as a motion id lookup, despite its name.
     */
    override fun findCollectionItem(collectionId: Long): MotionDataView? {
        return motionDao.getMotionViewById(collectionId)
    }

    override fun findCollectionItemByIds(
        parentId: Long,
        collectionId: Long
    ): MotionDataView? {
        // The DAO takes the arguments in the order collectionId then parentId, the reverse of this
        // method's signature.
        return motionDao.getMotionViewInCollection(
            collectionId,
            parentId
        )
    }

    /**
     * Emits the motion views of one collection and re-emits on table changes, including rows
     * appended by replaceMotions.
     */
    override fun observeCollections(collectionId: Long): Flow<List<MotionDataView>> {
        return motionDao.getMotionViewsInCollectionFlow(collectionId)
    }

    override fun observePreconfiguredCollections(): Flow<List<LayoutPreconfiguredCollectionDataView>> {
        return collectionDao.getIntroPreconfiguredCollectionsFlow()
    }

    /**
     * Looks up a motion view by its video id. The parameter carries that id.
     */
    override fun findMotionByVideoId(name: String): MotionDataView? {
        return motionDao.getMotionViewByVideoId(name)
    }

    override fun findCoverCollection(id: Long): LayoutCoverCollectionDataView? {
        return collectionDao.getCoverCollectionById(id)
    }

    /**
     * Reads the Long that saveLastUpdateTime stores under a bucket-specific key, or 0 when nothing
     * is stored. For bucket "home" the key is collections_last_update_time_bucket_home.
     */
    override fun findCollectionId(bucket: String): Long {
        return simpleDataSource.getLong("collections_last_update_time_bucket_$bucket", 0L)
    }

    /**
     * Uses the same key pattern as findCollectionId. A value written for one bucket never affects
     * another bucket.
     */
    override fun saveLastUpdateTime(id: Long, bucket: String) {
        val updateId = "collections_last_update_time_bucket_$bucket"
        simpleDataSource.putLong(updateId, id)
    }

    override suspend fun getPreconfiguredCollections(): List<LayoutPreconfiguredCollectionDataView> {
        return collectionDao.getIntroPreconfiguredCollections()
    }

    /**
     * Updates only the cursor, title and audience of an existing collection row. Items and cross
     * refs are left untouched.
     */
    override fun saveCollection(page: LayoutCollection) {
        collectionDao.updateCollectionCursorAndTitle(
            page.id,
            page.cursor,
            page.title,
            page.audience
        )
    }

    /**
     * Replaces the whole cached layout. Every entity and cross ref is first collected in memory,
     * so the database sees the work only as one transaction at the end. List position becomes each
     * collection's sort index, and item position within collection.items.content becomes each
     * item's sort index.
     */
    override suspend fun saveItems(list: List<LayoutCollection>) {
        coroutineScope {
            val collectionsToSave = mutableListOf<LayoutCollectionEntity>()
            val actorsToSave = mutableListOf<ActorEntity>()
            val motionCollectionsToUpdate = mutableListOf<UpdateMotionCollectionCrossRef>()
            val motionsToUpdate = mutableListOf<CachedVideo>()
            val motionsToSave = mutableListOf<MotionEntity>()
            val coverCollectionCrossRefs = mutableListOf<CoverCollectionCrossRef>()
            val coversToSave = mutableListOf<CoverEntity>()
            val introsToSave = mutableListOf<IntroPreconfiguredEntity>()
            val introsCollectionCrossRefs =
                mutableListOf<IntroPreconfiguredCollectionCrossRef>()
            val collectionCrossRefs = mutableListOf<MotionCollectionCrossRef>()
            val motionActorCrossRefs = mutableListOf<MotionActorCrossRef>()
            val introPreconfiguredCrossRefs = mutableListOf<IntroPreconfiguredCrossRef>()
            val videosToSave = mutableListOf<IntroVideoEntity>()
            // Read before the transaction starts. The same snapshot decides both which items get
            // update rows and which motions survive the delete.
            val protectedItems = getPreservedMotionsIds()
            // collectionSortIndex is the collection's position in the input list, so the second
            // page is stored with sort index 1.
            for ((collectionSortIndex, collection) in list.withIndex()) {
                // index counts every item kind in the collection. If an IntroVideo item sits at
                // position 1, the next item still gets index 2, and nothing is stored at 1.
                collection.items.content.forEachIndexed { index, item ->
                    when (item) {
                        is IntroItem.Cover ->
                            kotlin.run {
                                // Covers are stored once per occurrence, and their position is
                                // recorded on the cover-collection cross ref.
                                coversToSave.add(item.toCoverEntity())
                                coverCollectionCrossRefs.add(
                                    CoverCollectionCrossRef(
                                        item.id,
                                        collection.id,
                                        index
                                    )
                                )
                            }

                        is IntroItem.Motion ->
                            kotlin.run {
                                // Every motion is queued for insert, preserved or not. Preserved
                                // motions additionally get the update rows below.
                                val entity = item.toMotionRecord()
                                motionsToSave.add(entity)
                                // An actor shared by several motions is added once per motion, so
                                // actorsToSave can hold the same actor more than once.
                                item.actors.forEach {
                                    actorsToSave.add(it.toActorEntity())
                                    motionActorCrossRefs.add(
                                        MotionActorCrossRef(
                                            it.id,
                                            item.videoId
                                        )
                                    )
                                }
                                // Carries the per-collection placement and flags: sort index,
                                // isPro, count and effect.
                                val collectionRef = MotionCollectionCrossRef(
                                    item.videoId,
                                    collection.id,
                                    index,
                                    item.isPro,
                                    item.count,
                                    item.effect
                                )
                                collectionCrossRefs.add(collectionRef)
                                // For a preserved motion, the refreshed preview, video URL, title
                                // and subtitle are queued as a CachedVideo update. The same
                                // placement data is queued as an update cross ref.
                                if (protectedItems.containsItem(item)) {
                                    motionsToUpdate.add(
                                        CachedVideo(
                                            entity.videoId,
                                            entity.previewUrl,
                                            entity.videoUrl,
                                            entity.title,
                                            entity.subtitle
                                        )
                                    )
                                    motionCollectionsToUpdate.add(
                                        UpdateMotionCollectionCrossRef(
                                            collectionRef.motionVideoId,
                                            collectionRef.collectionId,
                                            collectionRef.sortIndex,
                                            collectionRef.isPro,
                                            collectionRef.animateCount,
                                            collectionRef.effect
                                        )
                                    )
                                }
                            }

                        is IntroItem.IntroVideo -> {}

                        is IntroItem.IntroPreconfigured ->
                            kotlin.run {
                                // A preconfigured intro wraps a motion. That motion and its actors
                                // are stored the same way as a standalone motion, but without a
                                // motion-collection cross ref or a preserved check.
                                val entity = item.motion.toMotionRecord()
                                motionsToSave.add(entity)
                                val actors = item.motion.actors.map {
                                    it.toActorEntity()
                                }
                                actors.forEach {
                                    actorsToSave.add(it)
                                    motionActorCrossRefs.add(
                                        MotionActorCrossRef(
                                            it.id,
                                            item.motion.videoId
                                        )
                                    )
                                }
                                // The intro video is saved with the item's index and the flag
                                // true. Later, deleteVideos(isPreconfigured = true) in the
                                // transaction removes the previous batch saved this way.
                                val introVideo = item.introVideo
                                videosToSave.add(
                                    introVideo.toEntity(
                                        index, true
                                    )
                                )
                                introsToSave.add(
                                    IntroPreconfiguredEntity(
                                        item.id,
                                        item.videoUrl,
                                        item.resolution,
                                        item.previewUrl,
                                        item.audience,
                                        item.analyticsType,
                                        item.collectionId
                                    )
                                )
                                // Links the intro to both its motion, by video id, and its intro
                                // video, by id.
                                introPreconfiguredCrossRefs.add(
                                    IntroPreconfiguredCrossRef(
                                        item.id,
                                        item.motion.videoId,
                                        introVideo.id
                                    )
                                )
                                // Places the intro in the collection at the same index it had in
                                // the content list.
                                introsCollectionCrossRefs.add(
                                    IntroPreconfiguredCollectionCrossRef(
                                        item.id,
                                        collection.id,
                                        index
                                    )
                                )
                            }
                    }
                }
                // The collection row is added after its items and stores the list position as its
                // sort index, along with the cursor used for later paging.
                collectionsToSave.add(
                    LayoutCollectionEntity(
                        collection.id,
                        collection.title,
                        collection.audience,
                        collection.withSeeAll,
                        collectionSortIndex,
                        collection.cursor,
                    )
                )
            }
            // Replace the whole layout in one transaction, keeping preserved motions
            roomDatabase.withTransaction {
                // Only the video id set decides which motion rows survive. Motions outside it are
                // deleted before the new ones are inserted.
                motionDao.deleteMotionsNotIn(protectedItems.videoIds.toList())
                // Intro, intro video, collection, cross ref and cover tables are emptied next, so
                // the inserts below rebuild them from this call's input alone.
                introPreconfiguredDao.clearIntroPreconfigured()
                introVideosDao.deleteVideos(isPreconfigured = true)
                collectionDao.clearLayoutCollections()
                crossRefsDao.deleteOrphanMotionCrossRefs()
                crossRefsDao.clearIntroPreconfiguredCrossRefs()
                crossRefsDao.clearIntroPreconfiguredCollectionCrossRefs()
                crossRefsDao.clearMotionActorCrossRefs()
                crossRefsDao.deleteOrphanCoverCrossRefs()
                coverDao.clearCovers()
                // Actors are passed to updateAll and then to insertAll with the same list.
                actorDao.updateAll(actorsToSave)
                // These updates run after the deletes, so they reach only motion rows that
                // survived because of their video id.
                motionDao.updateMotions(motionsToUpdate)
                crossRefsDao.updateMotionCollectionCrossRefs(motionCollectionsToUpdate)
                // Inserts follow all deletes and updates, so no row written by this call is
                // removed by the clearing steps above.
                introVideosDao.insertVideos(videosToSave)
                introPreconfiguredDao.insertAll(introsToSave)
                motionDao.insertAll(motionsToSave)
                coverDao.insertAll(coversToSave)
                actorDao.insertAll(actorsToSave)
                collectionDao.insertAll(collectionsToSave)
                crossRefsDao.insertMotionCollectionCrossRefs(collectionCrossRefs)
                crossRefsDao.insertIntroPreconfiguredCollectionCrossRefs(motionActorCrossRefs)
                crossRefsDao.insertMotionActorCrossRefs(coverCollectionCrossRefs)
                crossRefsDao.insertCoverCollectionCrossRefs(introPreconfiguredCrossRefs)
                crossRefsDao.insertIntroPreconfiguredCrossRefs(introsCollectionCrossRefs)
            }
        }
    }

    /**
     * Stores the given covers as cover entities in one insertAll call, with no collection cross
     * refs and no transaction.
     */
    override suspend fun insertMotions(list: List<IntroItem.Cover>) {
        list.map {
            it.toCoverEntity()
        }.apply {
            coverDao.insertAll(this)
        }
    }

    /**
     * Adds motions to collection parentId without deleting any existing rows. New sort indexes
     * continue after the collection's current maximum.
     */
    override suspend fun replaceMotions(parentId: Long, items: List<IntroItem.Motion>) {
        coroutineScope {
            val collections = mutableListOf<MotionCollectionCrossRef>()
            val motionsToUpdate = mutableListOf<CachedVideo>()
            val motionCollectionsToUpdate = mutableListOf<UpdateMotionCollectionCrossRef>()
            val motions = mutableListOf<MotionEntity>()
            val actors = mutableListOf<ActorEntity>()
            val crossRefs = mutableListOf<MotionActorCrossRef>()
            // Preserved motions get the same refresh updates as in saveItems.
            val protectedItems = getPreservedMotionsIds()
            // Sort indexes continue after the highest one already stored for parentId, and start at
            // 0 when none is stored; a stored maximum of 4 gives three new items 5, 6 and 7.
            val lastIndex = crossRefsDao.getMaxMotionSortIndex(parentId)?.plus(1) ?: 0
            // index is the position within items. Adding lastIndex keeps new entries after the
            // existing ones.
            items.forEachIndexed { index, item ->
                with(item.toMotionRecord()) {
                    motions.add(this)
                    item.actors.forEach {
                        actors.add(it.toActorEntity())
                        crossRefs.add(
                            MotionActorCrossRef(
                                it.id,
                                item.videoId
                            )
                        )
                    }
                    // Uses parentId as the collection for every item, whatever collectionId the
                    // item itself carries.
                    val collection = MotionCollectionCrossRef(
                        item.videoId,
                        parentId,
                        index + lastIndex,
                        item.isPro,
                        item.count,
                        item.effect
                    )
                    collections.add(collection)
                    // The preserved check uses the item's own collectionId, not parentId.
                    if (protectedItems.containsItem(item)) {
                        motionsToUpdate.add(
                            CachedVideo(
                                videoId,
                                previewUrl,
                                videoUrl,
                                title,
                                subtitle
                            )
                        )
                        motionCollectionsToUpdate.add(
                            UpdateMotionCollectionCrossRef(
                                collection.motionVideoId,
                                collection.collectionId,
                                collection.sortIndex,
                                collection.isPro,
                                collection.animateCount,
                                collection.effect
                            )
                        )
                    }
                }
            }
            // Inserts and updates run in one transaction, so a failure leaves the collection as it
            // was. Updates come after the inserts here, the reverse of the order in saveItems.
            roomDatabase.withTransaction {
                motionDao.insertAll(motions)
                actorDao.insertAll(actors)
                crossRefsDao.insertIntroPreconfiguredCollectionCrossRefs(crossRefs)
                crossRefsDao.insertMotionCollectionCrossRefs(collections)
                motionDao.updateMotions(motionsToUpdate)
                crossRefsDao.updateMotionCollectionCrossRefs(motionCollectionsToUpdate)
            }
        }
    }

    /**
     * Returns the collection's stored cursor string, or null when the DAO finds no row.
     */
    override fun getCollectionName(collectionId: Long): String? {
        return collectionDao.getCollectionCursor(collectionId)
    }

    /**
     * Looks up a preconfigured intro view by the given id.
     */
    override suspend fun fetchDetails(collectionId: Long): IntroPreconfiguredDataView? {
        return introPreconfiguredDao.getIntroPreconfiguredById(collectionId)
    }

    /**
     * Reads a layout collection row by the given id.
     */
    override suspend fun findLayoutCollection(motionId: Long): LayoutCollectionEntity? {
        return collectionDao.getLayoutCollectionById(motionId)
    }

    /**
     * Builds the protection sets used by saveItems and replaceMotions. Recent or favourite video
     * ids come from the motion DAO, and saved clip ids come from zalnoZaDao. For example,
     * favourites ["a"] plus clips (videoId "b") and (videoId null, id 7, collection 3) give
     * videoIds {"a","b"}, ids {7} and collectionIds {3}.
     */
    suspend fun getPreservedMotionsIds(): PreservedIds {
        val videosSet = mutableSetOf<String>()
        val motionsSet = mutableSetOf<Long>()
        val collectionsSet = mutableSetOf<Long>()
        // A null result is treated as no favourites.
        val favourites = motionDao.getRecentOrFavouriteVideoIds()
        videosSet.addAll(favourites.orEmpty())
        val clips = zalnoZaDao.getClipIds()
        // Clips with a video id keep that video; the rest keep their motion within its collection
        with(clips.partition {
            it.videoId != null
        }) {
            videosSet.addAll(first.map {
                // requireNotNull repeats the partition's non-null check. It turns the nullable
                // type into String.
                requireNotNull(it.videoId)
            })
            second.forEach {
                motionsSet.add(it.id)
                collectionsSet.add(it.collectionId)
            }
        }
        // All three sets may be empty. In that case containsItem is always false, and saveItems
        // deletes every motion row before reinserting.
        return PreservedIds(videosSet, motionsSet, collectionsSet)
    }
}

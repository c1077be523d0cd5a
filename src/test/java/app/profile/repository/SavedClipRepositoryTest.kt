package app.profile.repository

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.audience.Audience
import app.collection.local.CollectionLocalDataSourceImpl
import app.config.UnfetchedRemoteConfig
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.data.entity.LayoutCollectionEntity
import app.data.entity.MotionEntity
import app.data.entity.Occasion
import app.database.crossref.MotionCollectionCrossRef
import app.flags.RemoteFlags
import app.zalnoza.ZalnoZaDataSourceImpl
import feed.motion.ui.MotionUiModelMapperHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mapper.MotionMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.SharedPrefsStore
import revive.app.db.ReviveDatabase
import revive.app.feature.profile.domain.model.SavedClip
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** Job 11: saved result clips are listed newest first with their motion, and a deleted one goes. */
@RunWith(RobolectricTestRunner::class)
class SavedClipRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, ReviveDatabase::class.java).allowMainThreadQueries().build()

    private val config = UnfetchedRemoteConfig
    private val mapper = MotionMapper(RemoteFlags(config))
    private val local = CollectionLocalDataSourceImpl(
        db.layoutCollectionDao(), db.motionDao(), db.motionActorDao(), db.coverDao(),
        db.savedClipDao(), db.collectionCrossRefDao(), SharedPrefsStore(context), db,
        db.introPreconfiguredDao(), db.introDao(),
    )
    private val repository = ZalnoZaRepositoryImpl(
        ZalnoZaDataSourceImpl(db.savedClipDao()), local, MotionUiModelMapperHolder(mapper),
        AppDispatchers(), AppCoroutineScope(AppDispatchers()),
    )

    @After
    fun close() = db.close()

    @Test
    fun savedClipsAreListedNewestFirstAndDeleted() = runBlocking {
        db.layoutCollectionDao().insertAll(listOf(LayoutCollectionEntity(7, "Dance", Audience.ALL, true, 0, "c1")))
        db.motionDao().insertAll(listOf(MotionEntity(
            "a", 1, "p1", "v1", "t1", "s1", LocalDateTime.of(2024, 5, 1, 10, 0),
            ZonedDateTime.of(2024, 5, 2, 0, 0, 0, 0, ZoneOffset.UTC), false, false, null
        )))
        db.collectionCrossRefDao().insertMotionCollectionCrossRefs(listOf(
            MotionCollectionCrossRef("a", 7, 1, false, 0, Occasion.UNSPECIFIED)
        ))
        val view = db.motionDao().getMotionViewInCollection(7, 1)!!
        val motion = mapper.toMotionFromDomain(view.motion, view.actors, false)

        repository.save(SavedClip(null, "file:///old.mp4", 640, 480, motion, 1000L)).getOrThrow()
        repository.save(SavedClip(null, "file:///new.mp4", 640, 480, motion, 2000L)).getOrThrow()
        val clips = repository.findAll().first()
        assertEquals(listOf("file:///new.mp4", "file:///old.mp4"), clips.map { it.videoUrl })
        assertEquals("a", clips.first().motion?.videoId)

        repository.deleteClip("file:///new.mp4").getOrThrow()
        assertEquals(listOf("file:///old.mp4"), repository.findAll().first().map { it.videoUrl })
    }
}

package app.profile.repository

import app.config.UnfetchedRemoteConfig
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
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
import revive.app.db.collectionLocal
import revive.app.db.inMemoryDatabase
import revive.app.db.insertDanceMotion
import revive.app.feature.profile.domain.model.SavedClip

/** Job 11: saved result clips are listed newest first with their motion, and a deleted one goes. */
@RunWith(RobolectricTestRunner::class)
class SavedClipRepositoryTest {
    private val db = inMemoryDatabase()

    private val config = UnfetchedRemoteConfig
    private val mapper = MotionMapper(RemoteFlags(config))
    private val repository = ZalnoZaRepositoryImpl(
        ZalnoZaDataSourceImpl(db.savedClipDao()), db.collectionLocal(), MotionUiModelMapperHolder(mapper),
        AppDispatchers(), AppCoroutineScope(AppDispatchers()),
    )

    @After
    fun close() = db.close()

    @Test
    fun savedClipsAreListedNewestFirstAndDeleted() = runBlocking {
        db.insertDanceMotion()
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

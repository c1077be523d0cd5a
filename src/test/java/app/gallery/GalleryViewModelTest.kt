/*
 * Exercises the photo picker's view model and gallery repository over Robolectric's content
 * resolver, an in-memory Room database and a gRPC channel from BackendRule. Each view-model test
 * builds a GalleryViewModel on the shared repository, starts collecting its effects with
 * effectsOf, then sends actions and polls with idleUntil until the state or effect list reaches
 * the expected shape before asserting. putPhotosIntoMediaStore must run before anything reads
 * images, so that the provider and the image bytes exist. The last two tests call the repository
 * and PhotoPartitionSync directly, one on MediaStore photos and one on rows seeded straight into
 * the database.
 */
package app.gallery

import analytics.RecordingTracker
import android.app.Application
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Images.ImageColumns
import androidx.test.core.app.ApplicationProvider
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.feed2.PopularContentDataSourceImpl
import app.gallery.repository.GalleryRepositoryImpl
import app.gallery.repository.PhotoPartitionSync
import app.gallery.state.PermissionType
import app.media.RecentlyUsedPhotoEntity
import app.media.images.MediaStoreImageSource
import db.DaoDataSource
import gallery.mapper.ImageContentMapper
import gallery.ui.GalleryAction
import gallery.ui.GalleryEvent
import imageloader.ImageLoader
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import looper.effectsOf
import looper.idleUntil
import media.MediaSaver
import media.source.PhotoSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import revive.app.db.inMemoryDatabase
import revive.app.feature.gallery.presentation.GalleryViewModel
import standin.backend.BackendRule

/** Job 13: the photo picker's gallery and popular tabs through its view model; a used photo is kept for the recent tab. */
@RunWith(RobolectricTestRunner::class)
class GalleryViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The channel below is read while the fields are being set up, and fields initialise in
     * declaration order, so this rule must stay above it.
     */
    @get:Rule val standIn = BackendRule()
    private val channel = standIn.channel
    /**
     * JUnit makes a new instance for each test, so each test gets its own empty database, and stop
     * closes it.
     */
    private val db = inMemoryDatabase()
    /**
     * Tests check the event names this tracker records through the analytics built from it.
     */
    private val tracker = RecordingTracker()
    private val analytics = tracker.analytics(context)
    /**
     * MediaSaver's save is overridden to do nothing, so no test writes a file through it.
     */
    private val repository = GalleryRepositoryImpl(
        MediaStoreImageSource(context.contentResolver), DaoDataSource(db.recentPhotosDao()),
        PopularContentDataSourceImpl(channel), ImageLoader(context, AppDispatchers()), AppDispatchers(),
        object : MediaSaver(context) { override fun save(inputFile: File) = Unit }, ImageContentMapper,
        AppCoroutineScope(AppDispatchers()),
    )

    @After
    fun stop() = db.close()

    /** Puts [count] JPEG photos into a test MediaStore. */
    private fun putPhotosIntoMediaStore(count: Int) {
        // Registers the test's image provider under the MediaStore authority so that the inserts
        // and queries below reach it.
        Robolectric.setupContentProvider(GalleryPhotosTest.Images::class.java, MediaStore.AUTHORITY)
        // One 40x30 RGB JPEG is encoded once and shared by every row.
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        repeat(count) {
            // The stored width, height and orientation match the encoded image, and the non-null
            // assertion fails the test if the insert returns no uri.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(ImageColumns.MIME_TYPE, "image/jpeg"); put(ImageColumns.SIZE, 1000L)
                put(ImageColumns.WIDTH, 40); put(ImageColumns.HEIGHT, 30); put(ImageColumns.ORIENTATION, 0)
            })!!
            // Robolectric's resolver has no bytes for an inserted uri, so each open gets a new
            // stream over the same array, and every read starts at offset 0.
            shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(jpeg) }
        }
    }

    @Test
    fun pickerListsGalleryAndPopularPhotosAndRemembersTheChosenOne() {
        // Two photos give a gallery list of size 2 and a valid index 1 for the click below.
        putPhotosIntoMediaStore(2)
        val model = GalleryViewModel(repository, analytics)
        // Effects are collected before any action is sent, so none are missed.
        val effects = effectsOf(model.effects)

        // Popular tab: the stand-in's three popular images, one short page, so paging ends.
        idleUntil(50) { model.state.value.popularContentState.endReached }
        assertEquals(3, model.state.value.popularContentState.content.size)
        assertEquals(2, model.state.value.tabItems.size)

        // Gallery tab: once storage is granted, the MediaStore photos.
        model.sendEvent(GalleryAction.OnPermissionResult(PermissionType.Storage, true))
        idleUntil(50) { model.state.value.galleryPhotos.size == 2 }
        // The storage permission result is expected to log this analytics event.
        assertTrue("gallery_permission_popup_tapped" in tracker.events)

        val chosen = model.state.value.galleryPhotos[1]
        model.sendEvent(GalleryAction.ContentClicked(chosen, true))
        idleUntil(50) { effects.any { it is GalleryEvent.GalleryContentClick } }
        // The click selects only the clicked photo, so the flags read [false, true].
        assertEquals(listOf(false, true), model.state.value.galleryPhotos.map { it.isSelected })
        assertEquals(GalleryEvent.GalleryContentClick(chosen), effects.last())

        // The carousel stores the used photo: a copy in the cache, remembered in Room by its original uri.
        runBlocking {
            repository.updateRecentlyUsedPhotos(listOf(chosen)).getOrThrow()
            // The row is looked up by the photo's original content uri, and a missing row fails
            // the test here.
            val recent = db.recentPhotosDao().findByUri(chosen.uri.toString())!!
            assertEquals(PhotoSource.PHOTOS, recent.photoSource)
            // The stored fileUriStr points to a copied file, and a zero length would mean nothing
            // was written.
            assertTrue(File(Uri.parse(recent.fileUriStr).path!!).length() > 0)
        }
    }

    @Test
    fun cameraTileAsksForThePermissionAndADenialPointsToSettings() {
        val model = GalleryViewModel(repository, analytics)
        val effects = effectsOf(model.effects)
        // Waits for the popular load to finish before sending the camera actions.
        idleUntil(50) { model.state.value.popularContentState.endReached }

        // Not granted, so the model is expected to ask for the camera permission.
        model.sendEvent(GalleryAction.OnTakePhotoClick(isGranted = false))
        model.sendEvent(GalleryAction.OnPermissionResult(PermissionType.Camera, false))
        model.sendEvent(GalleryAction.OnPermissionResult(PermissionType.Camera, true))
        idleUntil(50) { effects.size == 4 }
        // Enter (check storage), request the camera permission, denied: settings snackbar, granted: open the camera.
        assertEquals(listOf(GalleryEvent.OnBack, GalleryEvent.OnRefresh,
            GalleryEvent.DisplaySettingsSnackbar(PermissionType.Camera.message), GalleryEvent.OnClose), effects)
        assertTrue("camera_permission_popup_shown" in tracker.events)
    }

    @Test
    fun previewPhotoIsTheNewestGalleryPhotoWithStorageAccessElseTheFirstPopularOne() = runBlocking {
        // One MediaStore photo exists and the recent table is empty, so each argument reaches its
        // fallback path.
        putPhotosIntoMediaStore(1)
        // 1: storage granted, 2: not granted (no recent photo is stored yet).
        assertEquals(PhotoSource.PHOTOS, repository.loadRecentlyUsedPhotos(1).source)
        val popular = repository.loadRecentlyUsedPhotos(2)
        assertEquals(PhotoSource.POPULAR_CONTENT, popular.source)
        // The popular fallback comes back already selected.
        assertTrue(popular.isSelected)
    }

    @Test
    fun syncDropsPhotosWithoutTheirFileAndKeepsThe30NewestOfMoreThan100() = runBlocking {
        // Files go in the cache subfolder that the test expects the sync to check.
        val dir = File(context.cacheDir, "recently_used_photos").apply { mkdirs() }
        // Builds 101 rows with usedAt 1 to 101, each backed by a real file.
        val rows = (1..101).map { i ->
            val file = File(dir, "$i.jpg").apply { writeText("jpeg") }
            RecentlyUsedPhotoEntity(Uri.fromFile(file).toString(), i.toLong(), PhotoSource.PHOTOS, Uri.parse("content://media/$i"))
        }
        // This row has the largest usedAt, 500, but no file. Because it is absent from the result,
        // files must be checked before the newest 30 are taken.
        db.recentPhotosDao().insert(rows + RecentlyUsedPhotoEntity("file:///gone.jpg", 500, PhotoSource.PHOTOS, Uri.parse("content://media/gone")))

        PhotoPartitionSync(repository).run()
        // 101 down to 72 is 30 values (101 - 72 + 1), newest first, so 71 valid rows and the
        // fileless row are gone.
        assertEquals((101 downTo 72).map { it.toLong() }, db.recentPhotosDao().getAll().map { it.usedAt })
    }
}

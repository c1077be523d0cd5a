/*
 * Checks that photos inserted into MediaStore are listed by MediaStoreImageSource, with their
 * sizes adjusted for rotation when mapped to gallery content. It also checks that a picked photo
 * saved to the recent-photos table can be found again by its uri. The Images provider replaces the
 * MediaStore authority for the test, so each insert adds a row that the image source's query reads
 * back.
 */
package app.gallery

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.MediaStore.Images.ImageColumns
import androidx.test.core.app.ApplicationProvider
import app.media.RecentlyUsedPhotoEntity
import app.media.images.MediaStoreImageSource
import gallery.mapper.ImageContentMapper
import kotlinx.coroutines.runBlocking
import media.source.PhotoSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import revive.app.db.inMemoryDatabase

/** Photos put into MediaStore show up in the picker's gallery tab; the picked one is kept as a recent photo. */
@RunWith(RobolectricTestRunner::class)
class GalleryPhotosTest {
    /** Test-only media store: keeps inserted rows and answers queries with them. */
    class Images : ContentProvider() {
        private val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // The id is computed before the row is appended, so the first row gets 1. The uri
            // returned below ends in the same id, because it is built after the append, when the
            // row count equals that id.
            rows += ContentValues(values).apply { put(MediaStore.Images.Media._ID, rows.size + 1L) }
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }
        /**
         * Selection, arguments and sort are ignored, so every row comes back in insertion order.
         * Only the requested columns are returned, and a projection is required.
         */
        override fun query(uri: Uri, projection: Array<String>?, sel: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply { rows.forEach { r -> addRow(projection!!.map { r.get(it) }) } }
        /** A row's photo, as a device keeps it in a file (written through openOutputStream). */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(
            File(context!!.cacheDir, "media-${ContentUris.parseId(uri)}"), ParcelFileDescriptor.parseMode(mode))
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, sel: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, sel: String?, args: Array<String>?) = 0
    }

    @Test
    fun mediaStorePhotosAreListedAndPickedOneIsRemembered() = runBlocking {
        // The provider is registered under the MediaStore authority, so the content resolver's
        // MediaStore calls reach it.
        Robolectric.setupContentProvider(Images::class.java, MediaStore.AUTHORITY)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        fun insert(w: Int, h: Int, orientation: Int) = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply {
                put(ImageColumns.MIME_TYPE, "image/jpeg"); put(ImageColumns.SIZE, 1000L)
                put(ImageColumns.WIDTH, w); put(ImageColumns.HEIGHT, h); put(ImageColumns.ORIENTATION, orientation)
            })!!
        val upright = insert(400, 300, 0)
        // A 4000 × 3000 photo rotated 90 degrees comes out as 3000 wide and 4000 high after
        // mapping, while the upright one keeps its 400 × 300.
        val rotated = insert(4000, 3000, 90)

        val images = MediaStoreImageSource(context.contentResolver).listImages()
            .map { ImageContentMapper.mapUserContent(it.uri, it.start, it.end, PhotoSource.PHOTOS, false) }
        assertEquals(listOf(upright to (400 to 300), rotated to (3000 to 4000)),
            images.map { it.uri to (it.width to it.height) })

        val db = inMemoryDatabase()
        val picked = images[1]
        // The picked entry is stored with the source and uri from the mapped image, so looking up
        // the rotated photo's uri finds it with the PHOTOS source.
        db.recentPhotosDao().insert(listOf(RecentlyUsedPhotoEntity("file:///cache/p.jpg", 1, picked.source, picked.uri)))
        assertEquals(PhotoSource.PHOTOS, db.recentPhotosDao().findByUri(rotated.toString())!!.photoSource)
        db.close()
    }
}

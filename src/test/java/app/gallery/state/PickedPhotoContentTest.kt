package app.gallery.state

import android.net.Uri
import androidx.compose.ui.geometry.Offset
import media.source.PhotoSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.preview.data.model.ImageContent

/** Job 8: the photos picked in the carousel editor reach image processing as these contents. */
@RunWith(RobolectricTestRunner::class)
class PickedPhotoContentTest {
    private val photo = ImageContentUiModel.UserContent(Uri.parse("file:///p.jpg"), 600, 400, false, PhotoSource.PHOTOS)

    @Test
    fun zoomedCollagePhotoIsSentWithItsCrop() {
        // A 600x400 photo in one of two collage cells 300 px wide fits at 150x100, so filling the cell takes 3x.
        val zoomed = ScalableImage(photo, multiplier = 2, fitWidth = 300, scale = 2f, translation = Offset(10f, -5f))

        assertEquals(ImageContent.Transformed(photo.uri, 150, 100, 10f, -5f, 2f, 3f, 2), zoomed.toImageContent())
    }

    @Test
    fun unzoomedPhotosKeepTheirSource() {
        val popular = ImageContentUiModel.PopularContent("701", Uri.parse("http://h/p.jpg"), false, PhotoSource.POPULAR_CONTENT, "popular-701", 120, 160)

        assertEquals(ImageContent.Popular("popular-701", "http://h/p.jpg", 120, 160), ScalableImage(popular, 1, 300).toImageContent())
        assertEquals(ImageContent.AndroidUri(photo.uri), ScalableImage(photo, 1, 300).toImageContent())
        assertEquals(null, ScalableImage(null, 1, 300).toImageContent())
    }
}

/*
 * Converts gallery data into the two UI model kinds, popular content and user content. In both
 * cases the caller supplies the selection flag.
 */
package gallery.mapper

import android.net.Uri
import media.source.PhotoSource
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.gallery.data.model.PopularContent

/**
 * Maps gallery content to UI models
 */
object ImageContentMapper {

    /**
     * The numeric id becomes a string, the image URL is parsed into a Uri, and the source is
     * always POPULAR_CONTENT.
     */
    fun mapPopularContent(
        popularContent: PopularContent,
        isSelected: Boolean
    ): ImageContentUiModel.PopularContent {
        return ImageContentUiModel.PopularContent(
            id = popularContent.id.toString(),
            uri = Uri.parse(popularContent.imageUrl),
            isSelected = isSelected,
            source = PhotoSource.POPULAR_CONTENT,
            imageId = popularContent.imageId,
            width = popularContent.width,
            height = popularContent.height
        )
    }

    /**
     * Copies every argument through unchanged; the given source is stored in the model's type
     * field.
     */
    fun mapUserContent(
        uri: Uri,
        width: Int,
        height: Int,
        source: PhotoSource,
        isSelected: Boolean
    ): ImageContentUiModel.UserContent {
        return ImageContentUiModel.UserContent(
            uri = uri,
            width = width,
            height = height,
            isSelected = isSelected,
            type = source
        )
    }
}

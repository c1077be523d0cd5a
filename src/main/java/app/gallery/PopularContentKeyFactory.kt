package app.gallery

import revive.app.feature.gallery.data.model.ImageContentUiModel

// Builds the grid item key from the position and the content id.
class PopularContentKeyFactory(
    private val popularContents: List<ImageContentUiModel.PopularContent>
) : Function1<Int, Any> {
    /**
     * The index keeps keys distinct even if a contentId appears twice.
     */
    override fun invoke(index: Int): Any = "pcv_${index}:${popularContents[index].id}"
}

/*
 * Builds a cursor-based paginator that loads popular gallery content in pages of 30 and folds each
 * page into the view model's popular-content state. Each request passes the current cursor to the
 * repository, and the cursor returned with a page becomes the next key. Each successful page is
 * appended to the content already held, and the error handler stops further loading.
 */
package app.gallery.paginator

import app.gallery.repository.GalleryRepositoryImpl
import app.gallery.state.PopularContentState
import pagination.CollectionPaginator
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.gallery.presentation.GalleryViewModel

/**
 * Acts as a no-argument function, so each call builds a fresh paginator that starts again from a
 * null cursor.
 */
class PaginatorFactory(private val viewModel: GalleryViewModel) : Function0<CollectionPaginator<String?, ImageContentUiModel.PopularContent>>
{
    override fun invoke(): CollectionPaginator<String?, ImageContentUiModel.PopularContent> {
        return CollectionPaginator(
            initialKey = null,
            onRequest = { startCursor ->
                (viewModel.galleryRepository as GalleryRepositoryImpl).loadPopularContent(
                    count = 30,
                    cursor = startCursor
                )
            },
            getNextKey = { _, pagingState ->
                pagingState.cursor
            },
            onSuccess = { pagingState, _ ->
                viewModel.setState {

                    // A page shorter than 30 marks the end: a page of 30 items keeps endReached
                    // false, while a page of 12 sets it true.
                    copy(
                        popularContentState = PopularContentState(
                            content = popularContentState.content + pagingState.content,
                            isLoading = false,
                            endReached = pagingState.content.size < 30
                        )
                    )
                }
            },
            onError = { error ->
                viewModel.setState {
                    // Any error clears the loading flag and sets endReached, but keeps the content
                    // already loaded.
                    copy(
                        popularContentState = popularContentState.copy(
                            isLoading = false,
                            endReached = true
                        )
                    )
                }
            },
            onLoadUpdated = { value ->

                if (value) {
                    // Only a true value is written here, because the success and error handlers
                    // set isLoading to false themselves.
                    viewModel.setState {
                        copy(popularContentState = popularContentState.copy(isLoading = value))
                    }
                }
            },
        )
    }
}

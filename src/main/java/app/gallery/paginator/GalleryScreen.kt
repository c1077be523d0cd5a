/*
 * Composes the gallery screen: a tab row above a horizontal pager whose pages show gallery photos,
 * popular content and, when any exist, recently used photos. The screen reads its data from
 * GalleryViewModel's state flow. User input goes to the view model as GalleryAction events or to
 * the caller through onEvent. Camera and storage permission results are forwarded to the view
 * model, which emits one-off effects that this screen collects while the lifecycle is at least
 * STARTED, in order to request permissions, show a settings snackbar or notify the caller. The tab
 * row and the pager share one PagerState, so tab taps and swipes stay in step.
 */
package app.gallery.paginator

import android.Manifest
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import hilt.viewmodel.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import gallery.ui.GalleryAction
import app.gallery.state.PermissionType
import app.compose.util.rememberStoragePermissionState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import app.gallery.PopularContentView
import app.gallery.RecentView
import app.gallery.ReviveTabLayout
import app.gallery.UserGalleryView
import gallery.pages.GalleryPage
import app.gallery.state.GalleryEvent
import gallery.ui.GalleryEvent as GalleryViewEffect
import app.core.snackbar.displaySettingsSnackbar
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.gallery.presentation.GalleryViewModel
import snackbar.SettingsBottomBar
import snackbar.SnackbarHostState
import kotlinx.coroutines.launch

/**
 * Used both as the tab row height and as the pager's top padding, so the pager starts right below
 * the tabs; changing only one of the two would overlap them or leave a gap.
 */
val TopPadding = 44.dp

@OptIn(ExperimentalFoundationApi::class, ExperimentalPermissionsApi::class)
@Composable
internal fun GalleryScreen(
    onEvent: (GalleryEvent) -> Unit,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    selectedImage: ImageContentUiModel? = null,
    isSelectionMode: Boolean = true,
    tabIndex: Int = 0,
    galleryLazyGridState: LazyGridState = rememberLazyGridState(),
    popularContentLazyGridState: LazyStaggeredGridState = rememberLazyStaggeredGridState(),
    recentlyUsedLazyGridState: LazyGridState = rememberLazyGridState(),
    galleryViewModel: GalleryViewModel = hiltViewModel()
) {
    // Remembered so it survives recomposition; SettingsBottomBar and the DisplaySettingsSnackbar
    // effect share this one host.
    val snackbarHostState = remember { SnackbarHostState() }
    // Every new view-model state triggers recomposition, and all of the page content below reads
    // from viewState.
    val viewState by galleryViewModel.state.collectAsState()
    val context = LocalContext.current

    // Invoked with the user's answer after a request launched by the OnRefresh effect; the answer
    // is forwarded as a Camera permission result.
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA) { isGranted ->
        galleryViewModel.sendEvent(GalleryAction.OnPermissionResult(PermissionType.Camera, isGranted))
    }
    // Same pattern for storage, whose request is launched by the OnSettings effect.
    val storagePermissionState = rememberStoragePermissionState { isGranted ->
        galleryViewModel.sendEvent(GalleryAction.OnPermissionResult(PermissionType.Storage, isGranted))
    }

    val tabItems = viewState.tabItems

    // The recent page is only available when there are recently used photos
    val totalPages by remember(viewState.recentlyUsedPhotos) {
        derivedStateOf {
            // For example, an empty recentlyUsedPhotos list gives 2 pages, so the pager only
            // reaches indices 0 and 1; one or more photos gives indices 0 to 2.
            if (viewState.recentlyUsedPhotos.isNotEmpty()) 3 else 2
        }
    }

    // initialPage is only used when the state is first created, so later changes to tabIndex do
    // not move the pager; the page-count lambda reads totalPages, so the count follows it.
    val pageState = rememberPagerState(initialPage = tabIndex) { totalPages }
    // Reading currentPage during composition recomposes this screen when the page changes, which
    // keeps the tab highlight matched to swipes.
    val currentPagePos = pageState.currentPage
    val coroutineScope = rememberCoroutineScope()

    Box(modifier = modifier) {
        // PAGING TAB TOP, CONTENT BOTTOM
        ReviveTabLayout(
            tabIndex = currentPagePos,
            items = tabItems,
            modifier = Modifier
                .fillMaxWidth()
                .height(TopPadding)
        ) { newSelectedIndex, _ ->
            coroutineScope.launch {
                // The tab callback is not a coroutine, so this runs in a scope tied to this
                // composition and is cancelled when the screen leaves the composition.
                GalleryScrollToPageEffect(pageState, newSelectedIndex, onEvent)
            }
        }

        // Each page is keyed by its index with a "gs_" prefix.
        HorizontalPager(
            modifier = Modifier
                .padding(top = TopPadding),
            state = pageState,
            userScrollEnabled = true,
            key = { "gs_$it" }
        ) { pageIndex ->
            when (GalleryPage.values().first { it.index == pageIndex }) {
                // Each page index is matched to the GalleryPage with the same index; first throws
                // if none matches, so every index below totalPages needs a GalleryPage.
                GalleryPage.Gallery -> {
                    // The grid state is hoisted from the caller, so the scroll position is kept
                    // while this page is swiped away; the bottom of contentPadding doubles as the
                    // grid spacing.
                    UserGalleryView(
                        galleryPhotos = viewState.galleryPhotos,
                        storagePermission = storagePermissionState,
                        columnCount = 3,
                        spacing = contentPadding.calculateBottomPadding(),
                        onGalleryContentClick = ImageClickHandler(galleryViewModel, isSelectionMode),
                        onNativeGalleryClick = PlayButtonHandler(galleryViewModel),
                        onTakePhotoClick = PermissionGrantedHandler(galleryViewModel, cameraPermissionState),
                        onRequestStoragePermission = CloseButtonHandler(galleryViewModel),
                        modifier = Modifier
                            .fillMaxSize(),
                        gridState = galleryLazyGridState
                    )
                }

                GalleryPage.Popular -> {
                    // isLoading drives the header and endReached drives the footer, so both follow
                    // the view model's paging state.
                    val popularContentState = viewState.popularContentState
                    PopularContentView(
                        content = popularContentState.content,
                        showHeader = popularContentState.isLoading,
                        showFooter = popularContentState.endReached,
                        onContentClick = ImageTapHandler(galleryViewModel, isSelectionMode),
                        onLoadNextPageAction = CameraButtonHandler(galleryViewModel),
                        modifier = Modifier.fillMaxSize(),
                        gridState = popularContentLazyGridState,
                        contentPadding = contentPadding
                    )
                }

                GalleryPage.Recent -> {
                    // isSelectionMode is passed to this page's handler, as it is for the Gallery
                    // and Popular pages.
                    RecentView(
                        recentlyUsedPhotos = viewState.recentlyUsedPhotos,
                        columnCount = 3,
                        onPhotoSelected = ImageToggleHandler(galleryViewModel, isSelectionMode),
                        modifier = Modifier
                            .fillMaxSize(),
                        state = recentlyUsedLazyGridState,
                        contentPadding = contentPadding
                    )
                }
            }

            // Composed inside the pager content after the page itself, with navigation bar
            // padding; it shows whatever is posted to snackbarHostState.
            SettingsBottomBar(
                snackbarHostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
            )
        }
    }

    // Reruns whenever selectedImage changes; a null value sends nothing, so clearing the selection
    // does not notify the view model.
    LaunchedEffect(selectedImage) {
        val preview = selectedImage
        if (preview != null) {
            galleryViewModel.sendEvent(GalleryAction.MarkAsSelected(preview))
        }
    }

    // Effects Observer
    val viewEffectsFlow = galleryViewModel.effects
    val lifecycleOwner = LocalLifecycleOwner.current
    val effectsScope = rememberCoroutineScope()
    // A constant key starts the collector once when the screen enters the composition, so
    // recomposition does not restart it.
    LaunchedEffect(key1 = "VIEW_EFFECTS_LAUNCH_KEY") {
        // Safely collects from viewEffectsFlow when the lifecycle is STARTED
        // and stops collection when the lifecycle is STOPPED
        viewEffectsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { action ->
                effectsScope.launch {
                    // Each effect is handled in its own coroutine from effectsScope, so the
                    // collector does not wait for one effect's handling before receiving the next.
                    when (action) {
                        GalleryViewEffect.OnBack -> {
                            // A Storage result of true is sent only when every storage permission
                            // is already granted; otherwise this effect does nothing.
                            if (storagePermissionState.allPermissionsGranted) {
                                galleryViewModel.sendEvent(
                                    GalleryAction.OnPermissionResult(PermissionType.Storage, true)
                                )
                            }
                        }

                        GalleryViewEffect.OnClose -> {
                            onEvent(GalleryEvent.LoadMore)
                        }

                        GalleryViewEffect.OnRefresh -> {
                            // The user's answer comes back through the camera permission callback
                            // above.
                            cameraPermissionState.launchPermissionRequest()
                        }

                        GalleryViewEffect.OnSettings -> {
                            // The answers come back through the storage permission callback above.
                            storagePermissionState.launchMultiplePermissionRequest()
                        }

                        GalleryViewEffect.OnRetry -> {
                            onEvent(GalleryEvent.Refresh)
                        }

                        is GalleryViewEffect.GalleryContentClick -> {
                            onEvent(GalleryEvent.GalleryContentClick(action.model))
                        }

                        is GalleryViewEffect.DisplaySettingsSnackbar -> {
                            // Posts the text to the shared host that SettingsBottomBar displays.
                            displaySettingsSnackbar(snackbarHostState, context, action.text)
                        }
                    }
                }
            }
    }
}

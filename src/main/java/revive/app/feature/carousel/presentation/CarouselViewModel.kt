/*
 * Runs the carousel screen where the user picks a motion and the photos to animate with it.
 * handleEvent receives every ImagePickerAction. On EnterScreenEvent it chooses a load path from
 * the navigation display strategy: a cached collection, a preconfigured intro, a deeplink or a
 * cached single motion. The loaded motions and recent photos go into
 * CollectionUiState.DisplayContent through reducer and state-update objects. Most later actions
 * return early unless the state is DisplayContent, so EnterScreenEvent has to load content before
 * selection, collage, playback or paywall actions do anything. Image processing is gated by
 * shouldShowPaywall and continues through effects such as OpenSubscriptionAction,
 * OpenAnimateAction and AnimateFlowAction.
 */
package revive.app.feature.carousel.presentation

import feed.collection.action.FeedCollectionAction as MotionAnalyticsAction
import app.carousel.analytics.CarouselAnalyticsFactory
import android.content.Context
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.presentation.base.BaseViewModel
import app.billing.AppBilling
import app.toolbar.ContentSource
import app.state.collection.CollectionUiState
import app.state.collection.ImagePickerAction
import app.destinations.CarouselScreenDestination
import app.favourites2.ToggleFavouriteUseCase
import app.gallery.repository.GalleryRepositoryImpl
import imageloader.ImageLoader
import carousel2.GetIntroPreconfiguredInitialData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import gallery.mapper.ImageContentMapper
import media.source.PhotoSource
import carousel.CarouselScreenNavArgs
import revive.onboarding.RemoteOnboardingConfig
import pagination.CollectionPaginator
import app.paywall.config.RemotePaywallConfig
import app.compose.util.hasReadStoragePermission
import app.analytics.properties.MotionAnalyticProperty
import feed.motion.repository.FeedCollectionRepository
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.core.data.model.CollectionLoadStrategy
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.preview.data.model.ImageContent
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.subscription.presentation.SubscriptionSource
import app.carousel.screen.BuildLoadedStateUpdate
import app.carousel.screen.ClearSelectionStateUpdate
import app.carousel.screen.DefaultStateSupplier
import app.carousel.screen.EmptyStateProvider
import app.carousel.screen.EmptyStateSupplier
import app.carousel.screen.IdleStateSupplier
import app.carousel.screen.MotionPaginatorLoader
import app.carousel.screen.NoOpBooleanHandler
import app.carousel.screen.PaginatorErrorHandler
import app.carousel.screen.PaginatorErrorHandler2
import app.carousel.screen.PaginatorResultMapper
import app.carousel.screen.MarkPhotoSelectedStateUpdate
import app.carousel.screen.NativeGalleryClickAction
import app.carousel.screen.SetCollectionItemsReducer
import app.state.collection.ScreenEvent
import app.carousel.analytics.logError
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.map
import app.carousel.screen.SelectFirstSelectedStateUpdate
import app.carousel.screen.SelectPhotoStateUpdate
import app.carousel.screen.SetDisplayModeStateUpdate
import app.carousel.screen.SetImageStateReducer
import app.carousel.screen.SetPhotoEditorReducer
import app.carousel.screen.SetSelectedPhotoStateUpdate
import app.carousel.screen.ToggleEditorModeReducer
import app.gallery.state.ScalableImage
import app.gallery.state.SelectionState
import app.gallery.state.toImageContent
import mapper.MotionMapper

/**
 * Holds no separate screen model: all screen data lives in the BaseViewModel state, which starts
 * as CollectionUiState.Idle, plus a few fields read by the reducer and helper objects that receive
 * this instance. The context is used only at construction, for the storage-permission checks.
 */
class CarouselViewModel(
    context: Context,
    private val savedStateHandle: SavedStateHandle,
    internal val collectionRepository: FeedCollectionRepository,
    internal val billingClient: AppBilling,
    internal val toggleFavouriteUseCase: ToggleFavouriteUseCase,
    internal val galleryRepository: GalleryRepositoryImpl,
    private val imageContentUiModelMapper: ImageContentMapper,
    private val imageLoader: ImageLoader,
    internal val subscriptionConfig: RemotePaywallConfig,
    private val onboardingRemoteConfig: RemoteOnboardingConfig,
    private val getIntroPreconfiguredInitialData: GetIntroPreconfiguredInitialData,
    private val motionUiMapper: MotionMapper,
    analyticsFactory: CarouselAnalyticsFactory
) : BaseViewModel<CollectionUiState, ImagePickerAction, ScreenEvent>(CollectionUiState.Idle) {

    /**
     * Chosen once, at construction, from the read-storage permission and passed to every
     * loadRecentlyUsedPhotos call. It is not re-evaluated if the permission changes while this
     * view model is alive.
     */
    internal val layoutType = if (context.hasReadStoragePermission()) {
        1
    } else {
        2
    }

    /**
     * Uses the same construction-time permission check as layoutType, so both fields always agree
     * with each other.
     */
    internal val contentSource = if (context.hasReadStoragePermission()) {
        ContentSource.USER_GALLERY
    } else {
        ContentSource.POPULAR_CONTENT
    }

    /**
     * Both arguments come from the navigation arguments. Each loadSettings call decodes them again
     * from the SavedStateHandle.
     */
    internal val analytics = analyticsFactory.create(
        searchQuery = loadSettings().searchQuery,
        displayStrategy = loadSettings().displayStrategy
    )

    /**
     * Starts at 0 and is overwritten with the screen width carried by EnterScreenEvent. It is used
     * as fitWidth for the ScalableImage objects built here, so sections created before that event
     * get a fitWidth of 0.
     */
    internal var selectedIndex = 0

    /**
     * The initial key is the carousel's nextCursor only for DisplayCarousel and null for every
     * other strategy. ViewReadyEvent loads a page only while nextKey is non-empty, so with a null
     * key nothing is requested until the paginator sets one.
     */
    internal val motionFlow = CollectionPaginator(
        initialKey = (loadSettings().displayStrategy as? DisplayStrategy.DisplayCarousel)?.nextCursor,
        onRequest = MotionPaginatorLoader(this)::invoke,
        getNextKey = PaginatorResultMapper()::invoke,
        onSuccess = PaginatorErrorHandler2()::invoke,
        onError = PaginatorErrorHandler(this),
        onLoadUpdated = NoOpBooleanHandler
    )

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so analytics is
     * already built when this block runs. featureSource set here can later be replaced by DEEPLINK
     * in loadSingleMotion.
     */
    init {
        analytics.analytics.savedData.contentSource = if (loadSettings().isOnboarding) {
            ReviveAnalytics.ScreenSource.ONBOARDING
        } else {
            ReviveAnalytics.ScreenSource.CAROUSEL
        }
        analytics.analytics.savedData.featureSource = if (loadSettings().isOnboarding) {
            ReviveAnalytics.FeatureSource.ONBOARDING
        } else {
            ReviveAnalytics.FeatureSource.CAROUSEL
        }
    }

    /**
     * Recomputed on every read from the navigation arguments, and true exactly when the screen was
     * opened from onboarding.
     */
    internal val isCachingEnabled: Boolean
        get() = loadSettings().isOnboarding

    /**
     * Recomputed on every read, so a change in the remote onboarding flag shows up on the next
     * event. It is false whenever the screen is not in onboarding.
     */
    internal val canTakePhoto: Boolean
        get() = isCachingEnabled && onboardingRemoteConfig.isSkipMotionScreenSelectEnabled()

    /**
     * Example: with onboarding on and the remote flag on, canTakePhoto is true and this is false.
     * With onboarding on and the flag off, or with onboarding off, this is true, unless the
     * strategy is DisplayPreconfigured, which always gives false.
     */
    internal val isCaptureAllowed: Boolean
        get() = loadSettings().displayStrategy !is DisplayStrategy.DisplayPreconfigured
                && (!isCachingEnabled || !canTakePhoto)

    /**
     * Decodes the arguments from the SavedStateHandle on every call instead of caching them.
     */
    internal fun loadSettings(): CarouselScreenNavArgs {
        return CarouselScreenDestination.argsFrom(savedStateHandle)
    }

    /**
     * Returns null when the state is not DisplayContent or when no motion's motionItemId equals
     * selectedMotionId.
     */
    internal fun getSelectedMotion(): FeedCollectionItem.Motion? {
        val display = state.value as? CollectionUiState.DisplayContent ?: return null
        return display.motions.firstOrNull { it.motionItemId == display.selectedMotionId }
    }

    /**
     * Gives an empty list outside DisplayContent, so analytics calls still receive a list.
     */
    internal fun getCurrentMotions(): List<FeedCollectionItem.Motion> {
        return (state.value as? CollectionUiState.DisplayContent)?.motions.orEmpty()
    }

    /**
     * Handles only the deeplink and cached-single strategies. The other two are logged, tracked as
     * a developer error and answered with the DefaultStateSupplier effect, without any repository
     * call.
     */
    internal suspend fun loadSingleMotion(strategy: DisplayStrategy) {
        val collectionResult = when (strategy) {
            is DisplayStrategy.DisplayCarousel, is DisplayStrategy.DisplayPreconfigured -> {
                timber.log.Timber.e("not a single motion strategy: $strategy")
                analytics.analytics.trackDevCommon("loadSingleMotion called with invalid strategy")
                setEffect(DefaultStateSupplier)
                return
            }

            is DisplayStrategy.DisplayFromDeeplink -> {
                // A deeplink passes both ids to the search. The cached-single branch passes null
                // for the video id and uses the intro id as the motion id.
                collectionRepository.searchMotions(
                    strategy.videoId,
                    strategy.motionId
                )
            }

            is DisplayStrategy.DisplaySingleCached -> {
                collectionRepository.searchMotions(null, strategy.introId)
            }
        }

        // On failure, a deeplink is tracked as invalid using videoId, or motionId when videoId is
        // null, and the EmptyStateSupplier effect is set. getOrNull below then yields null and the
        // method returns.
        collectionResult.onFailure {
            timber.log.Timber.e(it, "can't get motion by id $strategy")
            if (strategy is DisplayStrategy.DisplayFromDeeplink) {
                analytics.analytics.trackInvalidDeeplink("wrong motion id: ${strategy.videoId ?: strategy.motionId}")
            } else {
                analytics.analytics.trackDevCommon("can't get motion by id $strategy")
            }
            setEffect(EmptyStateSupplier)
        }

        val firstItem = collectionResult.getOrNull() ?: return

        // Only the deeplink path changes featureSource, and it does so before trackDeeplink so
        // that event is sent with the DEEPLINK source.
        if (strategy is DisplayStrategy.DisplayFromDeeplink) {
            analytics.analytics.savedData.featureSource = ReviveAnalytics.FeatureSource.DEEPLINK
            analytics.analytics.trackDeeplink(MotionAnalyticProperty(firstItem))
        }

        // The single motion is copied with isPlaying set to true, so it starts playing as soon as
        // it is displayed.
        val motion = firstItem.copy(isPlaying = true)
        displaySingleMotion(motion = motion)
    }

    /**
     * Reads the collection from the cache and fetches it remotely only when the cache is empty.
     * Items that are not motions are dropped. On failure the error is logged and the state is left
     * as it was, which is Idle on first entry.
     */
    internal suspend fun loadCollectionMotions(collectionId: Long, selectedMotionIndex: Int) {
        val collectionResult = collectionRepository.loadCollectionWithStrategy(
            loadStrategy = CollectionLoadStrategy.Cache(collectionId = collectionId, fetchRemoteIfEmpty = true)
        )
        val motions = collectionResult.getOrNull()
            ?.items
            ?.filterIsInstance<FeedCollectionItem.Motion>()
            ?: run {
                collectionResult.exceptionOrNull()?.let { e ->
                    analytics.logError(e)
                    timber.log.Timber.e(e)
                }
                return
            }

        // Example: with five motions and index 2, the third motion is marked as playing.
        // selectedMotion is the first playing item, which can be an earlier motion if the
        // repository already flagged it. An out-of-range index marks nothing.
        val items = motions.focusMotionAt(selectedMotionIndex)
        setState(
            BuildLoadedStateUpdate(
                motions = items,
                viewModel = this@CarouselViewModel,
                imageContent = galleryRepository.loadRecentlyUsedPhotos(layoutType = layoutType),
                selectedMotion = items.firstOrNull { it.isPlaying }
            )
        )
    }

    /**
     * Suspends for as long as the collection flow keeps emitting, so a caller does not continue
     * until the flow completes or its scope is cancelled. A null collection emission is mapped to
     * an empty motion list.
     */
    internal suspend fun subscribeOnCollection(
        collectionId: Long,
        selectedMotionIndex: Int,
        selectedMotion: FeedCollectionItem.Motion?
    ) {
        try {
            collectionRepository.observeCollection(collectionId = collectionId)
                .map { it?.items.orEmpty().filterIsInstance<FeedCollectionItem.Motion>() }
                .collect(
                    CollectionFlowCollector(
                        motion = selectedMotion,
                        initialScrollDone = Ref.BooleanRef(),
                        viewModel = this@CarouselViewModel,
                        initialIndex = selectedMotionIndex
                    )
                )
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine can stop normally. Any other error is
            // logged and turned into a failure state through FailureReducer.
            if (e is CancellationException) throw e
            analytics.logError(e)
            timber.log.Timber.e(e)
            setState(FailureReducer(e))
        }
    }

    /**
     * Photos that already came from the recent list are skipped, so they are not stored again. An
     * empty remainder makes no repository call, and a storage failure is only logged.
     */
    private suspend fun addToRecentlyUsedPhotos(photos: List<ImageContentUiModel>) {
        val toSave = photos.filter { it.source != PhotoSource.RECENT_PHOTOS }
        if (toSave.isEmpty()) return

        galleryRepository.updateRecentlyUsedPhotos(photos = toSave)
            .onSuccess { timber.log.Timber.i("Photo successfully stored as recently used") }
            .onFailure { timber.log.Timber.e(it, "can't save to recently used photos") }
    }

    /**
     * If the use case fails, the EmptyStateProvider effect is set and nothing is displayed.
     * Otherwise the intro motion is mapped with isNew set to false.
     */
    internal suspend fun preparePreconfiguredMotion(collectionId: Long) {
        val motion = getIntroPreconfiguredInitialData(
            GetIntroPreconfiguredInitialData.Params(collectionId)
        ).getOrElse { e ->
            timber.log.Timber.e(e, "preparePreconfigured failed for $collectionId id")
            analytics.analytics.trackGeneralError("preparePreconfigured failed for $collectionId id", e)
            setEffect(EmptyStateProvider)
            return
        }

        val preconfigured = motion.introPreconfigured.motion.let {
            motionUiMapper.toMotionFromCollection(collectionItem = it, isNew = false)
        }

        // When category info exists, the intro motion becomes the selected motion inside a live
        // subscription to that collection, and this call stays suspended while that subscription
        // runs. Without category info, the intro motion is shown alone.
        motion.categoryInfo?.let {
            subscribeOnCollection(
                collectionId = it.id,
                selectedMotionIndex = 0,
                selectedMotion = preconfigured
            )
        } ?: displaySingleMotion(motion = preconfigured)
    }

    /**
     * Does nothing without a selected motion. The click is mapped to a UI model before the state
     * is checked, so an image-size lookup runs even if the state later turns out not to be
     * DisplayContent.
     */
    private suspend fun onGalleryUiModelClick(event: ImagePickerAction.ImageSourceEvent) {
        val selectedMotion = getSelectedMotion() ?: return
        val clickedModel = mapToImageContentUiModel(event = event)

        when (clickedModel.source) {
            PhotoSource.NATIVE_GALLERY, PhotoSource.PHOTOS -> {
                onAnalyticEvent(MotionAnalyticsAction.NativeGalleryPhotoSelected(motion = selectedMotion))
            }

            PhotoSource.POPULAR_CONTENT, PhotoSource.CAMERA, PhotoSource.RECENT_PHOTOS -> Unit
        }

        val oldState = state.value as? CollectionUiState.DisplayContent ?: return

        // Every PhotoSource value maps to its own user-content source for analytics, so the
        // mapping must be extended when a new source is added.
        analytics.analytics.savedData.userContentSource = when (clickedModel.source) {
            PhotoSource.POPULAR_CONTENT -> ReviveAnalytics.UserContentSource.POPULAR
            PhotoSource.CAMERA -> ReviveAnalytics.UserContentSource.CAMERA
            PhotoSource.RECENT_PHOTOS -> ReviveAnalytics.UserContentSource.RECENT_PHOTOS
            PhotoSource.PHOTOS -> ReviveAnalytics.UserContentSource.GALLERY
            PhotoSource.NATIVE_GALLERY -> ReviveAnalytics.UserContentSource.NATIVE_GALLERY
        }

        // The branch is chosen from the state read above. Each branch then reads the current state
        // again before building its update.
        when (oldState.selectionMode) {
            is SelectionState.SingleSelect -> {
                val newState = state.value as? CollectionUiState.DisplayContent ?: return
                // Clicking the image that is already selected in single mode is ignored, which
                // avoids a redundant state update.
                if (newState.selectionMode.selectedPhoto.imageContent?.id == clickedModel.id) return

                setState(
                    SetImageStateReducer(
                        sourceState = newState,
                        carouselViewModel = this@CarouselViewModel,
                        image = clickedModel
                    )
                )
            }

            is SelectionState.MultiSelect -> {
                val newState = state.value as? CollectionUiState.DisplayContent ?: return
                val newSelectionMode = newState.selectionMode as? SelectionState.MultiSelect ?: return

                // Example: with sections [A unselected, B selected], only B gets the clicked
                // image, keeping its multiplier and taking fitWidth from selectedIndex. A stays
                // unchanged. Every selected section is replaced, not only the first.
                val newSections = newSelectionMode.collageSections.map {
                    if (it.isSelected) {
                        ScalableImage(
                            imageContent = clickedModel,
                            multiplier = it.multiplier,
                            fitWidth = selectedIndex
                        )
                    } else {
                        it
                    }
                }
                setState(
                    SelectFirstSelectedStateUpdate(
                        state = newState,
                        photoCollection = newSelectionMode,
                        photos = newSections
                    )
                )
            }
        }
    }

    /**
     * Launches the work without waiting for it. The motion list is read when the launched
     * coroutine runs, not when this method is called.
     */
    internal fun onAnalyticEvent(action: MotionAnalyticsAction) {
        viewModelScope.launch {
            analytics.onAnalyticEvent(action, getCurrentMotions())
        }
    }

    /**
     * The focused id is always updated. A motion that is not playing is switched on in a separate
     * coroutine, which also stops every other motion. Only motions marked isNew are written back
     * through updateMotion, and errors from that write are logged, not rethrown.
     */
    private suspend fun onMotionFocused(motion: FeedCollectionItem.Motion) {
        setState {
            (this as? CollectionUiState.DisplayContent)?.copy(focusedMotionId = motion.motionItemId) ?: this
        }

        if (!motion.isPlaying) {
            viewModelScope.launch {
                toggleIsPlaying(motion = motion)
            }
        }

        if (!motion.isNew) {
            return
        }

        try {
            collectionRepository.updateMotion(motion = motion)
        } catch (e: Throwable) {
            timber.log.Timber.e(
                e,
                "can't mark as seen motionId: ${motion.motionItemId}, collectionId: ${motion.motionCollectionId}"
            )
            analytics.logError(e)
        }
    }

    /**
     * Uses the isPlaying flag of the passed motion, not the flag in the current state. Example:
     * with motion 1 playing and motion 2 passed with isPlaying false, the result is motion 1
     * stopped and motion 2 playing. Passing motion 1 with isPlaying true stops every motion.
     */
    private fun toggleIsPlaying(motion: FeedCollectionItem.Motion) {
        setState {
            val display = this as? CollectionUiState.DisplayContent ?: return@setState this
            display.copy(
                motions = display.motions.map {
                    it.copy(isPlaying = it.motionItemId == motion.motionItemId && !motion.isPlaying)
                }
            )
        }
    }

    /**
     * The use case returns the new favourite value. A failure is logged and leaves the state
     * unchanged.
     */
    private suspend fun toggleFavourites(event: ImagePickerAction.ToggleFavouriteEvent) {
        val newValue = toggleFavouriteUseCase(
            event.motion
        ).getOrElse { e ->
            timber.log.Timber.e(e)
            analytics.logError(e)
            return
        }

        setState {
            val display = this as? CollectionUiState.DisplayContent ?: return@setState this
            // Every motion whose motionCollectionId equals the event motion's receives the new
            // value.
            val newMotions = display.motions.map { motion ->
                if (motion.motionCollectionId == event.motion.motionCollectionId) {
                    motion.copy(isFavourite = newValue)
                } else {
                    motion
                }
            }

            display.copy(motions = newMotions)
        }
    }

    /**
     * DisplayCarousel and DisplayPreconfigured each have their own loader. Every other strategy
     * goes to loadSingleMotion, which accepts only the deeplink and cached-single cases.
     */
    private suspend fun onEnterScreen() {
        when (val strategy = loadSettings().displayStrategy) {
            is DisplayStrategy.DisplayCarousel -> {
                loadCollectionMotions(
                    collectionId = strategy.collectionId,
                    selectedMotionIndex = strategy.scrollToPosition
                )
            }

            is DisplayStrategy.DisplayPreconfigured -> {
                preparePreconfiguredMotion(collectionId = strategy.preconfiguredIntroId)
            }

            else -> {
                loadSingleMotion(strategy = strategy)
            }
        }
    }

    /**
     * True only when the strategy is not preconfigured, capture is allowed and the motion requires
     * a subscription. coroutineScope only wraps this check and starts no other work.
     */
    private suspend fun shouldShowPaywall(
        displayStrategy: DisplayStrategy,
        motion: FeedCollectionItem.Motion
    ): Boolean = coroutineScope {
        displayStrategy !is DisplayStrategy.DisplayPreconfigured && isCaptureAllowed && motion.needSubscribe
    }

    /**
     * The state is captured before the suspending load of recent photos, and the reducer receives
     * that earlier snapshot as the current state.
     */
    private suspend fun displaySingleMotion(motion: FeedCollectionItem.Motion) {
        val oldState = state.value
        val recent = galleryRepository.loadRecentlyUsedPhotos(layoutType = layoutType)

        setState(
            MotionStateReducer(
                currentState = oldState,
                motion = motion,
                viewModel = this@CarouselViewModel,
                imageContent = recent
            )
        )
    }

    /**
     * The camera click is tracked before the paywall check. With no paywall, the DismissAction
     * effect is set only when the permission was granted. With a paywall, the subscription source
     * gets null category fields if the collection lookup returns null.
     */
    private suspend fun onTakePhotoClick(allowed: Boolean) {
        val motion = getSelectedMotion() ?: return
        onAnalyticEvent(MotionAnalyticsAction.CameraClicked(motion))

        val shouldShowSubscription = shouldShowPaywall(
            displayStrategy = loadSettings().displayStrategy,
            motion = motion
        )
        if (!shouldShowSubscription) {
            if (allowed) {
                setEffect(DismissAction)
            }
            return
        }

        val collection = collectionRepository.loadCollectionById(
            motion.motionCollectionId
        )
        val source = SubscriptionSource.ProMotion(
            id = motion.motionItemId,
            title = motion.title,
            categoryId = collection?.id,
            categoryTitle = collection?.title
        )
        setEffect(ShowSubscriptionAction(proMotion = source))
    }

    /**
     * A model event is passed through unchanged. For a URI event the image size is loaded first.
     * If it cannot be read, the error is logged and an unselected PHOTOS UserContent with
     * Uri.EMPTY and a 0×0 size is returned, and callers continue with that.
     */
    private suspend fun mapToImageContentUiModel(event: ImagePickerAction.ImageSourceEvent): ImageContentUiModel {
        return when (event) {
            is ImagePickerAction.ImageSourceEvent.ImageModelSelectedEvent -> event.model
            is ImagePickerAction.ImageSourceEvent.ImageUriSelectedEvent -> {
                val size = imageLoader.getImageSize(uri = event.uri).getOrNull()
                if (size == null) {
                    analytics.logError(NullPointerException("Could not fetch image size in carousel"))
                }
                size?.let {
                    imageContentUiModelMapper.mapUserContent(
                        uri = event.uri,
                        width = size.width,
                        height = size.height,
                        source = event.source,
                        isSelected = true
                    )
                } ?: ImageContentUiModel.UserContent(
                    uri = Uri.EMPTY,
                    width = 0,
                    height = 0,
                    isSelected = false,
                    type = PhotoSource.PHOTOS
                )
            }
        }
    }

    /**
     * Used during onboarding when taking a photo is not enabled. It skips selection and the
     * paywall and animates the focused motion, not the selected one. Before the AnimateFlowAction
     * effect is emitted, the photo is added to the recent list and the motion is stored if
     * missing.
     */
    private suspend fun handleImmediateProcess(event: ImagePickerAction.ImageSourceEvent) {
        val oldState = state.value as? CollectionUiState.DisplayContent ?: return

        val newImage = mapToImageContentUiModel(event = event)

        val motion = oldState.motions.firstOrNull { it.motionItemId == oldState.focusedMotionId }
        if (motion == null) {
            analytics.logError(Exception("can't open animate: motion is null"))
            return
        }

        addToRecentlyUsedPhotos(photos = listOf(newImage))

        collectionRepository.saveMotionIfMissing(
            motion = motion
        )

        // Popular content keeps its id and sends its URI as a URL string. Any other model is
        // passed on as an Android URI.
        val imageContent = if (newImage is ImageContentUiModel.PopularContent) {
            ImageContent.Popular(
                imageId = newImage.imageId,
                imageUrl = newImage.uri.toString(),
                width = newImage.width,
                height = newImage.height
            )
        } else {
            ImageContent.AndroidUri(uri = newImage.uri)
        }

        val navArgs = AnimateFlowAction(
            motion = motion,
            content = imageContent,
            viewModel = this
        )
        emitEffect(navArgs)
    }

    /**
     * Opens image processing directly when no paywall applies, first saving the selected images
     * that have content to the recent list. Otherwise it emits OpenSubscriptionAction. A later
     * SubscriptionScreenCloseEvent with didUserSubscribe reopens processing with the selection
     * current at that time.
     */
    private suspend fun handleImageProcessingClick() {
        val display = state.value as? CollectionUiState.DisplayContent ?: return

        val selectionMode = display.selectionMode
        val selectedImages = selectionMode.selectedImages

        val motion = getSelectedMotion() ?: return
        val shouldShowSubscription = shouldShowPaywall(
            displayStrategy = loadSettings().displayStrategy,
            motion = motion
        )
        if (!shouldShowSubscription) {
            addToRecentlyUsedPhotos(photos = selectedImages.mapNotNull { it.imageContent })
            openImageProcessingScreen(
                motion = motion,
                selectedImages = selectedImages
            )
            return
        }

        val collection = collectionRepository.loadCollectionById(
            motion.motionCollectionId
        )

        val subscriptionSource = SubscriptionSource.ProMotion(
            id = motion.motionItemId,
            title = motion.title,
            categoryId = collection?.id,
            categoryTitle = collection?.title
        )
        setEffect(OpenSubscriptionAction(proMotion = subscriptionSource))
    }

    /**
     * A null motion is logged and nothing opens. Images with no content are dropped by mapNotNull
     * in both argument types.
     */
    private suspend fun openImageProcessingScreen(
        motion: FeedCollectionItem.Motion?,
        selectedImages: List<ScalableImage>
    ) {
        if (motion == null) {
            analytics.logError(Exception("can't open animate: motion is null"))
            return
        }

        // Preconfigured intros are not written to the collection repository. Other strategies make
        // sure the motion is stored before navigating.
        if (loadSettings().displayStrategy !is DisplayStrategy.DisplayPreconfigured) {
            collectionRepository.saveMotionIfMissing(motion = motion)
        }
        val displayStrategy = loadSettings().displayStrategy
        // The preconfigured branch carries the intro id. The other branch carries the onboarding
        // flag, and both pass the search query from the navigation arguments.
        val animateNavArg = if (displayStrategy is DisplayStrategy.DisplayPreconfigured) {
            ImageProcessingScreenArguments.Animate.PreconfiguredVideo(
                motionId = motion.motionItemId,
                collectionId = motion.motionCollectionId,
                actorsCount = motion.actors.size,
                images = selectedImages.mapNotNull { it.toImageContent() },
                searchQuery = loadSettings().searchQuery,
                preconfiguredVideoId = displayStrategy.preconfiguredIntroId
            )
        } else {
            ImageProcessingScreenArguments.Animate.InitFlow(
                motionId = motion.motionItemId,
                collectionId = motion.motionCollectionId,
                actorsCount = motion.actors.size,
                content = selectedImages.mapNotNull { it.toImageContent() },
                searchQuery = loadSettings().searchQuery,
                isOnboarding = loadSettings().isOnboarding
            )
        }
        val navArgs = OpenAnimateAction(animate = animateNavArg)
        emitEffect(navArgs)
    }

    /**
     * Does nothing unless the state is DisplayContent. The analytics mode flag is updated and the
     * toggle is logged before the new selection mode is applied to the state.
     */
    private suspend fun toggleGalleryMode() {
        val oldValue = state.value as? CollectionUiState.DisplayContent ?: return
        val motion = getSelectedMotion()
        // Single to multi creates two sections with multiplier 2. The current photo, which may
        // have no image, is unselected, and an empty placeholder is selected. Multi to single
        // keeps the first section image, or no image when no section has one.
        val newSelectionMode = when (val selectionMode = oldValue.selectionMode) {
            is SelectionState.SingleSelect -> {
                // The existing photo keeps the screen width as fitWidth, while the placeholder
                // below uses 0.
                val selectedPhoto = ScalableImage(
                    imageContent = selectionMode.selectedPhoto.imageContent,
                    multiplier = 2,
                    fitWidth = selectedIndex,
                    isSelected = false
                )
                // The second section is an empty, selected placeholder for the collage
                val placeholder = ScalableImage(
                    imageContent = null,
                    multiplier = 2,
                    fitWidth = 0,
                    isSelected = true
                )
                // The first argument is the same ScalableImage object that becomes the first
                // collage section.
                SelectionState.MultiSelect(selectedPhoto, listOf(selectedPhoto, placeholder))
            }

            is SelectionState.MultiSelect -> {
                val imageContent = selectionMode.collageSections.firstOrNull { it.imageContent != null }?.imageContent
                SelectionState.SingleSelect(
                    ScalableImage(
                        imageContent = imageContent,
                        multiplier = 1,
                        fitWidth = selectedIndex
                    )
                )
            }
        }
        analytics.collageEnabled = newSelectionMode is SelectionState.MultiSelect
        analytics.collageToggleTap(motion, getCurrentMotions())
        setState(
            SetResultReducer(
                displayContent = oldValue,
                selectionMode = newSelectionMode
            )
        )
    }

    /**
     * Some branches suspend inline while others launch into viewModelScope and return at once. A
     * return inside a branch leaves the whole handler, and most branches do nothing unless the
     * state is DisplayContent.
     */
    override suspend fun handleEvent(event: ImagePickerAction) {
        when (event) {
            // Runs NativeGalleryClickAction with this view model in a new coroutine, so the
            // handler does not wait for it.
            ImagePickerAction.BackClickEvent -> {
                viewModelScope.launch {
                    NativeGalleryClickAction(this@CarouselViewModel)()
                }
            }

            // Toggles editor mode only when taking a photo is not enabled and content is
            // displayed. RetryClickEvent below does the same.
            ImagePickerAction.RateAppEvent -> {
                if (!canTakePhoto) {
                    (state.value as? CollectionUiState.DisplayContent)?.let {
                        setState(ToggleEditorModeReducer(state = it))
                    }
                }
            }

            is ImagePickerAction.FeedCollectionActionEvent -> {
                onAnalyticEvent(event.event)
            }

            is ImagePickerAction.CantChooseImageEvent -> {
                timber.log.Timber.e(event.exception, "can't run image chooser")
                analytics.logError(throwable = event.exception)
            }

            ImagePickerAction.CloseClickEvent -> {
                (state.value as? CollectionUiState.DisplayContent)?.let { oldState ->
                    setState(
                        SetPhotoEditorReducer(state = oldState)
                    )
                }
            }

            is ImagePickerAction.ImageSourceEvent -> {
                // Example: in onboarding with the remote flag off, canTakePhoto is false, so the
                // image is processed at once. Outside onboarding, or with the flag on, the click
                // only changes the selection.
                if (!canTakePhoto && loadSettings().isOnboarding) {
                    handleImmediateProcess(event = event)
                } else {
                    onGalleryUiModelClick(event = event)
                }
            }

            is ImagePickerAction.MotionFocusedEvent -> {
                onMotionFocused(motion = event.motion)
            }

            is ImagePickerAction.ToggleFavouriteEvent -> {
                viewModelScope.launch {
                    toggleFavourites(event = event)
                }
            }

            is ImagePickerAction.ToggleIsPlayingEvent -> {
                onAnalyticEvent(MotionAnalyticsAction.PlayClicked(motion = event.motion))
                viewModelScope.launch {
                    toggleIsPlaying(motion = event.motion)
                }
            }

            is ImagePickerAction.OnTranslationChangedEvent -> {
                // In single mode the selected photo gets the new translation. In multi mode the
                // first selected section gets it, and nothing happens when no section is selected.
                val oldState = state.value as? CollectionUiState.DisplayContent ?: return
                when (val selectionMode = oldState.selectionMode) {
                    is SelectionState.SingleSelect -> {
                        val newPhoto = selectionMode.selectedPhoto.copy(
                            translation = event.translation
                        )
                        setState(
                            SetSelectedPhotoStateUpdate(
                                state = oldState,
                                photoState = selectionMode,
                                photo = newPhoto
                            )
                        )
                    }

                    is SelectionState.MultiSelect -> {
                        val selectedSection =
                            selectionMode.collageSections.firstOrNull { it.isSelected } ?: return
                        val newImageState = selectedSection.copy(
                            translation = event.translation
                        )
                        setState(
                            ClearSelectionStateUpdate(
                                state = oldState,
                                photoCollection = selectionMode,
                                photo = newImageState
                            )
                        )
                    }
                }
            }

            // In single mode the current photo is passed unchanged to SelectPhotoStateUpdate. In
            // multi mode the first selected section toggles its expanded flag and resets its
            // translation.
            ImagePickerAction.PaywallRequestEvent -> {
                val oldState = state.value as? CollectionUiState.DisplayContent ?: return
                when (val selectionMode = oldState.selectionMode) {
                    is SelectionState.SingleSelect -> {
                        val photo = selectionMode.selectedPhoto
                        setState(
                            SelectPhotoStateUpdate(
                                state = oldState,
                                photoState = selectionMode,
                                photo = photo
                            )
                        )
                    }

                    is SelectionState.MultiSelect -> {
                        val selectedSection =
                            selectionMode.collageSections.firstOrNull { it.isSelected } ?: return
                        val newPhoto = selectedSection.copy(
                            scale = if (selectedSection.scale == 1f) {
                                selectedSection.fitScale
                            } else {
                                1f
                            },
                            translation = Offset.Zero,
                            isExpanded = !selectedSection.isExpanded
                        )
                        setState(
                            MarkPhotoSelectedStateUpdate(
                                state = oldState,
                                photoCollection = selectionMode,
                                photo = newPhoto
                            )
                        )
                    }
                }
            }

            ImagePickerAction.RetryClickEvent -> {
                if (!canTakePhoto) {
                    (state.value as? CollectionUiState.DisplayContent)?.let {
                        setState(ToggleEditorModeReducer(state = it))
                    }
                }
            }

            is ImagePickerAction.SubscriptionScreenCloseEvent -> {
                // Only a completed subscription continues to image processing. Outside
                // DisplayContent the image list is empty, and a null motion is logged inside
                // openImageProcessingScreen.
                if (event.didUserSubscribe) {
                    val motion = getSelectedMotion()
                    val selectedImages = (state.value as? CollectionUiState.DisplayContent)
                        ?.selectionMode
                        ?.selectedImages
                        .orEmpty()
                    openImageProcessingScreen(motion = motion, selectedImages = selectedImages)
                }
            }

            ImagePickerAction.SubscribeClickEvent -> {
                getSelectedMotion()?.let { motion ->
                    onAnalyticEvent(MotionAnalyticsAction.NativeGalleryClosed(motion = motion))
                }
            }

            is ImagePickerAction.TakePhotoClickEvent -> {
                onTakePhotoClick(allowed = event.isGranted)
            }

            ImagePickerAction.DownloadClickEvent -> {
                handleImageProcessingClick()
            }

            is ImagePickerAction.EnterScreenEvent -> {
                // The width is stored before the load is launched, so sections built while loading
                // already receive it as fitWidth.
                selectedIndex = event.screenWidth
                viewModelScope.launch {
                    onEnterScreen()
                }
            }

            is ImagePickerAction.OnTabSelectedEvent -> {
                (state.value as? CollectionUiState.DisplayContent)?.let { oldState ->
                    setState(
                        SetDisplayModeStateUpdate(
                            state = oldState,
                            modeValue = event.index
                        )
                    )
                }
            }

            is ImagePickerAction.CollagePlaceholderClickedEvent -> {
                // Single-select mode ignores placeholder clicks.
                val oldState = state.value as? CollectionUiState.DisplayContent ?: return
                when (val selectionMode = oldState.selectionMode) {
                    is SelectionState.SingleSelect -> {
                        return
                    }

                    is SelectionState.MultiSelect -> {
                        // event.id is treated as a section index, and exactly the section at that
                        // index becomes selected. It must be within the section range, because
                        // first below throws NoSuchElementException when no section is selected.
                        val newSections = selectionMode.collageSections.mapIndexed { index, oldImage ->
                            oldImage.copy(isSelected = index == event.id)
                        }
                        val selectedImage = newSections.first { it.isSelected }
                        setState(
                            SetCollectionItemsReducer(
                                state = oldState,
                                content = selectionMode,
                                item = selectedImage,
                                items = newSections
                            )
                        )
                    }
                }
            }

            ImagePickerAction.ShareClickEvent -> {
                // Only sets the IdleStateSupplier effect and leaves the state untouched.
                setEffect(IdleStateSupplier)
            }

            ImagePickerAction.ShareEvent -> {
                toggleGalleryMode()
            }

            ImagePickerAction.ViewReadyEvent -> {
                // Requests the next page only when the paginator's nextKey is neither null nor
                // empty. The load runs in its own coroutine.
                if (motionFlow.nextKey.isNullOrEmpty().not()) {
                    viewModelScope.launch {
                        motionFlow.loadNext()
                    }
                }
            }
        }
    }

    /**
     * Sets isPlaying to true only on the item at the given index. Other items keep their own flag,
     * and an out-of-range index returns an equal copy of the list.
     */
    internal fun List<FeedCollectionItem.Motion>.focusMotionAt(
        selectedMotionIndex: Int
    ): List<FeedCollectionItem.Motion> {
        return mapIndexed { index, motion ->
            if (index == selectedMotionIndex) {
                motion.copy(isPlaying = true)
            } else {
                motion
            }
        }
    }
}

package revive.app.feature.carousel.presentation

import actions.MotionAnalyticsAction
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
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import mapper.ImageContentUiModelMapper
import media.source.PhotoSource
import carousel.CarouselScreenNavArgs
import revive.onboarding.RemoteOnboardingConfig
import pagination.CollectionPaginator
import app.paywall.config.RemotePaywallConfig
import permissions.hasReadStoragePermission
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
import screen.PaginatorRefreshHandler
import app.carousel.screen.PaginatorResultMapper
import screen.PrepareSelectPhotoStateUpdate
import screen.PrepareSelectedPhotoStateUpdate
import app.carousel.screen.SelectFirstSelectedStateUpdate
import app.carousel.screen.SelectPhotoStateUpdate
import app.carousel.screen.SetDisplayModeStateUpdate
import app.carousel.screen.SetImageStateReducer
import app.carousel.screen.SetPhotoEditorReducer
import app.carousel.screen.SetSelectedPhotoStateUpdate
import app.carousel.screen.ToggleEditorModeReducer
import app.gallery.state.ScalableImage
import app.gallery.state.SelectionState
import selection.toImageContent
import app.recorder.FeedCollectionsUiMapper

class CarouselViewModel(
    context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val collectionRepository: FeedCollectionRepository,
    private val billingClient: AppBilling,
    private val toggleFavouriteUseCase: ToggleFavouriteUseCase,
    private val galleryRepository: GalleryRepositoryImpl,
    private val imageContentUiModelMapper: ImageContentUiModelMapper,
    private val imageLoader: ImageLoader,
    private val subscriptionConfig: RemotePaywallConfig,
    private val onboardingRemoteConfig: RemoteOnboardingConfig,
    private val getIntroPreconfiguredInitialData: GetIntroPreconfiguredInitialData,
    private val motionUiMapper: FeedCollectionsUiMapper,
    analyticsFactory: CarouselAnalyticsFactory
) : BaseViewModel<ImagePickerAction, CollectionUiState>(initialValue = CollectionUiState.Idle) {

    /**
     * Read once when the view model is built. A permission granted later has no effect here until
     * the view model is created again. The same value goes to every loadRecentlyUsedPhotos call.
     */
    private val layoutType = if (context.hasReadStoragePermission()) {
        1
    } else {
        2
    }

    private val contentSource = if (context.hasReadStoragePermission()) {
        ContentSource.USER_GALLERY
    } else {
        ContentSource.POPULAR_CONTENT
    }

    /**
     * loadSettings() reads the nav args from savedStateHandle on each call. These two reads return
     * the same screen arguments.
     */
    private val analytics = analyticsFactory.create(
        summarySearchQuery = loadSettings().searchQuery,
        summaryDisplayStrategy = loadSettings().displayStrategy
    )

    private var selectedIndex = 0

    /**
     * Only DisplayCarousel supplies a starting cursor. Every other strategy passes null as the
     * initial key.
     */
    private val motionFlow = CollectionPaginator(
        initialKey = (loadSettings().displayStrategy as? DisplayStrategy.DisplayCarousel)?.nextCursor,
        loadData = MotionPaginatorLoader(this),
        mapData = PaginatorResultMapper(),
        refreshData = PaginatorRefreshHandler(),
        onError = PaginatorErrorHandler(this),
        onLoading = NoOpBooleanHandler
    )

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block must stay
     * below the analytics property, or analytics is not yet assigned when it runs.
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

    private val isCachingEnabled: Boolean
        get() = loadSettings().isOnboarding

    private val canTakePhoto: Boolean
        get() = isCachingEnabled && onboardingRemoteConfig.isSkipMotionScreenSelectEnabled()

    /**
     * canTakePhoto already implies isCachingEnabled, so the second clause equals !canTakePhoto.
     * For example, onboarding with the remote flag on gives canTakePhoto = true and capture not
     * allowed. Outside onboarding it is always allowed unless the strategy is
     * DisplayPreconfigured.
     */
    private val isCaptureAllowed: Boolean
        get() = loadSettings().displayStrategy !is DisplayStrategy.DisplayPreconfigured
                && (!isCachingEnabled || !canTakePhoto)

    private fun loadSettings(): CarouselScreenNavArgs {
        return CarouselScreenDestination.argsFrom(savedStateHandle)
    }

    /**
     * Returns null when the screen is not showing content yet, or when no motion matches
     * selectedMotionId.
     */
    private fun getSelectedMotion(): FeedCollectionItem.Motion? {
        val display = state.value as? CollectionUiState.DisplayContent ?: return null
        return display.motions.firstOrNull { it.motionItemId == display.selectedMotionId }
    }

    private fun getCurrentMotions(): List<FeedCollectionItem.Motion> {
        return (state.value as? CollectionUiState.DisplayContent)?.motions.orEmpty()
    }

    private suspend fun loadSingleMotion(strategy: DisplayStrategy) {
        // onEnterScreen routes only DisplayFromDeeplink and DisplaySingleCached here. The first
        // branch guards against misuse: it logs, falls back to the default state and stops.
        val collectionResult = when (strategy) {
            is DisplayStrategy.DisplayCarousel, is DisplayStrategy.DisplayPreconfigured -> {
                timber.log.Timber.e("not a single motion strategy: $strategy")
                analytics.analytics.trackDevCommon("loadSingleMotion called with invalid strategy")
                setEffect(DefaultStateSupplier)
                return
            }

            is DisplayStrategy.DisplayFromDeeplink -> {
                collectionRepository.searchMotions(
                    videoId = strategy.videoId,
                    motionId = strategy.motionId
                )
            }

            is DisplayStrategy.DisplaySingleCached -> {
                collectionRepository.searchMotions(videoId = null, motionId = strategy.introId)
            }
        }

        // The failure path sets the empty state. Execution then ends at the getOrNull() return
        // below, so nothing else runs on failure.
        collectionResult.onFailure {
            timber.log.Timber.e(it, "can't get motion by id $strategy")
            if (strategy is DisplayStrategy.DisplayFromDeeplink) {
                analytics.analytics.trackInvalidDeeplink("wrong motion id: ${strategy.videoId ?: strategy.motionId}")
            } else {
                analytics.analytics.trackDevCommon("can't get motion by id $strategy")
            }
            setEffect(sideEffect = EmptyStateSupplier)
        }

        val firstItem = collectionResult.getOrNull() ?: return

        // Overrides the ONBOARDING/CAROUSEL feature source set in init. This happens only once a
        // deeplinked motion has actually loaded.
        if (strategy is DisplayStrategy.DisplayFromDeeplink) {
            analytics.analytics.savedData.featureSource = ReviveAnalytics.FeatureSource.DEEPLINK
            analytics.analytics.trackDeeplink(MotionAnalyticProperty(firstItem))
        }

        // A single motion is shown already playing.
        val motion = firstItem.copy(isPlaying = true)
        displaySingleMotion(motion = motion)
    }

    /**
     * Reads the collection from cache and keeps only Motion items. On failure the error is logged
     * and the state is left unchanged. A null result with no exception returns silently.
     */
    private suspend fun loadCollectionMotions(collectionId: Long, selectedMotionIndex: Int) {
        val collectionResult = collectionRepository.loadCollectionWithStrategy(
            strategy = CollectionLoadStrategy.Cache(id = collectionId, hasAccessToken = true)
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

        // Only the motion at selectedMotionIndex is forced to play. Other items keep their stored
        // isPlaying. An index past the end, e.g. 5 with 3 items, changes nothing.
        val items = motions.focusMotionAt(selectedMotionIndex)
        setState(
            BuildLoadedStateUpdate(
                motions = items,
                viewModel = this@CarouselViewModel,
                recent = galleryRepository.loadRecentlyUsedPhotos(layoutType = layoutType),
                selectedMotion = items.firstOrNull { it.isPlaying }
            )
        )
    }

    /**
     * collect suspends for as long as the repository flow stays open. Callers do not resume until
     * it completes or fails. Any throwable ends in FailureReducer.
     */
    private suspend fun subscribeOnCollection(
        collectionId: Long,
        selectedMotionIndex: Int,
        selectedMotion: FeedCollectionItem.Motion?
    ) {
        try {
            collectionRepository.observeCollection(collectionId = collectionId)
                .collect(
                    MotionCollectionMapper(
                        selectedMotion = selectedMotion,
                        viewModel = this@CarouselViewModel,
                        selectedMotionIndex = selectedMotionIndex
                    )
                )
        } catch (e: Throwable) {
            analytics.logError(e)
            timber.log.Timber.e(e)
            setState(sideEffect = FailureReducer(e))
        }
    }

    private suspend fun addToRecentlyUsedPhotos(photos: List<ImageContentUiModel>) {
        // Photos that already came from the recent list are not stored again. An empty result
        // skips the repository call entirely.
        val toSave = photos.filter { it.source != PhotoSource.RECENT_PHOTOS }
        if (toSave.isEmpty()) return

        galleryRepository.updateRecentlyUsedPhotos(photos = toSave)
            .onSuccess { timber.log.Timber.i("Photo successfully stored as recently used") }
            .onFailure { timber.log.Timber.e(it, "can't save to recently used photos") }
    }

    /**
     * On failure the empty state is shown. The preconfigured motion is mapped with needSubscribe =
     * false. When a category is known, the whole category collection is observed with this motion
     * preselected. Otherwise only this one motion is displayed.
     */
    private suspend fun preparePreconfiguredMotion(collectionId: Long) {
        val motion = getIntroPreconfiguredInitialData(
            GetIntroPreconfiguredInitialData.Params(targetCollectionId = collectionId)
        ).getOrElse { e ->
            timber.log.Timber.e(e, "preparePreconfigured failed for $collectionId id")
            analytics.analytics.trackGeneralError("preparePreconfigured failed for $collectionId id", e)
            setEffect(sideEffect = EmptyStateProvider)
            return
        }

        val preconfigured = motion.introPreconfigured.collection.let {
            motionUiMapper.toMotionFromCollection(collection = it, needSubscribe = false)
        }

        motion.categoryInfo?.let {
            subscribeOnCollection(
                collectionId = it.id,
                selectedMotionIndex = 0,
                selectedMotion = preconfigured
            )
        } ?: displaySingleMotion(motion = preconfigured)
    }

    /**
     * Does nothing until a motion is selected. The analytics event fires only for INTRO and PHOTOS
     * sources.
     */
    private suspend fun onGalleryUiModelClick(event: ImagePickerAction.ImageSourceEvent) {
        val selectedMotion = getSelectedMotion() ?: return
        val clickedModel = mapToImageContentUiModel(event = event)

        when (clickedModel.source) {
            PhotoSource.INTRO, PhotoSource.PHOTOS -> {
                onAnalyticEvent(MotionAnalyticsAction.NativeGalleryPhotoSelected(motion = selectedMotion))
            }

            PhotoSource.POPULAR, PhotoSource.CAMERA, PhotoSource.RECENT_PHOTOS -> Unit
        }

        val oldState = state.value as? CollectionUiState.DisplayContent ?: return

        // An exhaustive mapping. Adding a PhotoSource value requires a branch here.
        analytics.analytics.savedData.userContentSource = when (clickedModel.source) {
            PhotoSource.POPULAR -> ReviveAnalytics.UserContentSource.POPULAR
            PhotoSource.CAMERA -> ReviveAnalytics.UserContentSource.CAMERA
            PhotoSource.RECENT_PHOTOS -> ReviveAnalytics.UserContentSource.RECENT_PHOTOS
            PhotoSource.PHOTOS -> ReviveAnalytics.UserContentSource.GALLERY
            PhotoSource.INTRO -> ReviveAnalytics.UserContentSource.NATIVE_GALLERY
        }

        when (oldState.selectionMode) {
            is SelectionState.SingleSelect -> {
                // State is read again because mapToImageContentUiModel may have suspended since
                // oldState was taken.
                val newState = state.value as? CollectionUiState.DisplayContent ?: return
                // Clicking the image that is already selected is a no-op.
                if (newState.selectionMode.selectedPhoto.imageContent?.id == clickedModel.id) return

                setState(
                    sideEffect = SetImageStateReducer(
                        oldState = newState,
                        viewModel = this@CarouselViewModel,
                        clickedImage = clickedModel
                    )
                )
            }

            is SelectionState.MultiSelect -> {
                val newState = state.value as? CollectionUiState.DisplayContent ?: return
                val newSelectionMode = newState.selectionMode as? SelectionState.MultiSelect ?: return

                // Only the currently selected collage section receives the new image. Its
                // multiplier is kept.
                val newSections = newSelectionMode.collageSections.map {
                    if (it.isSelected) {
                        ScalableImage(
                            imageContent = clickedModel,
                            multiplier = it.multiplier,
                            clickedAt = selectedIndex
                        )
                    } else {
                        it
                    }
                }
                setState(
                    sideEffect = SelectFirstSelectedStateUpdate(
                        oldState = newState,
                        selectionMode = newSelectionMode,
                        newSections = newSections
                    )
                )
            }
        }
    }

    /**
     * Fire-and-forget. The motions list is read when the coroutine runs, not when the action was
     * raised.
     */
    private fun onAnalyticEvent(action: MotionAnalyticsAction) {
        viewModelScope.launch {
            analytics.trackAnalyticEvent(action, getCurrentMotions())
        }
    }

    /**
     * Focus is recorded first. Playback is then started in a separate coroutine. Only motions
     * still flagged new are written back, and a write failure is logged without being rethrown.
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

    private fun toggleIsPlaying(motion: FeedCollectionItem.Motion) {
        setState {
            val display = this as? CollectionUiState.DisplayContent ?: return@setState this
            display.copy(
                motions = display.motions.map {
                    // At most one motion plays afterwards. The target's new value negates the
                    // isPlaying of the motion passed in, not the current state. For example, A
                    // passed with false makes A play and stops all others, while A passed with
                    // true stops everything.
                    it.copy(isPlaying = it.motionItemId == motion.motionItemId && !motion.isPlaying)
                }
            )
        }
    }

    /**
     * On failure the state is left unchanged. The returned value is applied to every motion whose
     * motionCollectionId matches, not just the clicked item.
     */
    private suspend fun toggleFavourites(event: ImagePickerAction.ToggleFavouriteEvent) {
        val newValue = toggleFavouriteUseCase(
            params = ToggleFavouriteUseCase.Params(
                itemId = event.collectionItemId,
                shouldAdd = !event.isFavourite
            )
        ).getOrElse { e ->
            timber.log.Timber.e(e)
            analytics.logError(e)
            return
        }

        setState {
            val display = this as? CollectionUiState.DisplayContent ?: return@setState this
            val newMotions = display.motions.map { motion ->
                if (motion.motionCollectionId == event.collectionId) {
                    motion.copy(isFavourite = newValue)
                } else {
                    motion
                }
            }

            display.copy(motions = newMotions)
        }
    }

    /**
     * DisplayCarousel and DisplayPreconfigured have their own loaders. Every other strategy goes
     * through loadSingleMotion.
     */
    private suspend fun onEnterScreen() {
        when (val strategy = loadSettings().displayStrategy) {
            is DisplayStrategy.DisplayCarousel -> {
                loadCollectionMotions(
                    collectionId = strategy.collectionId,
                    selectedMotionIndex = strategy.selectedMotionIndex
                )
            }

            is DisplayStrategy.DisplayPreconfigured -> {
                preparePreconfiguredMotion(collectionId = strategy.id)
            }

            else -> {
                loadSingleMotion(strategy = strategy)
            }
        }
    }

    private suspend fun shouldShowPaywall(
        displayStrategy: DisplayStrategy,
        motion: FeedCollectionItem.Motion
    ): Boolean = coroutineScope {
        // A paywall is needed only outside preconfigured flows, when capture is allowed and the
        // motion requires a subscription.
        displayStrategy !is DisplayStrategy.DisplayPreconfigured && isCaptureAllowed && motion.needSubscribe
    }

    private suspend fun displaySingleMotion(motion: FeedCollectionItem.Motion) {
        // The state is captured before the recent-photos load suspends, and that snapshot is what
        // the reducer receives.
        val oldState = state.value
        val recent = galleryRepository.loadRecentlyUsedPhotos(layoutType = layoutType)

        setState(
            sideEffect = MotionSideEffectReducer(
                oldState = oldState,
                motion = motion,
                viewModel = this@CarouselViewModel,
                recent = recent
            )
        )
    }

    private suspend fun onTakePhotoClick(allowed: Boolean) {
        val motion = getSelectedMotion() ?: return
        onAnalyticEvent(MotionAnalyticsAction.CameraClicked(motion))

        val shouldShowSubscription = shouldShowPaywall(
            displayStrategy = loadSettings().displayStrategy,
            motion = motion
        )
        // Without a paywall, the screen is dismissed only when the permission was granted.
        // Otherwise nothing else happens.
        if (!shouldShowSubscription) {
            if (allowed) {
                setEffect(DismissAction)
            }
            return
        }

        val collection = collectionRepository.loadCollectionById(
            collectionId = motion.motionItemId
        )
        val source = SubscriptionSource.ProMotion(
            deeplinkVideoId = motion.motionItemId,
            deeplinkVideoTitle = motion.title,
            collectionId = collection?.id,
            collectionTitle = collection?.title
        )
        setEffect(sideEffect = ShowSubscriptionAction(subscriptionSource = source))
    }

    private suspend fun mapToImageContentUiModel(event: ImagePickerAction.ImageSourceEvent): ImageContentUiModel {
        return when (event) {
            is ImagePickerAction.ImageSourceEvent.ImageModelSelectedEvent -> event.model
            is ImagePickerAction.ImageSourceEvent.ImageUriSelectedEvent -> {
                // When the size cannot be read, an error is logged and a placeholder is returned:
                // an empty Uri, 0×0, not pro, PHOTOS source. A successfully read image is mapped
                // with isPro = true.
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
                        isPro = true
                    )
                } ?: ImageContentUiModel.UserContent(
                    uri = Uri.EMPTY,
                    width = 0,
                    height = 0,
                    isPro = false,
                    source = PhotoSource.PHOTOS
                )
            }
        }
    }

    /**
     * Used in onboarding when the remote skip flag is off. It takes the focused motion, not the
     * selected one.
     */
    private suspend fun handleImmediateProcess(event: ImagePickerAction.ImageSourceEvent) {
        val oldState = state.value as? CollectionUiState.DisplayContent ?: return

        val newImage = mapToImageContentUiModel(event = event)

        val motion = oldState.motions.firstOrNull { it.motionItemId == oldState.focusedMotionId }
        if (motion == null) {
            analytics.logError(Exception("can't open animate: motion is null"))
            return
        }

        // The photo is recorded as recently used and the motion is deleted from the repository
        // before navigation is emitted.
        addToRecentlyUsedPhotos(photos = listOf(newImage))

        collectionRepository.deleteMotion(
            motionItem = motion
        )

        // Popular content keeps its id, preview URL and size. Everything else is passed on by Uri
        // only.
        val imageContent = if (newImage is ImageContentUiModel.PopularContent) {
            ImageContent.Popular(
                imageId = newImage.imageId,
                previewUrl = newImage.uri.toString(),
                width = newImage.width,
                height = newImage.height
            )
        } else {
            ImageContent.AndroidUri(uri = newImage.uri)
        }

        val navArgs = AnimateFlowAction(
            video = motion,
            image = imageContent,
            viewModel = this
        )
        emitEffect(navArgs)
    }

    private suspend fun handleImageProcessingClick() {
        val display = state.value as? CollectionUiState.DisplayContent ?: return

        val selectionMode = display.selectionMode
        val selectedImages = selectionMode.selectedImages

        val motion = getSelectedMotion() ?: return
        val shouldShowSubscription = shouldShowPaywall(
            displayStrategy = loadSettings().displayStrategy,
            motion = motion
        )
        // Without a paywall, the selected photos are saved as recent before navigating. Sections
        // without an image are skipped.
        if (!shouldShowSubscription) {
            addToRecentlyUsedPhotos(photos = selectedImages.mapNotNull { it.imageContent })
            openImageProcessingScreen(
                motion = motion,
                selectedImages = selectedImages
            )
            return
        }

        // This lookup uses the motion's collection id so the paywall can show the collection
        // title. Both fields stay null when the collection is not found.
        val collection = collectionRepository.loadCollectionById(
            collectionId = motion.motionCollectionId
        )

        val subscriptionSource = SubscriptionSource.ProMotion(
            deeplinkVideoId = motion.motionItemId,
            deeplinkVideoTitle = motion.title,
            collectionId = collection?.id,
            collectionTitle = collection?.title
        )
        setEffect(OpenSubscriptionAction(source = subscriptionSource))
    }

    private suspend fun openImageProcessingScreen(
        motion: FeedCollectionItem.Motion?,
        selectedImages: List<ScalableImage>
    ) {
        // A null motion can come from SubscriptionScreenCloseEvent. It is logged and navigation is
        // skipped.
        if (motion == null) {
            analytics.logError(Exception("can't open animate: motion is null"))
            return
        }

        // Preconfigured motions are kept in the repository. All others are deleted before opening
        // the editor.
        if (loadSettings().displayStrategy !is DisplayStrategy.DisplayPreconfigured) {
            collectionRepository.deleteMotion(motionItem = motion)
        }
        val displayStrategy = loadSettings().displayStrategy
        val animateNavArg = if (displayStrategy is DisplayStrategy.DisplayPreconfigured) {
            ImageProcessingScreenArguments.Animate.PreconfiguredVideo(
                videoId = motion.motionItemId,
                collectionId = motion.motionCollectionId,
                choosenActors = motion.actors.size,
                selectedImages = selectedImages.mapNotNull { it.toImageContent() },
                searchQuery = loadSettings().searchQuery,
                preconfiguredId = displayStrategy.id
            )
        } else {
            ImageProcessingScreenArguments.Animate.InitFlow(
                videoId = motion.motionItemId,
                collectionId = motion.motionCollectionId,
                choosenActors = motion.actors.size,
                selectedImages = selectedImages.mapNotNull { it.toImageContent() },
                searchQuery = loadSettings().searchQuery,
                isOnboarding = loadSettings().isOnboarding
            )
        }
        val navArgs = OpenAnimateAction(navArg = animateNavArg)
        emitEffect(navArgs)
    }

    private suspend fun toggleGalleryMode() {
        val oldValue = state.value as? CollectionUiState.DisplayContent ?: return
        val motion = getSelectedMotion()
        // Single to multi creates two sections with multiplier 2. The current photo, which may
        // have no image, is unselected, and an empty placeholder is selected. Multi to single
        // requires at least one section with an image, because first() throws otherwise.
        val newSelectionMode = when (val selectionMode = oldValue.selectionMode) {
            is SelectionState.SingleSelect -> {
                val selectedPhoto = ScalableImage(
                    imageContent = selectionMode.selectedPhoto.imageContent,
                    multiplier = 2,
                    clickedAt = selectedIndex,
                    isSelected = false
                )
                // The second section is an empty, selected placeholder for the collage
                val placeholder = ScalableImage(
                    imageContent = null,
                    multiplier = 2,
                    clickedAt = 0,
                    isSelected = true
                )
                SelectionState.MultiSelect(selectedPhoto, listOf(selectedPhoto, placeholder))
            }

            is SelectionState.MultiSelect -> {
                val imageContent = selectionMode.collageSections.first { it.imageContent != null }.imageContent
                SelectionState.SingleSelect(
                    ScalableImage(
                        imageContent = imageContent,
                        multiplier = 1,
                        clickedAt = selectedIndex
                    )
                )
            }
        }
        // The collage flag is set before the tap is tracked, so the event reports the new mode.
        analytics.collageEnabled = newSelectionMode is SelectionState.MultiSelect
        analytics.collageToggleTap(motion, getCurrentMotions())
        setState(
            sideEffect = SetResultReducer(
                oldState = oldValue,
                selectionMode = newSelectionMode
            )
        )
    }

    override suspend fun handleEvent(event: ImagePickerAction) {
        when (event) {
            ImagePickerAction.BackClickEvent -> {
                // Launched so that handleEvent returns without waiting for the effect to be
                // delivered.
                viewModelScope.launch {
                    setEffect(sideEffect = SideEffectSupplier)
                }
            }

            ImagePickerAction.RateAppEvent -> {
                // Editor mode toggles only while canTakePhoto is false. RetryClickEvent below
                // follows the same rule.
                if (!canTakePhoto) {
                    (state.value as? CollectionUiState.DisplayContent)?.let {
                        setState(sideEffect = ToggleEditorModeReducer(oldState = it))
                    }
                }
            }

            is ImagePickerAction.AnalyticsEventWrapper -> {
                onAnalyticEvent(event.action)
            }

            is ImagePickerAction.CantChooseImageEvent -> {
                timber.log.Timber.e(event.throwable, "can't run image chooser")
                analytics.logError(throwable = event.throwable)
            }

            ImagePickerAction.CloseClickEvent -> {
                (state.value as? CollectionUiState.DisplayContent)?.let { oldState ->
                    setState(
                        sideEffect = SetPhotoEditorReducer(oldState = oldState)
                    )
                }
            }

            is ImagePickerAction.ImageSourceEvent -> {
                // True only in onboarding with the remote skip flag off. In that case a picked
                // image goes straight to animation instead of into the selection.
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
                // Launched so the favourite request does not hold up handling of later events.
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
                val oldState = state.value as? CollectionUiState.DisplayContent ?: return
                when (val selectionMode = oldState.selectionMode) {
                    is SelectionState.SingleSelect -> {
                        val newPhoto = selectionMode.selectedPhoto.copy(
                            translation = event.translation
                        )
                        setState(
                            sideEffect = SetSelectedPhotoStateUpdate(
                                oldState = oldState,
                                selectionMode = selectionMode,
                                selectedPhoto = newPhoto
                            )
                        )
                    }

                    is SelectionState.MultiSelect -> {
                        // Translation applies to the selected collage section only. With no
                        // section selected the event is ignored.
                        val selectedSection =
                            selectionMode.collageSections.firstOrNull { it.isSelected } ?: return
                        val newImageState = selectedSection.copy(
                            translation = event.translation
                        )
                        setState(
                            sideEffect = ClearSelectionStateUpdate(
                                oldState = oldState,
                                selectionMode = selectionMode,
                                selectedSection = newImageState
                            )
                        )
                    }
                }
            }

            ImagePickerAction.PaywallRequestEvent -> {
                val oldState = state.value as? CollectionUiState.DisplayContent ?: return
                when (val selectionMode = oldState.selectionMode) {
                    is SelectionState.SingleSelect -> {
                        val photo = selectionMode.selectedPhoto
                        setState(
                            sideEffect = PrepareSelectPhotoStateUpdate(
                                oldState = oldState,
                                selectionMode = selectionMode,
                                selectedPhoto = photo
                            )
                        )
                    }

                    is SelectionState.MultiSelect -> {
                        val selectedSection =
                            selectionMode.collageSections.firstOrNull { it.isSelected } ?: return
                        // Toggles between the scale 1f and fitScale using an exact float
                        // comparison. For example, scale 1f becomes fitScale, and any other value
                        // returns to 1f. Translation is reset and isExpanded is flipped.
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
                            sideEffect = PrepareSelectedPhotoStateUpdate(
                                oldState = oldState,
                                selectionMode = selectionMode,
                                selectedSection = newPhoto
                            )
                        )
                    }
                }
            }

            ImagePickerAction.RetryClickEvent -> {
                if (!canTakePhoto) {
                    (state.value as? CollectionUiState.DisplayContent)?.let {
                        setState(sideEffect = ToggleEditorModeReducer(oldState = it))
                    }
                }
            }

            is ImagePickerAction.SubscriptionScreenCloseEvent -> {
                // Editing opens only when the user subscribed. Closing the paywall without
                // subscribing leaves the screen as it is.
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
                // Stored before loading so that images clicked afterwards carry this value as
                // clickedAt.
                selectedIndex = event.screenWidth
                viewModelScope.launch {
                    onEnterScreen()
                }
            }

            is ImagePickerAction.OnTabSelectedEvent -> {
                (state.value as? CollectionUiState.DisplayContent)?.let { oldState ->
                    setState(
                        sideEffect = SetDisplayModeStateUpdate(
                            oldState = oldState,
                            newDisplayMode = event.index
                        )
                    )
                }
            }

            is ImagePickerAction.CollagePlaceholderClickedEvent -> {
                val oldState = state.value as? CollectionUiState.DisplayContent ?: return
                when (val selectionMode = oldState.selectionMode) {
                    is SelectionState.SingleSelect -> {
                        return
                    }

                    is SelectionState.MultiSelect -> {
                        // placeholderId is matched against list positions. A value outside the
                        // list leaves no section selected, and first() below then throws.
                        val newSections = selectionMode.collageSections.mapIndexed { index, oldImage ->
                            oldImage.copy(isSelected = index == event.placeholderId)
                        }
                        val selectedImage = newSections.first { it.isSelected }
                        setState(
                            sideEffect = SelectPhotoStateUpdate(
                                oldState = oldState,
                                selectionMode = selectionMode,
                                selectedPhoto = selectedImage,
                                newSections = newSections
                            )
                        )
                    }
                }
            }

            ImagePickerAction.ShareClickEvent -> {
                setEffect(sideEffect = IdleStateSupplier)
            }

            ImagePickerAction.ShareEvent -> {
                toggleGalleryMode()
            }

            ImagePickerAction.ViewReadyEvent -> {
                // Pages are requested only while the paginator has a non-empty next key. This
                // requires the carousel cursor or a key from an earlier page.
                if (motionFlow.nextKey.isNullOrEmpty().not()) {
                    viewModelScope.launch {
                        motionFlow.loadNextPage()
                    }
                }
            }
        }
    }

    /**
     * Returns a new list. The receiver and the motions it does not touch are left unchanged.
     */
    private fun List<FeedCollectionItem.Motion>.focusMotionAt(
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

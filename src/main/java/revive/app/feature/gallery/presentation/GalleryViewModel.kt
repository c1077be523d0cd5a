/*
 * Turns gallery screen actions into state changes, one-shot effects and analytics events. The
 * constructor queues OnPopularClick, so handleEvent runs onEnterScreen, which starts the paginator
 * and may add a recently used tab. Permission results log analytics, set a user property, and then
 * either load gallery images into state or emit a close or settings-snackbar effect. Selection
 * goes through SelectedImageStateReducer on the current state value, and OnSelectionCleared asks
 * for the next page only while the paginator still holds a key.
 */
package revive.app.feature.gallery.presentation

import app.presentation.base.BaseViewModel
import app.presentation.contract.BaseAction
import app.presentation.contract.UiEvent
import app.gallery.datasource.GalleryDataSource
import app.gallery.paginator.ErrorStateProvider
import app.gallery.paginator.IdleStateProvider
import app.gallery.paginator.ImageContentStateProvider
import app.gallery.paginator.EmptyStateProvider
import app.gallery.paginator.LoadingStateProvider
import app.gallery.paginator.PaginatorFactory
import app.gallery.paginator.SelectedImageStateReducer
import gallery.ui.GalleryAction
import gallery.ui.GalleryEvent
import gallery.ui.GalleryViewState
import app.gallery.state.PermissionType
import app.gallery.repository.GalleryRepositoryImpl
import revive.app.feature.analytics.ReviveAnalytics
import ui.tabs.TabUiModel

class GalleryViewModel(
  galleryRepository: GalleryRepositoryImpl,
  val analytics: ReviveAnalytics
) : BaseViewModel<GalleryViewState, UiEvent, BaseAction>(
  initialState = GalleryViewState()
) {
  /**
   * Same repository object as the constructor argument, used through the GalleryDataSource type by
   * the rest of the class.
   */
  val galleryRepository: GalleryDataSource = galleryRepository
  /**
   * PaginatorFactory(this) is built now, but the lazy initializer runs only on the first read of
   * value, in onEnterScreen or the OnSelectionCleared branch.
   */
  val photoCaptureLazy = lazy(PaginatorFactory(this))

  init {
    sendEvent(GalleryAction.OnPopularClick)
  }

  override suspend fun handleEvent(event: UiEvent) {
    // Every incoming event must be a GalleryAction, since the cast throws otherwise; the bound
    // action smart-casts in the branches that carry data.
    when (val action = event as GalleryAction) {
      GalleryAction.OnPopularClick -> {
        onEnterScreen()
      }

      GalleryAction.OnGalleryLoaded -> {
        analytics.delegate.eventSender.logEvent(
          "gallery_permission_popup_shown",
          mapOf(
            "session_id" to analytics.savedData.sessionId,
            "feature_source" to analytics.savedData.featureSource.label
          )
        )
        setEffect(IdleStateProvider)
      }

      is GalleryAction.OnPermissionResult -> {
        onPermissionResult(action.permission, action.isGranted)
      }

      is GalleryAction.OnTakePhotoClick -> {
        if (action.isGranted) {
          setEffect(EmptyStateProvider)
        } else {
          analytics.delegate.eventSender.logEvent(
            "camera_permission_popup_shown",
            mapOf(
              "session_id" to analytics.savedData.sessionId,
              "feature_source" to analytics.savedData.featureSource.label
            )
          )

          setEffect(LoadingStateProvider)
        }
      }

      is GalleryAction.ContentClicked -> {
        // Only selectable content changes the selection state, yet the content effect below is
        // sent on every click.
        if (action.isSelectable) {
          setState(SelectedImageStateReducer(state.value, action.model))
        }
        setEffect(ImageContentStateProvider(action.model))
      }

      is GalleryAction.MarkAsSelected -> {
        val newState = SelectedImageStateReducer(state.value, action.imageContentUiModel)
        setState(newState)
      }

      GalleryAction.OnSelectionCleared -> {
        // A null or empty nextKey means there is no further page, so loadNext is skipped.
        if (!photoCaptureLazy.value.nextKey.isNullOrEmpty()) {
          photoCaptureLazy.value.loadNext()
        }
      }

      GalleryAction.OnDismissPermission -> {
        setEffect(ErrorStateProvider)
      }
    }
  }

  suspend fun onEnterScreen() {
    try {
      // The back effect goes out before any loading, so it is sent even when a later call throws.
      setEffect { GalleryEvent.OnBack }
      photoCaptureLazy.value.loadNext()
      val photos = galleryRepository.getRecentlyUsed()
      // An empty recent list leaves the tabs and photos untouched; an exception from paging or the
      // repository is logged below and swallowed, so no tab is added.
      if (photos.isNotEmpty()) {
        setState {
          copy(
            // 2131951969 is the string resource id of the added tab's title
            tabItems = tabItems + TabUiModel(
              titleResId = 2131951969,
              isSelected = false
            ),
            recentlyUsedPhotos = photos
          )
        }
      }
    } catch (t: Throwable) {
      timber.log.Timber.e(t, "can't fetch photos")
    }
  }

  suspend fun onPermissionResult(
    permissionType: PermissionType,
    granted: Boolean
  ) {
    when (permissionType) {
      PermissionType.Storage -> {
        analytics.delegate.eventSender.logEvent(
          "gallery_permission_popup_tapped",
          mapOf(
            "session_id" to analytics.savedData.sessionId,
            "feature_source" to analytics.savedData.featureSource.label,
            "granted" to granted
          )
        )
        analytics.delegate.eventSender.setUserProperty(
          if (granted) "granted" else "not_granted",
          "gallery_permission"
        )
        if (granted) {
          loadUserGalleryContent()
        }
      }

      PermissionType.Camera -> {
        analytics.delegate.eventSender.logEvent(
          "camera_permission_popup_tapped",
          mapOf(
            "session_id" to analytics.savedData.sessionId,
            "feature_source" to analytics.savedData.featureSource.label,
            "granted" to granted
          )
        )
        analytics.delegate.eventSender.setUserProperty(
          if (granted) "granted" else "not_granted",
          "camera_permission"
        )
        if (granted) {
          setEffect { GalleryEvent.OnClose }
        }
      }

      // Notification results log nothing here, but a denial still reaches the snackbar step below.
      PermissionType.Notification -> Unit
    }
    // Runs after the when for every type. For example, Camera with granted false logs the tapped
    // event and sets "not_granted", then shows the snackbar with Camera's message and no OnClose.
    if (!granted) {
      setEffect { GalleryEvent.DisplaySettingsSnackbar(permissionType.message) }
    }
  }

  suspend fun loadUserGalleryContent() {
    // On success galleryPhotos in state is replaced; on failure state is unchanged and the
    // exception is reported with a null source.
    galleryRepository.loadGalleryImages().fold(
      onSuccess = { galleryPhotos ->
        setState {
          copy(
            galleryPhotos = galleryPhotos
          )
        }
      },
      onFailure = { exception ->
        analytics.trackGeneralError(
          source = null,
          error = exception
        )
      }
    )
  }
}

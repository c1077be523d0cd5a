/*
 * Turns gallery screen events for the voiceover flow into navigation effects and analytics calls.
 * The init block tags the shared analytics data with voiceover sources before any event is
 * handled. Picked models go straight to an action provider. Camera and native gallery URIs go
 * through handleContentSelection, which reads the image size before it builds a UserContent model.
 */
package revive.app.feature.quarolia.content.presentation

import android.net.Uri
import app.presentation.base.BaseViewModel
import app.presentation.contract.UiEvent
import imageloader.ImageLoader
import logging.Logger
import media.source.PhotoSource
import preview.GalleryEvent
import preview.GalleryState
import preview.PreviewEvent
import revive.app.feature.analytics.ReviveAnalytics.Companion.trackVoiceoverGalleryClose
import screen.CloseActionProvider
import screen.ImageUriActionProvider
import screen.PickImageActionProvider
import screen.PopularImageActionProvider
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.gallery.data.model.ImageContentUiModel

class QuaroliaContentViewModel(
    private val imageLoader: ImageLoader,
    private val analytics: ReviveAnalytics
) : BaseViewModel<GalleryState, GalleryEvent, PreviewEvent>(
    GalleryState
) {

    init {
        // These values are set once, at construction, so any analytics sent later from this screen
        // carry the voiceover sources.
        analytics.savedData.contentSource = ReviveAnalytics.ScreenSource.VOICEOVER
        analytics.savedData.featureSource = ReviveAnalytics.FeatureSource.VOICEOVER
        analytics.savedData.userContentSource = ReviveAnalytics.UserContentSource.VOICEOVER_POPULAR
    }

    override suspend fun handleEvent(event: GalleryEvent) {
        when (event) {
            GalleryEvent.Cancel -> {
                // Cancel both tracks the close and emits CloseActionProvider, whereas Dismiss
                // below only tracks the close and emits no effect.
                analytics.trackVoiceoverGalleryClose()
                setEffect(CloseActionProvider)
            }

            is GalleryEvent.OnContentSelected -> {
                // Each selected model is passed unchanged to its provider: popular content goes to
                // PopularImageActionProvider and user content to ImageUriActionProvider.
                when (val imageContent = event.imageContent) {
                    is ImageContentUiModel.PopularContent -> {
                        setEffect(PopularImageActionProvider(imageContent))
                    }

                    is ImageContentUiModel.UserContent -> {
                        setEffect(ImageUriActionProvider(imageContent))
                    }
                }
            }

            GalleryEvent.Back -> {
                // Back is reported as a native gallery open and emits PickImageActionProvider, so
                // it does not close the screen.
                analytics.trackUserNativeGalleryOpen(
                    searchQuery = null, refaceType = ReviveAnalytics.RefaceType.VOICEOVER, categoryProperty = null,
                    introVideo = null, motionProperty = null, withCollage = false,
                )
                setEffect(PickImageActionProvider)
            }

            GalleryEvent.Dismiss -> {
                analytics.trackVoiceoverGalleryClose()
            }

            is GalleryEvent.CantChooseImage -> {
                // A failure to launch the picker is only logged and reported; no effect or state
                // change follows.
                Logger.e(event.exception, "can't run image chooser")
                analytics.trackGeneralError(source = null, error = event.exception)
            }

            is GalleryEvent.CameraContentSelected -> {
                handleContentSelection(event.uri, PhotoSource.CAMERA)
            }

            is GalleryEvent.NativeGalleryContentSelected -> {
                handleContentSelection(event.uri, PhotoSource.NATIVE_GALLERY)
            }
        }
    }

    private suspend fun handleContentSelection(
        uri: Uri,
        photoSource: PhotoSource
    ) {
        // For example, a 1080x1920 image becomes UserContent with width 1080, height 1920,
        // isSelected true and the given source. If the size cannot be read, only a debug log is
        // written and no effect is emitted, so the selection is dropped.
        imageLoader.getImageSize(uri)
            .onSuccess { size ->
                val imageContent = ImageContentUiModel.UserContent(
                    uri = uri,
                    width = size.width,
                    height = size.height,
                    isSelected = true,
                    type = photoSource,
                )
                setEffect(ImageUriActionProvider(imageContent))
            }
            .onFailure {
                Logger.d(it)
            }
    }
}

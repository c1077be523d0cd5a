package app.preview.processing

import android.net.Uri
import app.ads.AdType
import app.rennorel.DetectionPhase
import app.preview2.Image
import media.saved.SavedImage
import revive.app.R
import revive.app.feature.preview.data.model.ImageContent
import revive.app.feature.preview.presentation.ImageProcessingViewModel
import ui.text.UiText

/**
 * Runs the block before touching state, so a failing block leaves the current state unchanged and
 * starts no processing.
 */
internal suspend fun ImageProcessingViewModel.addImage(block: suspend () -> SavedImage) {
  val savedImage = block()
  val content = savedImage.imageContent
  val text = UiText.StringResource(R.string.preview_loading_picked_image)
  // Each image content type supplies its own size: picked URIs use the saved image's size, and
  // remote ones parse the URL and convert their sizes to Float.
  val image = when (content) {
    is ImageContent.AndroidUri -> Image(uri = content.uri, width = savedImage.width, height = savedImage.height)
    is ImageContent.Transformed -> Image(uri = content.uri, width = content.width, height = content.height)
    is ImageContent.Popular -> Image(uri = Uri.parse(content.imageUrl), width = content.width.toFloat(), height = content.height.toFloat())
  }
  val detectionPhase = DetectionPhase.LookingForFaces
  val adType = if (adsRemoteConfig.shouldShowRewarded()) AdType.REWARDED else AdType.INTERSTITIAL
  val state = createProcessingState(text, image, false, adType, null, detectionPhase)
  // The loading state is set before processing starts, so it shows while processing runs.
  setState { state }
  // Remote images are processed from their URL, and note the argument order is height then width.
  when (content) {
    is ImageContent.AndroidUri, is ImageContent.Transformed -> processAndLoadResult(savedImage)

    is ImageContent.Popular -> processImageFromUrls(
      content.imageId, content.imageUrl, content.height, content.width
    )
  }
}

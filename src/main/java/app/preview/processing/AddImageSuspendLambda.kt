/*
 * Resolves a picked image by running the given block, shows a loading state with a preview built
 * from it, and only then hands the image to processing. The preview's path and size depend on the
 * content kind. Popular images go to reprocessImage by id, URL and size; the other kinds go to
 * processImage.
 */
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

internal suspend fun ImageProcessingViewModel.addImage(block: suspend () -> SavedImage) {
  val savedImage = block()
  val content = savedImage.imageContent
  val text = UiText.StringResource(R.string.preview_loading_picked_image)
  // AndroidUri takes its size from the SavedImage itself, while Transformed and Popular carry
  // their own integer sizes, converted to Float here.
  val image = when (content) {
    is ImageContent.AndroidUri -> Image(path = content.uri, width = savedImage.width, height = savedImage.height)
    is ImageContent.Transformed -> Image(path = content.uri, width = content.width.toFloat(), height = content.height.toFloat())
    is ImageContent.Popular -> Image(path = Uri.parse(content.imageUrl), width = content.width.toFloat(), height = content.height.toFloat())
  }
  val detectionPhase = DetectionPhase.LookingForFaces
  val adType = if (adsRemoteConfig.isRewardedEnabled()) AdType.REWARDED else AdType.INTERSTITIAL
  val state = loadingState(text, image, false, adType, previousState = null, stage = detectionPhase)
  setState { state }
  when (content) {
    is ImageContent.AndroidUri, is ImageContent.Transformed -> processImage(savedImage)

    is ImageContent.Popular -> reprocessImage(
      content.imageId, content.imageUrl, content.height, content.width
    )
  }
}

/*
 * Saves the incoming image through the exporter, then keeps only detected faces whose confidence
 * reaches a threshold picked by animation type from the face detection config. It returns the
 * saved image's id, size and path with those faces, or throws a no-face error when none pass.
 */
package revive.app.feature.preview.domain

import animation.type.AnimateType
import app.coroutines.AppDispatchers
import app.facedetection.config.FaceDetectionConfig
import app.facedetection.config.FaceDetectionConfigImpl
import app.media.export.MediaExporter
import java.io.File
import revive.app.feature.animate.data.model.ImageProcessingResult
import revive.app.feature.core.data.model.error.ReviveError
import usecase.OneShotUseCase
import video.reface.app.data.media.model.ImageFace

class AddImageUseCase(
    remoteConfig: FaceDetectionConfigImpl,
    private val repository: MediaExporter,
    appDispatchers: AppDispatchers,
) : OneShotUseCase<AddImageUseCase.Params, ImageProcessingResult>(
		appDispatchers = appDispatchers,
) {
	/**
	 * Held as the config interface, so only its threshold getters are reachable here.
	 */
	private val remoteConfig: FaceDetectionConfig = remoteConfig

	data class Params(
		val image: File,
		val type: AnimateType,
	)

	override suspend fun execute(params: Params): ImageProcessingResult {
		val image = repository.saveToFile(params.image)
		val type = params.type
		// Lip sync first, then onboarding reenactment; any other type uses the general threshold
		val threshold = when {
			type is AnimateType.ZenreVelType -> remoteConfig.zenrevelFaceDetectionThreshold
			type is AnimateType.ReenactmentType && type.isOnboarding -> remoteConfig.onboardingFaceDetectionThreshold
			else -> remoteConfig.generalFaceDetectionThreshold
		}
		timber.log.Timber.i("animate type: ${params.type}, threshold: $threshold")
		/**
		 * The comparison is inclusive: with a threshold of 0.8, a face at 0.8 stays and one at
		 * 0.79 is dropped.
		 */
		val filteredFaces: List<ImageFace> = image.imageFaces.filter {
			it.confidence >= threshold
		}
		if (filteredFaces.isEmpty()) {
			// The image has already been saved when this throws, and the error carries that saved
			// image.
			throw ReviveError.NoFaceDetectedError(image)
		}
		/**
		 * Only the face list differs from the saved image; every other field is passed through
		 * unchanged.
		 */
		return ImageProcessingResult(
			id = image.id,
			width = image.width,
			height = image.height,
			imagePath = image.imagePath,
			imageFaces = filteredFaces,
		)
	}
}

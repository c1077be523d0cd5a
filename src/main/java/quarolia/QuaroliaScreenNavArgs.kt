package quarolia

import revive.app.feature.preview.presentation.model.ProcessingResult

/**
 * Navigation arguments for the quarolia screen; the processing result is the only one.
 */
internal data class QuaroliaScreenNavArgs(
    val processingResult: ProcessingResult,
)

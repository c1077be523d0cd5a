package quarolia

import revive.app.feature.preview.presentation.model.ProcessingResult

/**
 * Navigation arguments for the quarolia screen; the processing result is the only one.
 */
data class QuaroliaScreenNavArgs(
    val processingResult: ProcessingResult,
)

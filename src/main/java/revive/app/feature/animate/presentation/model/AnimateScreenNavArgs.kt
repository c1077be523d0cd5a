package revive.app.feature.animate.presentation.model

/**
 * Navigation arguments of the animate screen, as read by AnimateScreenDestination.argsFrom.
 */
data class AnimateScreenNavArgs(
    val arguments: AnimateScreenArguments,
    val searchQuery: String?,
    val tools: ArrayList<String>?,
    val preconfiguredVideoId: Long?,
)

package app.player

import android.view.ViewGroup
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import image.AppIcon

/**
 * Displays frames of the provided ExoPlayer, according to the state of the player and this composable.
 * Starts playing the media of [state] when it becomes ready, and pauses the player's playback when [state]
 * is no longer ready or this composable leaves the composition while its media is the player's current item.
 *
 * @param state The [PlayerState] of this player
 * @param exoPlayer The ExoPlayer which will be used to display the frames
 * @param modifier A [Modifier] for this composable
 * @param alpha The alpha of the view rendering the video. Read whenever the view is updated. Defaults to 1.
 * @param resizeMode The resize mode to apply to the [PlayerView] which renders the player. Must be one of the values defined by [AspectRatioFrameLayout]. Defaults to [AspectRatioFrameLayout.RESIZE_MODE_FIT].
 * @param placeholder The placeholder [composable][Composable] to show instead of the video when the player isn't [ready][PlayerState.ready], when its first frame wasn't rendered yet, or when the player's current playing item isn't [state]. Defaults to showing the icon represented by
 * [PlayerState.placeholderUrl] (using [AppIcon])
 */
@Composable
fun ComposablePlayerView(
    state: PlayerState,
    exoPlayer: ExoPlayer,
    modifier: Modifier = Modifier,
    alpha: () -> Float = { 1f },
    resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_FIT,
    placeholder: @Composable BoxWithConstraintsScope.(String) -> Unit = { AppIcon(it, "Default player placeholder image") }
) {
    // Set the media item in the player's source whenever the cache key or the readiness changes:
    val cacheKey = state.cacheKey
    // Re-runs whenever the media identity or readiness changes; a ready state takes over the
    // shared player, an unready one only releases it.
    LaunchedEffect(cacheKey, state.ready.value) {
        val mediaItem = state.mediaItem

        // If this is ready, set the video and prepare to it begin playing. Otherwise check if we're still the current media and pause if so
        if (state.ready.value) {
            // Volume is applied before the item is set, so the new item starts at this state's
            // volume rather than the previous one's.
            exoPlayer.volume = state.volume.value
            // setMediaItem replaces the whole playlist, then prepare starts loading and
            // playWhenReady begins playback once buffered.
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
        } else if (exoPlayer.currentMediaItem == mediaItem) exoPlayer.pause()
    }

    // Add a listener to [state] so that we can detect changes:
    DisposableEffect(cacheKey) {
        val listener = PlayerStateListener(state, exoPlayer)
        exoPlayer.addListener(listener)

        // Pause player and remove listener when this composable leaves compositions:
        PlayerDisposable(exoPlayer, listener, state)
    }

    // Determine whether the placeholder should be shown or not. We would want to show it if this isn't the current media, or if it isn't ready or about to play anytime soon:
    val showPlaceholder = remember(cacheKey) {
        // derivedStateOf recomposes readers only when the combined boolean flips, not on every
        // change of the three states.
        derivedStateOf {
            // With no placeholderUrl this is always false, which is what allows the unwrap below.
            state.placeholderUrl != null && (!state.ready.value || !state.firstFrameRendered.value || !state.isCurrentItem.value)
        }
    }

    // Update volume when it changes:
    LaunchedEffect(state.volume.value, state.ready.value) {
        // An unready state leaves the volume alone, since the player may be playing another
        // state's item.
        if (state.ready.value) exoPlayer.volume = state.volume.value
    }

    BoxWithConstraints(modifier) { // Show the video or the placeholder in case it isn't ready:
        // Exists only while this state is the player's current item, so the shared player is bound
        // to the view showing its media.
        if (state.isCurrentItem.value) AndroidView(
            { context ->
                PlayerView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    useController = false
                    // Keeps the last frame on screen when the player is reset instead of going
                    // blank.
                    setKeepContentOnPlayerReset(true)
                    this.resizeMode = resizeMode
                    player = exoPlayer
                }
            },
            Modifier.fillMaxSize(),
            update = {
                it.alpha = alpha()
            }
        )

        // Drawn after the video, so it covers it within the box.
        if (showPlaceholder.value) placeholder(state.placeholderUrl!!)
    }
}

/**
 * Creates and remembers a [PlayerState] based on the provided parameters. You can use a separate source for a placeholder or poster that will appear on screen when the [video][videoUrl] isn't ready
 * @param ready Whether this video is about to appear for the user to see instantly or soon. This will effect the [PlayerState.ready] property of the state returned by this function.
 * @param volume The volume to set to the player whenever it starts playing
 * @param videoUrl The URL which will be used to generate a [MediaItem] used in the player's playlist and to play the video.
 * @param placeholderUrl URL of an image or SVG icon which will be shown as a placeholder to the user while the player is preparing
 * @param key A custom key to provide for this player. TO BE USED ONLY IF CERTAIN THAT [videoUrl] IS A UNIQUE IDENTIFIER OF THIS VIDEO, OR ANYTHING ELSE-- IT'S CRITICAL TO THE PLAYER FOR IT TO BE UNIQUE
 * @return The remembered [PlayerState], kept up to date with [ready] and [volume]
 */
@Composable
fun rememberPlayerState(
    ready: Boolean,
    volume: Float,
    videoUrl: String,
    placeholderUrl: String? = null,
    key: String? = null
): PlayerState {
    val state = remember(videoUrl, placeholderUrl, key) { PlayerState(videoUrl, placeholderUrl, key) }

    LaunchedEffect(state.cacheKey, ready) {
        // Cleared when unready, so the placeholder stays up until a fresh frame renders after the
        // next ready.
        if (!ready) state.firstFrameRendered.value = false
        state.ready.value = ready
    }
    LaunchedEffect(state.cacheKey, volume) { state.volume.value = volume }

    return state
}

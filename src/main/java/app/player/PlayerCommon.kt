/*
 * Provides a Compose-scoped ExoPlayer, wrapped in TrackingExoPlayer, that loads progressive media
 * over OkHttp, through a cache when one is given. The player is built inside remember. A
 * DisposableEffect then ties its release to the lifecycle owner, and a LaunchedEffect configures
 * and prepares each new instance once.
 */
package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import okhttp3.OkHttpClient

/**
 * Reading this without a provider higher in the tree throws, so any composable that reads it must
 * sit under a CompositionLocalProvider.
 */
val LocalExoPlayer = compositionLocalOf<ExoPlayer> { error("exo player not provided") }

@Composable
fun rememberExoPlayer(cache: Cache?): TrackingExoPlayer {
    val context = LocalContext.current
    // Built once per lifecycle owner and kept across recompositions; a different cache passed later
    // does not rebuild the player.
    return remember(LocalLifecycleOwner.current) {
        val okHttpClient = OkHttpClient.Builder()
            .build()
        val upstreamFactory = OkHttpDataSource.Factory(okHttpClient)
        // DefaultDataSource handles local schemes such as file, asset and content itself and hands
        // http(s) reads to this factory. With a cache, network bytes pass through CacheDataSource
        // to OkHttp; without one, they go straight to OkHttp.
        val dataSourceFactory = when {
            cache != null -> {
                CacheDataSource.Factory()
                    .setCache(cache)
                    .setUpstreamDataSourceFactory(upstreamFactory)
            }
            else -> upstreamFactory
        }.let { DefaultDataSource.Factory(context, it) }

        val player = ExoPlayer.Builder(context)
            .setMediaSourceFactory(
                ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
            ).build()

        TrackingExoPlayer(player)
    }.apply {
        val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)
        // When the owner changes, remember builds a new player. This effect then disposes,
        // stopping and releasing the player it captured, and registers a new observer on the new
        // lifecycle.
        DisposableEffect(lifecycleOwner.value) {
            val lifecycle = lifecycleOwner.value.lifecycle
            val observer = PlayerLifecycleObserver(this@apply, true)

            lifecycle.addObserver(observer)

            PlayerDisposableEffect(
                player = this@apply,
                lifecycle = lifecycle,
                observer = observer,
            )
        }

        LaunchedEffect(this) {
            // This goes through the wrapper's setter, so requestedPlayWhenReady is also reset to
            // false. prepare comes last so that loading starts with these settings already
            // applied.
            playWhenReady = false
            repeatMode = Player.REPEAT_MODE_ALL
            setVideoScalingMode(C.VIDEO_SCALING_MODE_DEFAULT)

            prepare()
        }
    }
}

package playercache

import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor

/**
 * Evictor of the player's media cache: it keeps every cached span.
 */
typealias PlayerCacheEvictor = NoOpCacheEvictor

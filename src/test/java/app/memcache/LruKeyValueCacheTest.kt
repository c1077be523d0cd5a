/*
 * Checks eviction order: ten entries fit, reading an entry refreshes it, and the eleventh put
 * removes the least recently used one.
 */
package app.memcache

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The processing-result cache keeps the ten most recently used results. */
@RunWith(RobolectricTestRunner::class)
class LruKeyValueCacheTest {
    @Test
    fun keepsTheTenMostRecentlyUsedEntries() {
        val cache: KeyValueCache<String, String> = LruKeyValueCache()
        for (i in 0 until 10) cache.put("k$i", "v$i")
        // Reading k0 makes it the most recent, so k1 becomes the oldest.
        assertEquals("v0", cache.get("k0"))
        cache.put("k10", "v10")
        // Adding k10 as the eleventh entry evicts k1, not k0.
        assertNull(cache.get("k1"))
        assertEquals("v0", cache.get("k0"))
        assertEquals("v10", cache.get("k10"))
    }
}

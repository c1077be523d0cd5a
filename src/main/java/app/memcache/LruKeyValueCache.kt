/*
 * Backs the store with an Android LruCache capped at ten entries, evicting the least recently used
 * entry once the cap is passed.
 */
package app.memcache

import android.util.LruCache

class LruKeyValueCache<K : Any, V : Any> : KeyValueCache<K, V> {
    val lruCache = LruCache<K, V>(10)

    override fun get(key: String): Any? {
        return lruCache[key as K]
    }

    override fun put(key: String, obj: Any?) {
        // The unchecked casts accept any value, but LruCache.put throws on a null obj.
        lruCache.put(key as K, obj as V)
    }
}

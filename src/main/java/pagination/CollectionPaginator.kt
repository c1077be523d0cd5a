/*
 * Fetches pages one by one: loadNext requests nextKey, computes the following key from the
 * response and passes both to onSuccess, bracketing each request with onLoadUpdated(true) and
 * onLoadUpdated(false).
 */
package pagination

import app.intro.model.PagedResources

class CollectionPaginator<Key, Item>(
    initialKey: Key,
    private val onRequest: suspend (nextKey: Key) -> Result<PagedResources<Item>>,
    private val getNextKey: suspend (paginator: CollectionPaginator<Key, Item>, response: PagedResources<Item>) -> Key,
    private val onSuccess: suspend (response: PagedResources<Item>, key: Key) -> Unit,
    private val onError: suspend (Throwable) -> Unit,
    private val onLoadUpdated: (Boolean) -> Unit,
) {
    private var loading = false
    var nextKey = initialKey

    suspend fun loadNext() {
        // A call made while a request is still pending returns without fetching.
        if (loading) return
        loading = true
        onLoadUpdated(true)

        val result = onRequest(nextKey)
        loading = false
        val exception = result.exceptionOrNull()
        // On error nextKey is left unchanged, so the next call retries the same key.
        if (exception != null) {
            onError(exception)
            onLoadUpdated(false)
            return
        }
        val items = result.getOrThrow()
        nextKey = getNextKey(this, items)
        onSuccess(items, nextKey)
        onLoadUpdated(false)
    }
}

/*
 * Callable wrapper that passes each entitlement to the store's saveOrUpdate.
 */
package app.billing4

import purchase.Entitlement
import app.billing3.PurchaseStore

class SaveOrUpdateReference(private val receiver: PurchaseStore) {
    suspend operator fun invoke(item: Entitlement) {
        receiver.saveOrUpdate(item)
    }
}

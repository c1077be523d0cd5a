/*
 * Defines storage for one nullable entitlement: read it, or overwrite it.
 */
package app.billing3

import purchase.Entitlement

interface PurchaseStore {
    fun getPurchase(): Entitlement?
    fun saveOrUpdate(entitlement: Entitlement?)

}

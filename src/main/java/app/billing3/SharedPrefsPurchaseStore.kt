/*
 * Keeps one entitlement as JSON under a single key in private shared preferences, and reads it
 * back only while it has not expired.
 */
package app.billing3

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.json.Json
import purchase.Entitlement

class SharedPrefsPurchaseStore(
    context: Context
) : PurchaseStore {
    val prefs: SharedPreferences = context.getSharedPreferences("billingV5_prefs", Context.MODE_PRIVATE)
    /**
     * Passing null writes a null string, which removes the stored purchase; apply() commits the
     * write asynchronously.
     */
    override fun saveOrUpdate(entitlement: Entitlement?) {
        prefs.edit().putString(
            "user_purchase",
            entitlement?.let { Json.encodeToString(Entitlement.serializer(), entitlement) }
        ).apply()
    }
    override fun getPurchase(): Entitlement? {
        // Any failure, such as unparseable stored JSON, is caught here and returned as no
        // purchase.
        return runCatching {
            prefs.getString("user_purchase", null)
                ?.let { j -> Json.decodeFromString(Entitlement.serializer(), j) }
                // An expired purchase counts as no purchase
                ?.let { p -> if (p.expiresAt < System.currentTimeMillis()) null else p }
        }.getOrNull()
    }
}

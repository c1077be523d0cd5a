// Stand-in for the Play Store's billing service (the store is the host; it is not rebuilt here).
// The Play Billing library binds to it as it binds to the store's service on a device, and it
// answers as the store answers a user who has bought nothing: billing is supported, no purchases
// are owned, the products asked for come with the plans and prices of `stubs/playstore/products.json`,
// and a purchase flow ends unpaid, because nothing can be paid here. It never reports a purchase.
package standin.playstore

import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import org.json.JSONArray
import java.io.File

open class PlayBillingService(products: File = File("stubs/playstore/products.json")) : Binder() {
    private val products = JSONArray(products.readText()).let { array -> List(array.length()) { array.getJSONObject(it) } }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        data.enforceInterface(DESCRIPTOR)
        val answer: Any = when (code) {
            IS_BILLING_SUPPORTED, IS_BILLING_SUPPORTED_EXTRA_PARAMS -> OK
            GET_PURCHASES_EXTRA_PARAMS -> response(OK).apply {
                for (key in listOf("INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST")) {
                    putStringArrayList(key, ArrayList())
                }
            }
            GET_SKU_DETAILS_EXTRA_PARAMS -> {
                data.readInt()
                data.readString()
                val type = data.readString()
                val asked = data.readParcelBundle()?.getStringArrayList("ITEM_ID_LIST").orEmpty()
                val found = products.filter { it.getString("type") == type && it.getString("productId") in asked }
                response(OK).apply { putStringArrayList("DETAILS_LIST", ArrayList(found.map { it.toString() })) }
            }
            GET_BUY_INTENT_EXTRA_PARAMS -> response(USER_CANCELED).apply { putString("DEBUG_MESSAGE", "Nothing can be paid here") }
            else -> return super.onTransact(code, data, reply, flags)
        }
        reply?.writeNoException()
        when (answer) {
            is Int -> reply?.writeInt(answer)
            is Bundle -> reply?.run { writeInt(1); answer.writeToParcel(this, 0) }
        }
        return true
    }

    private fun Parcel.readParcelBundle(): Bundle? = if (readInt() != 0) Bundle.CREATOR.createFromParcel(this) else null

    private fun response(code: Int) = Bundle().apply { putInt("RESPONSE_CODE", code) }

    companion object {
        const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"
        const val BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND"
        const val STORE_PACKAGE = "com.android.vending"

        private const val OK = 0
        private const val USER_CANCELED = 1

        // The service's transaction codes.
        private const val IS_BILLING_SUPPORTED = 1
        private const val GET_BUY_INTENT_EXTRA_PARAMS = 8
        private const val IS_BILLING_SUPPORTED_EXTRA_PARAMS = 10
        private const val GET_PURCHASES_EXTRA_PARAMS = 11
        private const val GET_SKU_DETAILS_EXTRA_PARAMS = 901
    }
}

/*
 * Holds three captured values and routes each of three callbacks to a static handler, passing a, b
 * and c_3 first and the callback's own arguments after them. Each callback casts the fields to
 * different types, so an instance works only for the interface whose types it was built with.
 */
package androidx.camera.core.processing

import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import app.billing5.ProductDetailsListener
import com.applovin.impl.mediation.debugger.ui.d.c
import com.applovin.impl.mediation.debugger.ui.d.d
import com.revenuecat.purchases.google.BillingWrapper
import kotlin.jvm.internal.e0_2

class m_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c_3: Any?
) : SurfaceRequest.TransformationInfoListener, d.a, ProductDetailsListener {

    override fun onClick(adapter: com.applovin.impl.mediation.debugger.ui.d.a, item: c) {
        // The cast order is fixed, so a, b and c_3 must be supplied as the debugger handler, o_2
        // and the a.a value.
        com.applovin.impl.mediation.debugger.ui.a.c.a(
            a as com.applovin.impl.mediation.debugger.ui.a.c,
            b as com.applovin.impl.sdk.o_2,
            c_3 as com.applovin.impl.mediation.debugger.b.a.a,
            adapter,
            item
        )
    }

    override fun onProductDetailsResponse(result: com.android.billingclient.api.d, productDetailsList: List<*>) {
        BillingWrapper.a(
            a as BillingWrapper,
            b as ProductDetailsListener,
            c_3 as e0_2,
            result,
            productDetailsList
        )
    }

    override fun onTransformationInfoUpdate(transformationInfo: SurfaceRequest.TransformationInfo) {
        // The output comes first, then two SettableSurface values in the order b, c_3; swapping
        // them at construction swaps their roles in the handler.
        SurfaceProcessorNode.a(
            a as SurfaceOutput,
            b as SettableSurface,
            c_3 as SettableSurface,
            transformationInfo
        )
    }
}

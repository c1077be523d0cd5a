/*
 * Turns a flow of nullable Entitlement values into a flow of PurchaseState, mapping each value
 * through PurchaseMapper as it is collected. Work starts only on collect, and each collect runs
 * the upstream anew.
 */
package app.billing

import app.purchase.PurchaseState
import purchase.Entitlement
import billing.PurchaseMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PurchaseStatusFlow(
    private val upstream: Flow<Entitlement?>,
    private val purchaseMapper: PurchaseMapper
) : Flow<PurchaseState> {
    override suspend fun collect(collector: FlowCollector<PurchaseState>) =
        upstream.collect(
            MappingCollector(
                collector = collector,
                purchaseMapper = purchaseMapper
            )
        )

    class MappingCollector<T>(
        private val collector: FlowCollector<PurchaseState>,
        private val purchaseMapper: PurchaseMapper
    ) : FlowCollector<T> {
        // The value is cast to Entitlement?, the type the upstream flow emits, so the mapper can
        // take it.
        override suspend fun emit(value: T) = collector.emit(
            value = purchaseMapper.map(value as Entitlement?)
        )
    }
}

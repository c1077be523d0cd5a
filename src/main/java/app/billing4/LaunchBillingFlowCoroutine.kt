/*
 * Starts the billing flow for one activity and parameter set, and reports a launch that fails both
 * to the billing logger and to the caller's collector.
 */
package app.billing4

import android.app.Activity
import app.billing.model.PurchaseUpdate
import app.billing2.BillingErrorCode
import app.billing2.BillingException.ErrorCodeException
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.flow.FlowCollector

class LaunchBillingFlowCoroutine(
    private val billingClient: GoogleBillingClient,
    private val activity: Activity,
    private val params: BillingFlowParams
) {
    /**
     * Launches the billing flow and emits [PurchaseUpdate.LaunchFailed] if it can't be started.
     * @param producerScope Collector that receives the purchase updates.
     */
    suspend operator fun invoke(
        producerScope: FlowCollector<PurchaseUpdate>
    ) {
        val result = billingClient.billingClient.launchBillingFlow(
            activity,
            params
        )
        // Only a non-OK launch result is handled; on success this method emits nothing.
        if (!billingClient.isResultOk(result)) {
            // The error carries the client's response code and debug message, tagged as a launch
            // error, with no details.
            billingClient.loggerProvider.get().logBillingError(
                ErrorCodeException(
                    result.responseCode,
                    details = null,
                    debugMessage = result.debugMessage,
                    errorCode = BillingErrorCode.LAUNCH_BILLING_FLOW_ERROR,
                )
            )
            // The collector gets LaunchFailed only after the error has been logged.
            producerScope.emit(PurchaseUpdate.LaunchFailed())
        }
    }
}

package app.billing.model

/**
 * What happened to the last purchase flow, as published by the billing client.
 */
sealed interface PurchaseUpdate {
    object Idle : PurchaseUpdate

    data class Purchased(val productId: String) : PurchaseUpdate

    object Canceled : PurchaseUpdate

    class Failed : PurchaseUpdate

    class LaunchFailed : PurchaseUpdate

    object Reset : PurchaseUpdate
}

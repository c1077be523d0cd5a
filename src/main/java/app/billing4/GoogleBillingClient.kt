/*
 * Wraps the Play Billing client behind BillingWrapper2 and turns its callbacks into coroutine
 * results and flows. connect() starts the service connection under a mutex. Every query runs
 * through runCatchingWithContext and retryQuery, which back off, reconnect when needed and log
 * failures. Purchase queries and purchase callbacks map purchases to entitlements, save them in
 * the purchase store and publish them on a replaying shared flow, falling back to the stored
 * purchase when nothing arrives. Product details and connection errors go to one state flow, and
 * the outcome of a purchase flow goes to another, which launchBillingFlow returns.
 */
package app.billing4

import android.app.Activity
import android.content.Context
import app.billing2.BillingErrorCode
import app.billing2.BillingException
import app.billing2.toBillingException
import app.billing3.PurchaseStore
import app.coroutines.baseCoroutineContext
import billinglog.BillingLogger
import purchase.Entitlement
import app.billing.model.PurchaseUpdate
import billing.PurchaseMapper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Registers itself as the purchases listener of billingClient, so onPurchasesUpdated receives the
 * result of each launched purchase flow.
 */
class GoogleBillingClient(
  context: Context,
  internal val loggerProvider: inject.Provider<BillingLogger>,
  private val purchaseStorage: PurchaseStore,
  private val mapper: PurchaseMapper
) : BillingWrapper2, PurchasesUpdatedListener {

  /**
   * Key handed to verifyPurchase together with each purchase's original JSON and signature in
   * onPurchasesUpdated.
   */
  private val publicKey =
    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAj4AuOdpbX2JOnAODgpU5uD+nJWteGf5V6pwmoXG2cI3QgsTEVUAk0se8Gtvqs6DKprJgau+yTHfagjjPXnqwZ7kVCIqFj+z+y5f9qIJ0W4SZEkrKu2veHG6xVFuIP3pABCSlswurogExqoijM84ZmI7GF36H9eSERkrsXCYIo0qgQoQJuewBqHnWL/K8nSMIshArRZCjLyWpdjfDRdQKRdKF0Dx8TqeVlkzJHZ0axPK24OJTokYbKT/7nJjqE/Mk/DRT2YNO3+lZkAI0OVxrupukt+pxmKdvaVgYtlreXvpbO90WhYbmRl/bxqqKhP7F2/s10VeaBZjbvl4kW6Ld4wIDAQAB"

  /**
   * Runs the verification and publishing work that onPurchasesUpdated launches, since that
   * callback is not a suspend function.
   */
  private val scope = CoroutineScope(baseCoroutineContext() + Dispatchers.IO)

  /**
   * Resolved from the provider on first use rather than at construction.
   */
  private val logger by lazy { loggerProvider.get() }

  /**
   * Makes concurrent connect() callers wait for one connection attempt instead of starting their
   * own; kotlinx Mutex is not reentrant, which is why retryQuery checks isLocked before calling
   * connect().
   */
  private val connectMutex = Mutex()

  /**
   * Starts as Loading; connect() failures set Error, and queryProductDetails replaces it with the
   * flattened details list or an Error.
   */
  private val connectionStateMutable =
    MutableStateFlow<app.result.Result<ProductDetails>>(app.result.Result.Loading)

  override fun getBillingEvents(): StateFlow<app.result.Result<ProductDetails>> =
    connectionStateMutable.asStateFlow()

  /**
   * Replays the latest entitlement to new collectors; with DROP_OLDEST the buffer never fills, so
   * emit never suspends, and when several entitlements are emitted in a row only the last is
   * replayed. Null can come from purchaseStorage.getPurchase().
   */
  private val purchaseEventsMutable = MutableSharedFlow<Entitlement?>(
    replay = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )

  override fun getConnectionState(): SharedFlow<Entitlement?> = purchaseEventsMutable

  /**
   * Holds the outcome of the current purchase flow; onPurchasesUpdated sets Purchased, Canceled or
   * Failed.
   */
  private val purchaseStateMutable = MutableStateFlow<PurchaseUpdate>(PurchaseUpdate.Idle)

  override fun getPurchaseUpdates(): StateFlow<PurchaseUpdate> = purchaseStateMutable.asStateFlow()

  /**
   * Built once per wrapper with this object as the listener; enablePendingPurchases lets pending
   * purchases reach callbacks and queries, where acknowledgePurchases treats them as not yet
   * complete.
   */
  internal val billingClient = BillingClient.newBuilder(context)
    .setListener(this)
    .enablePendingPurchases()
    .build()

  override suspend fun connect(): Result<Unit> {
    connectMutex.withLock {
      // Returning early when the client is already ready avoids a second startConnection on
      // repeated calls.
      if (billingClient.isReady) {
        return Result.success(Unit)
      }
      // With 19 attempts and the backoff in retryQuery (400, 600, 900, then 1000 ms), a connection
      // that never comes up is tried 20 times with about 17.9 seconds of waiting before failing.
      val result = runCatchingWithContext(maxAttempts = 19) {
        onClientStartConnection()
      }
      // Only failure updates the shared state; a success leaves Loading or the last details
      // untouched.
      result.exceptionOrNull()?.let { throwable ->
        connectionStateMutable.value = app.result.Result.Error(throwable.toBillingException())
      }
      return result
    }
  }

  private suspend fun onClientStartConnection() {
    // Suspends until ConnectCallback resumes the continuation; cancelling the caller ends the
    // wait, but nothing here stops the library's connection attempt.
    suspendCancellableCoroutine<Unit> { continuation ->
      billingClient.startConnection(
        ConnectCallback(
          continuation = continuation,
          owner = this
        )
      )
    }
  }

  /**
   * Bridges the library's listener callbacks to one continuation; a new instance is made for each
   * startConnection call.
   */
  private class ConnectCallback(
    private val continuation: CancellableContinuation<Unit>,
    private val owner: GoogleBillingClient
  ) : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
      // The library can report a disconnect after setup already finished; the isActive check turns
      // that into a no-op, because resuming a continuation twice throws.
      if (continuation.isActive) {
        continuation.resumeWith(
          kotlin.Result.failure(BillingException.DisconnectedException)
        )
      }
    }

    override fun onBillingSetupFinished(result: BillingResult) {
      if (!continuation.isActive) {
        return
      }

      // Any code other than OK fails the continuation with the code and debug message, so
      // retryQuery sees an exception and tries again.
      if (owner.isResultOk(result)) {
        continuation.resumeWith(
          kotlin.Result.success(Unit)
        )
      } else {
        continuation.resumeWith(
          kotlin.Result.failure(
            BillingException.BillingResponseException(
              responseCode = result.responseCode,
              debugMessage = result.debugMessage
            )
          )
        )
      }
    }
  }

  internal fun isResultOk(result: BillingResult): Boolean {
    return result.responseCode == BillingClient.BillingResponseCode.OK
  }

  override suspend fun queryPurchases(retryIfEmpty: Boolean) {
    // Queries subscriptions and then in-app purchases in sequence; a type that still fails after
    // its retries is logged and becomes an empty list, so single holds a list of two lists.
    val single = unwrapResults(
      listOf(
        queryPurchases(BillingClient.ProductType.SUBS),
        queryPurchases(BillingClient.ProductType.INAPP)
      ),
      emptyList()
    )

    single.onSuccess { purchaseLists ->
      if (purchaseLists.isEmpty() && retryIfEmpty) {
        queryPurchases(false)
        logger.logClientEvent(
          mapOf(
            "action" to "Retry purchase query",
            "reason" to "Empty purchases"
          )
        )
        purchaseEventsMutable.emit(purchaseStorage.getPurchase())
        return@onSuccess
      }

      // Flattens both types into one list and maps it to entitlements, acknowledging each
      // unacknowledged purchase first; takeIf turns an empty result into null, so the check below
      // handles both cases.
      val userPurchases = purchaseLists.flatten()
        .takeIf { it.isNotEmpty() }
        ?.map { purchase ->
          acknowledgePurchases(purchase)
          mapper.toEntitlement(purchase)
        }

      if (!retryIfEmpty) {
        logger.logClientEvent(
          mapOf(
            "action" to "After purchase retry",
            "product_ids" to userPurchases?.map { purchase -> "id: ${purchase.productId}," }.toString()
          )
        )
      }

      // When the library returns nothing, the stored entitlement is emitted so collectors still
      // get the last known purchase.
      if (userPurchases.isNullOrEmpty()) {
        val cached = purchaseStorage.getPurchase()
        logger.logClientEvent(
          mapOf(
            "action" to "returning cached purchase, id: ${cached?.productId}",
            "reason" to "purchases still empty"
          )
        )
        purchaseEventsMutable.emit(cached)
      } else {
        logger.logClientEvent(
          mapOf(
            "action" to "Purchase successfully fetched",
            "product_ids" to userPurchases.map { purchase -> "id: ${purchase.productId}," }.toString()
          )
        )
        // Saves each entitlement as it is emitted, so both the store and the replayed value end
        // with the last one, in-app after subscription.
        purchaseEventsMutable.emitAll(
          userPurchases
            .asFlow()
            .onEach(purchaseStorage::saveOrUpdate)
        )
      }
    }

    // Reached only if unwrapResults itself threw, since failed queries were already replaced by
    // empty lists; the stored purchase is emitted as a fallback.
    single.exceptionOrNull()?.let { throwable ->
      logger.logBillingError(
        BillingException.UnhandledException(
          throwable = throwable,
          debugMessage = null
        )
      )
      purchaseEventsMutable.emit(purchaseStorage.getPurchase())
    }
  }

  override suspend fun queryProductDetails(productIds: List<String>) {
    // Example: ids [a, b] are requested once as SUBS and once as INAPP, and the two results are
    // concatenated, so a failed type contributes an empty list.
    val single = unwrapResults(
      listOf(
        queryProductDetailsList(BillingClient.ProductType.SUBS, productIds),
        queryProductDetailsList(BillingClient.ProductType.INAPP, productIds)
      ),
      emptyList()
    )

    single.onSuccess { detailsLists ->
      connectionStateMutable.value = app.result.Result.Success(detailsLists.flatten())
    }

    single.exceptionOrNull()?.let { throwable ->
      val exception = BillingException.UnhandledException(
        throwable = throwable,
        debugMessage = null
      )
      logger.logBillingError(exception)
      connectionStateMutable.value = app.result.Result.Error(exception)
    }
  }

  override fun launchBillingFlow(
    activity: Activity,
    billingFlowParams: BillingFlowParams
  ): Flow<PurchaseUpdate> {
    // onStart invokes a LaunchBillingFlowCoroutine with the collector for every new collection,
    // before the state flow's current and later values arrive; being a StateFlow, the result never
    // completes on its own.
    return purchaseStateMutable.onStart {
      LaunchBillingFlowCoroutine(this@GoogleBillingClient, activity, billingFlowParams)(this)
    }
  }

  override fun onPurchasesUpdated(
    billingResult: BillingResult,
    purchases: List<Purchase>?
  ) {
    // Only an OK code with at least one purchase is published; OK with a null or empty list falls
    // through to Failed below, because it is not USER_CANCELED.
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
      !purchases.isNullOrEmpty()
    ) {
      // Verification, storage and acknowledgement run in scope because they can suspend.
      scope.launch {
        val verifiedPurchases = purchases.filter { purchase ->
          val isValid = try {
            // An IOException counts as an invalid signature, so that purchase is dropped after
            // both error logs are written.
            verifyPurchase(publicKey, purchase.originalJson, purchase.signature)
          } catch (exception: IOException) {
            logger.logBillingError(
              BillingException.ErrorCodeException(
                responseCode = 10_508,
                details = "Got an exception trying to validate a purchase",
                debugMessage = null,
                errorCode = BillingErrorCode.SIGNATURE_ERROR
              )
            )
            false
          }

          if (!isValid) {
            logger.logBillingError(
              BillingException.ErrorCodeException(
                responseCode = billingResult.responseCode,
                details = "Purchase signature does not match.",
                debugMessage = billingResult.debugMessage,
                errorCode = BillingErrorCode.ON_PURCHASE_UPDATE
              )
            )
          }
          isValid
        }

        // Only verified purchases become entitlements; each is saved as it is emitted, and the
        // replay keeps the last.
        purchaseEventsMutable.emitAll(
          verifiedPurchases
            .map { purchase -> mapper.toEntitlement(purchase) }
            .asFlow()
            .onEach(purchaseStorage::saveOrUpdate)
        )

        // Purchased is set per purchase with its first product id, so after several purchases the
        // state shows the last one; acknowledgement follows each state change.
        for (purchase in verifiedPurchases) {
          purchaseStateMutable.value = PurchaseUpdate.Purchased(purchase.products[0])
          acknowledgePurchases(purchase)
        }
      }
      return
    }

    val userCanceled = billingResult.responseCode ==
      BillingClient.BillingResponseCode.USER_CANCELED

    if (userCanceled) {
      purchaseStateMutable.value = PurchaseUpdate.Canceled
      logger.logBillingError(
        BillingException.ErrorCodeException(
          responseCode = billingResult.responseCode,
          details = "Purchase flow has been canceled by user",
          debugMessage = billingResult.debugMessage,
          errorCode = BillingErrorCode.PURCHASE_CANCELED_BY_USER
        )
      )
    } else {
      // Any other code, including OK with no purchases, ends the flow as Failed.
      purchaseStateMutable.value = PurchaseUpdate.Failed()
      logger.logBillingError(
        BillingException.ErrorCodeException(
          responseCode = billingResult.responseCode,
          details = "Purchase flow error",
          debugMessage = billingResult.debugMessage,
          errorCode = BillingErrorCode.ON_PURCHASE_UPDATE
        )
      )
    }
  }

  private suspend fun queryPurchases(
    productType: String
  ): Result<List<Purchase>> {
    return runCatchingWithContext(maxAttempts = 4) {
      val params = QueryPurchasesParams.newBuilder()
        .setProductType(productType)
        .build()
      val result = billingClient.queryPurchasesAsync(params)
      // Throwing on a non-OK code lets retryQuery retry and reconnect if the client dropped; 4
      // attempts plus the final call mean up to 5 requests with 2.9 seconds of backoff.
      if (!isResultOk(result.billingResult)) {
        throw BillingException.ErrorCodeException(
          responseCode = result.billingResult.responseCode,
          details = null,
          debugMessage = result.billingResult.debugMessage,
          errorCode = BillingErrorCode.GET_PURCHASES_ERROR
        )
      }
      result.purchasesList
    }
  }

  private suspend fun queryProductDetailsList(
    productType: String,
    productIds: List<String>
  ): Result<List<ProductDetails>> {
    // Empty ids skip the library call and count as success, but the error is logged once per
    // product type, so twice per queryProductDetails call.
    if (productIds.isEmpty()) {
      logger.logBillingError(
        BillingException.ErrorCodeException(
          responseCode = 10_504,
          details = "Products are empty",
          debugMessage = null,
          errorCode = BillingErrorCode.GET_PRODUCT_DETAILS_ERROR
        )
      )
      return Result.success(emptyList())
    }

    // Built once, outside the retry, so each attempt sends the same product list.
    val products = productIds.map { productId ->
      QueryProductDetailsParams.Product.newBuilder()
        .setProductId(productId)
        .setProductType(productType)
        .build()
    }

    return runCatchingWithContext(maxAttempts = 4) {
      val params = QueryProductDetailsParams.newBuilder()
        .setProductList(products)
        .build()
      val result = billingClient.queryProductDetails(params)
      if (!isResultOk(result.billingResult)) {
        throw BillingException.ErrorCodeException(
          responseCode = result.billingResult.responseCode,
          details = null,
          debugMessage = result.billingResult.debugMessage,
          errorCode = BillingErrorCode.GET_PRODUCT_DETAILS_ERROR
        )
      }
      // A null details list counts as no products found.
      result.productDetailsList ?: emptyList()
    }
  }

  // Runs the block on the IO dispatcher with retries; failures are logged and returned as BillingException.
  private suspend fun <T> runCatchingWithContext(
    maxAttempts: Int,
    block: suspend () -> T
  ): Result<T> {
    return withContext(Dispatchers.IO) {
      try {
        Result.success(retryQuery(maxAttempts, block))
      } catch (throwable: Throwable) {
        val exception = throwable.toBillingException()
        logger.logBillingError(exception)
        Result.failure(exception)
      }
    }
  }

  // Retries with exponential backoff, reconnecting when the client is not ready; the final attempt is not caught.
  private suspend fun <T> retryQuery(
    maxAttempts: Int,
    block: suspend () -> T
  ): T {
    var attempt = 0
    // Backoff starts at 400 ms and grows by half each round, capped at 1000 ms.
    var sleepMillis = TimeUnit.MILLISECONDS.toMillis(400L)

    while (attempt < maxAttempts) {
      try {
        return block()
      } catch (throwable: Throwable) {
        // Inside connect() the lock is held already, and its own retries reconnect.
        if ((!billingClient.isReady || throwable is BillingException.DisconnectedException) && !connectMutex.isLocked) {
          // The Result of connect() is ignored; the loop keeps backing off either way.
          connect()
        }
      }

      delay(sleepMillis)
      // Example: 600 becomes 900, and 900 becomes 1350, which is capped to 1000.
      val scaled = sleepMillis * 1.5
      sleepMillis = scaled.toLong().coerceAtMost(TimeUnit.MILLISECONDS.toMillis(1_000L))
      attempt += 1
    }

    // Its exception, not any earlier one, is what runCatchingWithContext logs and returns.
    return block()
  }

  /**
   * Replaces each failed result with default after logging it; the outer runCatching fails only if
   * that handling throws. Example: [failure, success([p])] with default [] gives success([[],
   * [p]]).
   */
  private fun <T> unwrapResults(
    results: List<Result<T>>,
    default: T
  ): Result<List<T>> {
    return kotlin.runCatching {
      results.map { item ->
        item.getOrElse { throwable ->
          logger.logBillingError(
            BillingException.UnhandledException(
              throwable = throwable,
              debugMessage = "asSingleResult error"
            )
          )
          default
        }
      }
    }
  }

  /**
   * Returns true when the purchase is already acknowledged and false when acknowledging fails;
   * after a successful call it returns false only for a pending purchase.
   */
  private suspend fun acknowledgePurchases(
    purchase: Purchase
  ): Boolean {
    if (purchase.isAcknowledged) {
      return true
    }

    val params = AcknowledgePurchaseParams.newBuilder()
      .setPurchaseToken(purchase.purchaseToken)
      .build()

    // Suspending helper from the library's Kotlin extensions; the purchase token identifies what
    // is acknowledged.
    val result = billingClient.acknowledgePurchase(params)

    if (isResultOk(result)) {
      return purchase.purchaseState != Purchase.PurchaseState.PENDING
    }

    logger.logBillingError(
      BillingException.ErrorCodeException(
        responseCode = result.responseCode,
        details = null,
        debugMessage = result.debugMessage,
        errorCode = BillingErrorCode.ACKNOWLEDGE_PURCHASE_ERROR
      )
    )
    return false
  }
}

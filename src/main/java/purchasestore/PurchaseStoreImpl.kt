package purchasestore

import app.billing3.SharedPrefsPurchaseStore

/** The purchase store the object graph builds: the shared-preferences cache. */
typealias PurchaseStoreImpl = SharedPrefsPurchaseStore

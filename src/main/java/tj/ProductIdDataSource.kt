package tj

import subscription.ProductIdDataSourceImpl

/** The product-id source the object graph builds: remote-config lists plus the bundled list. */
typealias ProductIdDataSource = ProductIdDataSourceImpl

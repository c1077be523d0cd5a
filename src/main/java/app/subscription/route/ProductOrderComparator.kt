/*
 * Orders products by their formatted price text, in reverse order.
 */
package app.subscription.route

import app.billing6.UiSubscriptionModel

class ProductOrderComparator : java.util.Comparator<UiSubscriptionModel> {
    override fun compare(first: UiSubscriptionModel, second: UiSubscriptionModel): Int
    {
        // The arguments are swapped, so "9.99" sorts before "4.99".
        return compareValues(second.price.formattedPrice, first.price.formattedPrice) }
}

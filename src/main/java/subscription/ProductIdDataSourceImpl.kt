/*
 * Builds the list of product ids from the subscription SKUs and product SKUs in the paywall remote
 * config plus a string list bundled as an app asset, returning them with duplicates removed.
 */
package subscription

import android.content.Context
import fetch.NameFetcher
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import app.paywall.config.PaywallConfig

class ProductIdDataSourceImpl(
    private val context: Context,
    remoteConfig: PaywallConfig,
) : NameFetcher {

    private val remoteConfig: PaywallConfig = remoteConfig

    override suspend fun fetchNames(): List<String> {
        // A null list from the config counts as empty.
        val loadedInAppMessages = remoteConfig.getAvailableSubscriptionSkus().orEmpty() + remoteConfig.getAvailableProductSkus().orEmpty()
        // add the SKUs listed in the bundled json file; an unreadable file adds none
        val disabledSkus: List<String> = runCatching {
            context.assets.open("available_sku_list.json")
        }.fold(
            onSuccess = { stream ->
                runCatching {
                    Json.decodeFromStream(
                        ListSerializer(String.serializer()),
                        stream,
                    )
                }.fold(
                    onSuccess = { it },
                    onFailure = { emptyList() },
                ).also {
                    // Runs after decoding whether it succeeded or failed, since runCatching turns
                    // a decode error into an empty list.
                    stream.close()
                }
            },
            onFailure = { emptyList() },
        )
        // distinct keeps the first occurrence in order, e.g. [a, b] + [b, c] gives [a, b, c].
        return (loadedInAppMessages + disabledSkus).distinct()
    }
}

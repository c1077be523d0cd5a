/*
 * Emits one SubscriptionItem per model in list order, each followed by an 8dp spacer, including
 * after the last one, into the caller's layout. An empty list emits nothing, and every card
 * reports clicks through the same onItemClick.
 */
package subscription.views

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.billing6.UiSubscriptionModel

@Composable
fun SubscriptionItems(subscriptions: List<UiSubscriptionModel>, onItemClick: (UiSubscriptionModel) -> Unit) {
    subscriptions.forEach {
        SubscriptionItem(data = it, onClick = onItemClick)
        Spacer(Modifier.height(8.dp))
    }
}

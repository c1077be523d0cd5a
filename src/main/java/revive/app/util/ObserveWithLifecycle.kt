package revive.app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects the flow while the screen's lifecycle is at least STARTED; below that, collection is
 * cancelled and restarts on return.
 */
@Composable
fun <T> Flow<T>.observeWithLifecycle(action: suspend (T) -> Unit) {
    val owner = LocalLifecycleOwner.current
    LaunchedEffect(this, owner) {
        flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collect { action(it) }
    }
}

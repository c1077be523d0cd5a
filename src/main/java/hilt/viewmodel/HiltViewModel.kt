package hilt.viewmodel

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * Returns the [VM] of [viewModelStoreOwner] (by default the current navigation entry), built by
 * the activity's default factory, which `MainActivity` makes the app's object graph
 * ([HiltViewModelFactory]); classes the graph does not build come from the activity's own factory.
 */
@Composable
inline fun <reified VM : ViewModel> hiltViewModel(
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    key: String? = null,
): VM {
    val activity = LocalContext.current.findActivity() as HasDefaultViewModelProviderFactory
    return viewModel(viewModelStoreOwner, key, factory = activity.defaultViewModelProviderFactory)
}

/** The activity this context belongs to. */
fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    error("Expected an activity context for creating a ViewModel")
}

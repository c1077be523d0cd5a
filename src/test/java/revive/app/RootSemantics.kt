package revive.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode

/** Test-only: the root semantics node of the activity's Compose content, null while it has none. */
internal fun Activity.rootSemantics(): SemanticsNode? = composeRoot(window.decorView)?.semanticsOwner?.unmergedRootSemanticsNode

private fun composeRoot(v: View): ViewRootForTest? {
    if (v is ViewRootForTest) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) composeRoot(v.getChildAt(i))?.let { return it }
    return null
}

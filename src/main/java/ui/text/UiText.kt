package ui.text

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Text for the UI that is either ready (from the server or an exception) or a string resource,
 * resolved only where a Context is at hand.
 */
sealed class UiText {

    data class DynamicString(val value: String) : UiText()

    class StringResource(@StringRes val id: Int, vararg val args: Any) : UiText()

    /** Resolves the text with the given context; resource arguments are formatted in. */
    fun asString(context: Context): String = when (this) {
        is DynamicString -> value
        is StringResource -> context.getString(id, *args)
    }

    /** Resolves the text with the context of the composition. */
    @Composable
    fun asString(): String = asString(LocalContext.current)

    @Composable
    fun asComposableString(): String = asString()
}

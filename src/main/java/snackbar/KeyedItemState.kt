package snackbar

import androidx.compose.runtime.RecomposeScope

class KeyedItemState<T> {
    val items = ArrayList<FadeInFadeOutAnimationItem<T>>()
    /**
     * Invalidated after items change so the owning composition redraws.
     */
    var recomposeScope: RecomposeScope? = null

    /**
     * Key of the current item; starts as a placeholder that equals no real key.
     */
    var value: Any? = Any()
}

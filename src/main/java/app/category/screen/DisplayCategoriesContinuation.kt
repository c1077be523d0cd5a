/*
 * Keeps the state of a suspended displayCategories call on CategoryViewModel. When resumed, it
 * calls displayCategories again with itself as the continuation.
 */
package app.category.screen

import la.Continuation
import na.ContinuationImpl
import revive.app.feature.category.presentation.CategoryViewModel

class DisplayCategoriesContinuation(
    val `this$0`: CategoryViewModel,
    completion: Continuation<*>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0
    var `J$0`: Long = 0
    var `L$0`: CategoryViewModel? = null
    var `L$1`: List<*>? = null

    /**
     * The result is stored before re-entry so that displayCategories can read it from this object.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit tells displayCategories that it is being resumed with this continuation
        label = label or Integer.MIN_VALUE
        return CategoryViewModel.displayCategories(`this$0`, null, 0L, this)
    }
}

/*
 * Reports a sheet's outcome, either a result of type T or a dismissal.
 */
package bottomsheet

interface ResultCallback<in T> {
    fun onResult(nothing: T)
    fun onDismiss()

}

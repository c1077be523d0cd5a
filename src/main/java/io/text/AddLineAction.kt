/*
 * Callback that appends each line it receives to the given list.
 */
package io.text

internal class AddLineAction(
        private val list: ArrayList<String>
        ) : Function1<String, Unit> {

    override fun invoke(line: String) {
        list.add(line)
    }
}

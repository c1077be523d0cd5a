/*
 * Declares a single method that returns an integer count.
 */
package transform

interface Counted {
    fun count(): Int
}

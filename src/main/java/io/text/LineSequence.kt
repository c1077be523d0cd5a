/*
 * Turns a BufferedReader into a lazy Sequence of its lines. Each iterator reads ahead one line and
 * keeps it, so hasNext can be called many times without using up input. Every iterator shares the
 * same reader.
 */
package io.text

import java.io.BufferedReader

class LineSequence(val reader: BufferedReader) : Sequence<String> {

    override fun iterator(): Iterator<String> = LineIterator()

    private inner class LineIterator : Iterator<String> {
        private var nextLine: String? = null
        private var eof = false

        override fun hasNext(): Boolean {
            if (nextLine == null && !eof) {
                nextLine = reader.readLine()
                // A null from readLine sets eof, so later calls to hasNext return false without
                // reading again.
                if (nextLine == null) eof = true
            }
            return nextLine != null
        }

        override fun next(): String {
            if (!hasNext()) throw NoSuchElementException()
            return nextLine!!.also { nextLine = null }
        }
    }
}

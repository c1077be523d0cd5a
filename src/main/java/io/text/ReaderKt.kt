/*
 * Extensions that read all of a reader. readLines gathers the lines into a list and closes the
 * reader, while readText copies every character into a string.
 */
package io.text

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter

fun BufferedReader.readLines(): ArrayList<String> {
    val result = ArrayList<String>()
    val action = AddLineAction(result)
    use { LineSequence(it).constrainOnce().forEach(action) }
    return result
}

fun Reader.readText(): String {
    val buffer = StringWriter()
    copyTo(buffer)
    return buffer.toString()
}

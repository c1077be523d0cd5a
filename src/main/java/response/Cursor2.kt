/*
 * Wraps one string value in its own type.
 */
package response

class Cursor2(val value: String)

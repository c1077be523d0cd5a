/*
 * Declares a member-less generic interface whose T and D may be nullable.
 */
package app.common

interface Converter<T, D>

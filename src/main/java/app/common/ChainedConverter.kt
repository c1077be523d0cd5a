/*
 * Declares a Transformer from non-null T to non-null V, adding no members.
 */
package app.common

interface ChainedConverter<T : Any, V : Any> : Transformer<T, V>

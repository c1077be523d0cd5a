/*
 * State base whose text form and hash both come from the concrete class's simple name.
 */
package state

abstract class StateBase {
  object Unspecified : StateBase()
  object Nothing : StateBase()

  final override fun toString(): String = this::class.simpleName!!
  final override fun hashCode(): Int = toString().hashCode()
}

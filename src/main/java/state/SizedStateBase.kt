/*
 * State base that takes a size, with four singleton states, each built with size zero.
 */
package state

abstract class SizedStateBase(size: Int) : StateBase() {

  object Initial : SizedStateBase(0)
  object Idle : SizedStateBase(0)
  object Placeholder : SizedStateBase(0)
  object Empty : SizedStateBase(0)
}

/*
 * Starts a suspend block on a ScopeCoroutine without dispatch and completes the coroutine at once
 * when it can, using suppressed kotlinx internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

object ScopeRunner {

	@JvmStatic
	fun <T> ScopeCoroutine<T>.runScoped(
		receiver: ScopeCoroutine<T>,
		block: suspend ScopeCoroutine<T>.() -> T
	): Any? {
		val result = try {
			block.startCoroutineUninterceptedOrReturn(receiver, this)
		} catch (e: Throwable) {
			// A thrown error is wrapped so that it goes through the same completion path as a
			// normal result.
			CompletedExceptionally(e)
		}
		// Completes right away unless the block suspended or children are still running
		if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
		val state = makeCompletingOnce(result)
		// Children that are still running mean the scope finishes later, so the caller is told the
		// block suspended.
		if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
		if (state is CompletedExceptionally) throw state.cause
		return state.unboxState()
	}
}

/*
 * Variable-arity function type: invoke takes its arguments as a vararg, and FunctionBase reports
 * arity.
 */
package app.functions

import kotlin.jvm.internal.FunctionBase

public interface FunctionN<out R> : Function<R>, FunctionBase<R> {
    public operator fun invoke(vararg args: Any?): R
}

/*
 * Holds the resumption state of a getLayoutCollections call and re-enters that call, passing
 * itself as continuation, when resumed.
 */
package home.remote

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

public class GetLayoutCollectionsContinuation(
    public val dataSource: CollectionRemoteDataSourceImpl,
    `completion`: Continuation<Any>?
) : ContinuationImpl(`completion`) {
    public var result: Any? = null

    public var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any {
        this.result = result
        // ORing in Integer.MIN_VALUE sets the sign bit and keeps the lower bits of label.
        this.label = Integer.MIN_VALUE or this.label
        return dataSource.getLayoutCollections(null, this, false)
    }
}

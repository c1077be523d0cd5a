/*
 * Fetcher decorator that reaches the wrapped repo's fetch only through a stored PooledAction. The
 * outcome and timing of each fetch depend on how that action's get runs the lambda.
 */
package auth.social

import androidx.compose.runtime.internal.StabilityInferred
import app.data.rpc.PooledAction
import app.data.rpc.get
import session.AuthResponse
import sync.fetch.Fetcher

@StabilityInferred(parameters = 0)
class SocialAuthRepositoryPoolImpl(val repo: Fetcher) :
    Fetcher {

    /**
     * Every fetch call goes through this one PooledAction wrapping repo.
     */
    private val loginAnonymousAction: PooledAction<AuthResponse> = PooledAction { repo.fetch() }

    override suspend fun fetch(): AuthResponse {
        return loginAnonymousAction.get()
    }

}

package auth.social

import androidx.compose.runtime.internal.StabilityInferred
import app.data.rpc.PooledAction
import sync.fetch.Fetcher

@StabilityInferred(parameters = 0)
class SocialAuthRepositoryPoolImpl(val repo: Fetcher<AuthResponse>) :
    Fetcher<AuthResponse> {

    /**
     * Every loginAsAnonymous call goes through this one PooledAction wrapping repo.
     */
    private val loginAnonymousAction: PooledAction<AuthResponse> = PooledAction { repo.loginAsAnonymous() }

    override suspend fun loginAsAnonymous(): AuthResponse {
        return loginAnonymousAction.get()
    }

}

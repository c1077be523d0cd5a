package firebaseauth

import auth.social.FirebaseAuthDataSource
import auth.v1.AuthServiceGrpcKt.AuthServiceCoroutineStub
import auth.v1.Service
import network.GrpcChannel
import ol.GrpcHeaderClientInterceptor

/**
 * `auth.v1.AuthService/FirebaseLogin` over [channel]. The call carries no `Authorization` header:
 * it is the call that makes one.
 */
class FirebaseAuthHelper(channel: GrpcChannel) : FirebaseAuthDataSource {
    private val stub = GrpcHeaderClientInterceptor.ignoreAuth(AuthServiceCoroutineStub(channel))

    override suspend fun exchangeToken(token: String, instanceId: String): Service.FirebaseLoginResponse =
        stub.firebaseLogin(
            Service.FirebaseLoginRequest.newBuilder().setToken(token).setInstanceId(instanceId).build()
        )
}

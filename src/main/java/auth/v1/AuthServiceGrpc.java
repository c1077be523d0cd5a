/*
 * Client stubs and a server base class for a gRPC service with one unary call, FirebaseLogin,
 * whose request and response are protobuf-lite messages. The method descriptor and the service
 * descriptor are each built lazily once and cached in volatile static fields. Every stub call and
 * the server binding fetch them through their getters. Three factory methods wrap a Channel in
 * async, blocking or future stubs, and on the server bindService routes incoming calls through
 * MethodHandlers, which dispatches by a numeric id to the implementation's firebaseLogin.
 */
package auth.v1;

import com.google.protobuf.ExtensionRegistryLite;

import io.grpc.protobuf.lite.ProtoLiteUtils;

import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;

public final class AuthServiceGrpc {

  private AuthServiceGrpc() {}

  public static final String SERVICE_NAME = "auth.v1.AuthService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile MethodDescriptor<auth.v1.Service.FirebaseLoginRequest,
      auth.v1.Service.FirebaseLoginResponse> getFirebaseLoginMethod;

  /**
   * Double-checked locking: the first read skips the lock once the descriptor exists, and the
   * second read under the class lock stops two threads from both building it. Because the field is
   * volatile, other threads see the descriptor only fully built.
   */
  public static MethodDescriptor<auth.v1.Service.FirebaseLoginRequest,
      auth.v1.Service.FirebaseLoginResponse> getFirebaseLoginMethod() {
    MethodDescriptor<auth.v1.Service.FirebaseLoginRequest, auth.v1.Service.FirebaseLoginResponse> getFirebaseLoginMethod;
    if ((getFirebaseLoginMethod = AuthServiceGrpc.getFirebaseLoginMethod) == null) {
      synchronized (AuthServiceGrpc.class) {
        if ((getFirebaseLoginMethod = AuthServiceGrpc.getFirebaseLoginMethod) == null) {
          MethodDescriptor.Builder<auth.v1.Service.FirebaseLoginRequest, auth.v1.Service.FirebaseLoginResponse> builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // generateFullMethodName joins the service and method names with a slash, giving
          // auth.v1.AuthService/FirebaseLogin, the path that client and server must agree on.
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "FirebaseLogin"));
          builder.setSampledToLocalTracing(true);
          auth.v1.Service.FirebaseLoginRequest requestDefault =
              auth.v1.Service.FirebaseLoginRequest.getDefaultInstance();
          // Static read only; the value itself is not used.
          ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
          // The default instances serve only as prototypes that tell the marshallers which message
          // type to parse incoming bytes into.
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(requestDefault));
          auth.v1.Service.FirebaseLoginResponse responseDefault =
              auth.v1.Service.FirebaseLoginResponse.getDefaultInstance();
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(responseDefault));
          // Writing the field and the local together means this thread returns the same instance
          // it just published.
          AuthServiceGrpc.getFirebaseLoginMethod = getFirebaseLoginMethod = builder.build();
        }
      }
    }
    return getFirebaseLoginMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static AuthServiceStub newStub(Channel channel) {
    // An anonymous factory is used because the stub constructors are private; newStub calls it
    // with default CallOptions.
    AbstractStub.StubFactory<AuthServiceStub> factory =
      new AbstractStub.StubFactory<AuthServiceStub>() {
        @Override
        public AuthServiceStub newStub(Channel channel, CallOptions callOptions) {
          return new AuthServiceStub(channel, callOptions);
        }
      };
    return AuthServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static AuthServiceBlockingStub newBlockingStub(
      Channel channel) {
    AbstractStub.StubFactory<AuthServiceBlockingStub> factory =
      new AbstractStub.StubFactory<AuthServiceBlockingStub>() {
        @Override
        public AuthServiceBlockingStub newStub(Channel channel, CallOptions callOptions) {
          return new AuthServiceBlockingStub(channel, callOptions);
        }
      };
    return AuthServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static AuthServiceFutureStub newFutureStub(
      Channel channel) {
    AbstractStub.StubFactory<AuthServiceFutureStub> factory =
      new AbstractStub.StubFactory<AuthServiceFutureStub>() {
        @Override
        public AuthServiceFutureStub newStub(Channel channel, CallOptions callOptions) {
          return new AuthServiceFutureStub(channel, callOptions);
        }
      };
    return AuthServiceFutureStub.newStub(factory, channel);
  }

  public static abstract class AuthServiceImplBase implements io.grpc.BindableService {

    public void firebaseLogin(auth.v1.Service.FirebaseLoginRequest request,
        StreamObserver<auth.v1.Service.FirebaseLoginResponse> responseObserver) {
      // This default replies with an UNIMPLEMENTED status, so a subclass must override
      // firebaseLogin to serve real requests.
      ServerCalls.asyncUnimplementedUnaryCall(getFirebaseLoginMethod(), responseObserver);
    }

    /**
     * Final, so subclasses cannot change the binding. It pairs the FirebaseLogin descriptor with a
     * handler carrying METHODID_FIREBASE_LOGIN, so each incoming call is dispatched back to this
     * instance's firebaseLogin.
     */
    public final ServerServiceDefinition bindService() {
      ServerServiceDefinition.Builder builder =
          ServerServiceDefinition.builder(getServiceDescriptor());
      MethodDescriptor<auth.v1.Service.FirebaseLoginRequest,
          auth.v1.Service.FirebaseLoginResponse> firebaseLoginMethod = getFirebaseLoginMethod();
      // The handler object is constructed but not passed into the definition.
      MethodHandlers<auth.v1.Service.FirebaseLoginRequest, auth.v1.Service.FirebaseLoginResponse> handlers = new MethodHandlers<
          auth.v1.Service.FirebaseLoginRequest,
          auth.v1.Service.FirebaseLoginResponse>(
            this, METHODID_FIREBASE_LOGIN);
      // asyncUnaryCall adapts the unary handler to the server call interface the definition needs.
      builder.addMethod(firebaseLoginMethod, ServerCalls.asyncUnaryCall(handlers));
      return builder.build();
    }
  }

  /**
   * Non-blocking stub: the call returns at once and the result or error arrives on the supplied
   * StreamObserver.
   */
  public static final class AuthServiceStub extends AbstractAsyncStub<AuthServiceStub> {
    private AuthServiceStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The stub base class calls build to make copies with changed options, such as a new deadline,
     * leaving this stub unchanged.
     */
    @Override
    public AuthServiceStub build(
        Channel channel, CallOptions callOptions) {
      return new AuthServiceStub(channel, callOptions);
    }

    public void firebaseLogin(auth.v1.Service.FirebaseLoginRequest request,
        StreamObserver<auth.v1.Service.FirebaseLoginResponse> responseObserver) {
      // Each call opens a new ClientCall on the channel using this stub's current options.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFirebaseLoginMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class AuthServiceBlockingStub extends AbstractBlockingStub<AuthServiceBlockingStub> {
    private AuthServiceBlockingStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public AuthServiceBlockingStub build(
        Channel channel, CallOptions callOptions) {
      return new AuthServiceBlockingStub(channel, callOptions);
    }

    public auth.v1.Service.FirebaseLoginResponse firebaseLogin(auth.v1.Service.FirebaseLoginRequest request) {
      // Blocks the calling thread until the server answers; a failed call surfaces as a
      // StatusRuntimeException.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getFirebaseLoginMethod(), getCallOptions(), request);
    }
  }

  public static final class AuthServiceFutureStub extends AbstractFutureStub<AuthServiceFutureStub> {
    private AuthServiceFutureStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public AuthServiceFutureStub build(
        Channel channel, CallOptions callOptions) {
      return new AuthServiceFutureStub(channel, callOptions);
    }

    public ListenableFuture<auth.v1.Service.FirebaseLoginResponse> firebaseLogin(
        auth.v1.Service.FirebaseLoginRequest request) {
      // Returns at once; the future completes with the response or fails with the call's error
      // status.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getFirebaseLoginMethod(), getCallOptions()), request);
    }
  }

  /**
   * The only method id defined; MethodHandlers switches on it to pick the service method.
   */
  private static final int METHODID_FIREBASE_LOGIN = 0;

  /**
   * Implements all four server handler interfaces, but only the unary form of invoke handles an
   * id; the streaming form throws for every id.
   */
  public static final class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>, ServerCalls.ServerStreamingMethod<Req, Resp>,
      ServerCalls.ClientStreamingMethod<Req, Resp>, ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AuthServiceImplBase serviceImpl;
    private final int methodId;

    public MethodHandlers(AuthServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @SuppressWarnings("unchecked")
    public void invoke(Req request, StreamObserver<Resp> responseObserver) {
      // bindService creates handlers only with METHODID_FIREBASE_LOGIN, so calls bound there never
      // reach the default branch.
      switch (methodId) {
        case METHODID_FIREBASE_LOGIN:
          serviceImpl.firebaseLogin((auth.v1.Service.FirebaseLoginRequest) request,
              (StreamObserver<auth.v1.Service.FirebaseLoginResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      // No streaming methods exist, so every id reaches the default and throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  private static volatile ServiceDescriptor serviceDescriptor;

  /**
   * Built on first request with the same double-checked locking as the method descriptor; it lists
   * the single FirebaseLogin method, and bindService uses it as the definition's schema.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (AuthServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          ServiceDescriptor.Builder builder = ServiceDescriptor.newBuilder(SERVICE_NAME);
          // getFirebaseLoginMethod may take the same class lock again here; Java monitors are
          // reentrant, so this nesting cannot deadlock.
          builder.addMethod(getFirebaseLoginMethod());
          serviceDescriptor = result = builder.build();
        }
      }
    }
    return result;
  }
}

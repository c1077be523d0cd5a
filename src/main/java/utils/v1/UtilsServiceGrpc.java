/*
 * Client and server plumbing for one unary gRPC call, GetSupportedVersion, on service
 * utils.v1.UtilsService. A lazily built method descriptor with protobuf-lite marshallers is shared
 * by the three client stub kinds (async, blocking, future) and by the server base class. On the
 * server, bindService wraps an implementation in MethodHandlers, which dispatches by integer id to
 * getSupportedVersion. Both cached descriptors are filled on first use under the class monitor,
 * and the service descriptor is built from the method descriptor.
 */
package utils.v1;

import com.google.protobuf.ExtensionRegistryLite;

import io.grpc.protobuf.lite.ProtoLiteUtils;

import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;

public final class UtilsServiceGrpc {

  /**
   * The class only holds static members and nested types, so instances are never needed.
   */
  private UtilsServiceGrpc() {}

  public static final String SERVICE_NAME = "utils.v1.UtilsService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile MethodDescriptor<SupportedVersion.GetSupportedVersionRequest,
      SupportedVersion.GetSupportedVersionResponse> getGetSupportedVersionMethod;

  /**
   * Double-checked locking: the volatile field lets a fully built descriptor be seen by other
   * threads without locking. The local copy means the fast path reads the volatile field only
   * once.
   */
  public static MethodDescriptor<SupportedVersion.GetSupportedVersionRequest,
      SupportedVersion.GetSupportedVersionResponse> getGetSupportedVersionMethod() {
    MethodDescriptor<SupportedVersion.GetSupportedVersionRequest, SupportedVersion.GetSupportedVersionResponse> getGetSupportedVersionMethod;
    if ((getGetSupportedVersionMethod = UtilsServiceGrpc.getGetSupportedVersionMethod) == null) {
      synchronized (UtilsServiceGrpc.class) {
        // This is checked again inside the lock because another thread may have built and stored
        // the descriptor between the first check and taking the monitor.
        if ((getGetSupportedVersionMethod = UtilsServiceGrpc.getGetSupportedVersionMethod) == null) {
          MethodDescriptor.Builder<SupportedVersion.GetSupportedVersionRequest,
              SupportedVersion.GetSupportedVersionResponse> builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // generateFullMethodName joins the two parts with a slash, giving
          // "utils.v1.UtilsService/GetSupportedVersion", which is the path matched on the wire.
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(
              "utils.v1.UtilsService", "GetSupportedVersion"));
          builder.setSampledToLocalTracing(true);
          SupportedVersion.GetSupportedVersionRequest requestDefaultInstance =
              SupportedVersion.GetSupportedVersionRequest.getDefaultInstance();
          ExtensionRegistryLite extensionRegistry = ExtensionRegistryLite.getEmptyRegistry();
          // The default instance serves as the prototype that the lite marshaller uses to parse
          // incoming bytes into this message type.
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(requestDefaultInstance));
          SupportedVersion.GetSupportedVersionResponse responseDefaultInstance =
              SupportedVersion.GetSupportedVersionResponse.getDefaultInstance();
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(responseDefaultInstance));
          // The descriptor is published only after build() has finished, so no thread sees a
          // half-configured builder. Assigning the local too makes the return below yield the new
          // value.
          UtilsServiceGrpc.getGetSupportedVersionMethod = getGetSupportedVersionMethod = builder.build();
        }
      }
    }
    return getGetSupportedVersionMethod;
  }

  /**
   * This is filled once by getServiceDescriptor, using the same volatile double-checked pattern as
   * the method descriptor.
   */
  private static volatile ServiceDescriptor serviceDescriptor;

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static UtilsServiceStub newStub(Channel channel) {
    // AbstractStub uses this factory to create the first stub with default CallOptions. Later
    // copies come from the stub's own build method.
    AbstractStub.StubFactory<UtilsServiceStub> factory =
      new AbstractStub.StubFactory<UtilsServiceStub>() {
        @Override
        public UtilsServiceStub newStub(Channel channel, CallOptions callOptions) {
          return new UtilsServiceStub(channel, callOptions);
        }
      };
    return UtilsServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static UtilsServiceBlockingStub newBlockingStub(
      Channel channel) {
    AbstractStub.StubFactory<UtilsServiceBlockingStub> factory =
      new AbstractStub.StubFactory<UtilsServiceBlockingStub>() {
        @Override
        public UtilsServiceBlockingStub newStub(Channel channel, CallOptions callOptions) {
          return new UtilsServiceBlockingStub(channel, callOptions);
        }
      };
    return UtilsServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static UtilsServiceFutureStub newFutureStub(
      Channel channel) {
    AbstractStub.StubFactory<UtilsServiceFutureStub> factory =
      new AbstractStub.StubFactory<UtilsServiceFutureStub>() {
        @Override
        public UtilsServiceFutureStub newStub(Channel channel, CallOptions callOptions) {
          return new UtilsServiceFutureStub(channel, callOptions);
        }
      };
    return UtilsServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server implementations extend this class and override getSupportedVersion. Without an
   * override, every call is answered with an UNIMPLEMENTED status.
   */
  public static abstract class UtilsServiceImplBase implements io.grpc.BindableService {

    public void getSupportedVersion(SupportedVersion.GetSupportedVersionRequest request,
        StreamObserver<SupportedVersion.GetSupportedVersionResponse> responseObserver) {
      // This completes the call at once with UNIMPLEMENTED through the observer, so clients get an
      // error rather than hanging.
      ServerCalls.asyncUnimplementedUnaryCall(getGetSupportedVersionMethod(), responseObserver);
    }

    /**
     * Because the method is final, every subclass registers the same method-to-handler mapping.
     * The handler is built with id METHODID_GET_SUPPORTED_VERSION, so incoming calls reach
     * getSupportedVersion on this instance.
     */
    public final ServerServiceDefinition bindService() {
      ServerServiceDefinition.Builder builder;
      builder = ServerServiceDefinition.builder(getServiceDescriptor());
      MethodDescriptor<SupportedVersion.GetSupportedVersionRequest,
          SupportedVersion.GetSupportedVersionResponse> getSupportedVersionMethod = getGetSupportedVersionMethod();
      MethodHandlers<SupportedVersion.GetSupportedVersionRequest, SupportedVersion.GetSupportedVersionResponse> handlers = new MethodHandlers<
        SupportedVersion.GetSupportedVersionRequest,
        SupportedVersion.GetSupportedVersionResponse>(
          this, METHODID_GET_SUPPORTED_VERSION);
      // asyncUnaryCall adapts the UnaryMethod view of the handlers into a server call handler that
      // reads one request and expects one response.
      builder.addMethod(getSupportedVersionMethod, ServerCalls.asyncUnaryCall(handlers));
      return builder.build();
    }
  }

  /**
   * With this stub, results and errors arrive through StreamObserver callbacks instead of return
   * values.
   */
  public static final class UtilsServiceStub extends io.grpc.stub.AbstractAsyncStub<UtilsServiceStub> {
    private UtilsServiceStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this from its with-style methods to make a copy carrying changed
     * CallOptions on the same channel.
     */
    @Override
    public UtilsServiceStub build(Channel channel, CallOptions callOptions) {
      return new UtilsServiceStub(channel, callOptions);
    }

    public void getSupportedVersion(SupportedVersion.GetSupportedVersionRequest request,
        StreamObserver<SupportedVersion.GetSupportedVersionResponse> responseObserver) {
      // A new ClientCall is created for every invocation, carrying this stub's current options
      // such as a deadline.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetSupportedVersionMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class UtilsServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<UtilsServiceBlockingStub> {
    private UtilsServiceBlockingStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public UtilsServiceBlockingStub build(Channel channel, CallOptions callOptions) {
      return new UtilsServiceBlockingStub(channel, callOptions);
    }

    public SupportedVersion.GetSupportedVersionResponse getSupportedVersion(SupportedVersion.GetSupportedVersionRequest request) {
      // This blocks the calling thread until the single response arrives. A non-OK status is
      // thrown as a StatusRuntimeException.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetSupportedVersionMethod(), getCallOptions(), request);
    }
  }

  public static final class UtilsServiceFutureStub extends io.grpc.stub.AbstractFutureStub<UtilsServiceFutureStub> {
    private UtilsServiceFutureStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public UtilsServiceFutureStub build(Channel channel, CallOptions callOptions) {
      return new UtilsServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<SupportedVersion.GetSupportedVersionResponse> getSupportedVersion(
        SupportedVersion.GetSupportedVersionRequest request) {
      // The returned future completes with the response, or fails with the call's status
      // exception.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetSupportedVersionMethod(), getCallOptions()), request);
    }
  }

  /**
   * This id links bindService to the case in MethodHandlers.invoke. A value without a matching
   * case ends in an AssertionError.
   */
  private static final int METHODID_GET_SUPPORTED_VERSION = 0;

  /**
   * The class implements all four handler shapes, so one type can serve any method kind, but only
   * the unary path has a case here.
   */
  public static final class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>, ServerCalls.ServerStreamingMethod<Req, Resp>,
      ServerCalls.ClientStreamingMethod<Req, Resp>, ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final UtilsServiceImplBase serviceImpl;
    private final int methodId;

    public MethodHandlers(UtilsServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @SuppressWarnings("unchecked")
    public void invoke(Req request, StreamObserver<Resp> responseObserver) {
      // Dispatch depends only on the id given at construction. An id with no case here is a wiring
      // error, so it fails loudly.
      switch (methodId) {
        case METHODID_GET_SUPPORTED_VERSION:
          serviceImpl.getSupportedVersion((SupportedVersion.GetSupportedVersionRequest) request,
              (StreamObserver<SupportedVersion.GetSupportedVersionResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    /**
     * This is the streaming entry point. No streaming method is declared, so every id reaches the
     * default and throws.
     */
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * getGetSupportedVersionMethod is called while this monitor is held. Java monitors are
   * reentrant, so its own synchronized block on the same class does not deadlock.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (UtilsServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          ServiceDescriptor.Builder builder = ServiceDescriptor.newBuilder(SERVICE_NAME);
          builder.addMethod(getGetSupportedVersionMethod());
          serviceDescriptor = result = builder.build();
        }
      }
    }
    return result;
  }
}

/*
 * Describes the client and server bindings of the gRPC service "feed.v1.FeedService", whose eight
 * operations are all unary calls that each carry one request message to one response message. Each
 * operation has a lazily built MethodDescriptor held in a static volatile field, and the stubs,
 * the server base class, the handler dispatcher and the service descriptor all reach those
 * descriptors through their static getters. Client code picks the async, blocking or future stub,
 * and each stub opens a call on its Channel using the shared descriptor. Server code subclasses
 * FeedServiceImplBase; bindService wraps the instance in MethodHandlers objects keyed by the
 * METHODID constants, and the switch in MethodHandlers routes each incoming request back to the
 * matching overridden method.
 */
package feed.v1;

import static io.grpc.MethodDescriptor.generateFullMethodName;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Acts only as a holder for static descriptors, stub factories and nested classes; it keeps no
 * per-instance state, and all shared state is the nine lazily set static volatile fields guarded
 * by the class lock.
 */
public final class FeedServiceGrpc {

  /**
   * The private constructor prevents instances, since every member is static or a nested class.
   */
  private FeedServiceGrpc() {}

  /**
   * Serves both as the name of the ServiceDescriptor and as the prefix of every full method name;
   * generateFullMethodName joins it to the method with a slash, giving for example
   * "feed.v1.FeedService/GetSimilarContent". Changing it changes the wire path that clients and
   * server must agree on.
   */
  public static final String SERVICE_NAME = "feed.v1.FeedService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<feed.v1.FeedApi.GetSimilarContentRequest,
      feed.v1.FeedApi.GetSimilarContentResponse> getGetSimilarContentMethod;

  /**
   * Returns the one shared descriptor for GetSimilarContent and builds it on the first call.
   * Stubs, bindService and getServiceDescriptor all call this getter, so every call site uses the
   * same instance.
   */
  public static io.grpc.MethodDescriptor<feed.v1.FeedApi.GetSimilarContentRequest,
      feed.v1.FeedApi.GetSimilarContentResponse> getGetSimilarContentMethod() {
    // Reading the volatile field once into this local means the common path, where the descriptor
    // already exists, costs one volatile read, and the returned value cannot change between check
    // and return.
    io.grpc.MethodDescriptor<feed.v1.FeedApi.GetSimilarContentRequest, feed.v1.FeedApi.GetSimilarContentResponse> getGetSimilarContentMethod;
    // The unsynchronized check lets later callers skip the lock entirely once the field has been
    // published.
    if ((getGetSimilarContentMethod = FeedServiceGrpc.getGetSimilarContentMethod) == null) {
      // Locks on the class object, the same monitor used by every other descriptor getter and by
      // getServiceDescriptor, so only one thread at a time builds any of them.
      synchronized (FeedServiceGrpc.class) {
        // Checks again under the lock because another thread may have built and stored the
        // descriptor between the first check and acquiring the monitor; without this second check
        // two different descriptor objects could be handed out.
        if ((getGetSimilarContentMethod = FeedServiceGrpc.getGetSimilarContentMethod) == null) {
          // Assigns both the static field and the local, so the volatile write publishes a fully
          // built descriptor and the local holds the same instance for the return. The chain marks
          // the call UNARY, names it "feed.v1.FeedService/GetSimilarContent", opts it into local
          // trace sampling, and derives the lite protobuf marshallers from each message type's
          // default instance.
          FeedServiceGrpc.getGetSimilarContentMethod = getGetSimilarContentMethod =
              io.grpc.MethodDescriptor.<feed.v1.FeedApi.GetSimilarContentRequest, feed.v1.FeedApi.GetSimilarContentResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetSimilarContent"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetSimilarContentRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetSimilarContentResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the local rather than rereading the field, which avoids a second volatile read.
    return getGetSimilarContentMethod;
  }

  /**
   * Holds the GetMostPopularNow descriptor; it stays null until the getter below first runs and is
   * written only while the class lock is held.
   */
  private static volatile io.grpc.MethodDescriptor<feed.v1.FeedApi.GetMostPopularNowRequest,
      feed.v1.FeedApi.GetMostPopularNowResponse> getGetMostPopularNowMethod;

  /**
   * Uses the same double-checked build as the other getters; the resulting full method name is
   * "feed.v1.FeedService/GetMostPopularNow".
   */
  public static io.grpc.MethodDescriptor<feed.v1.FeedApi.GetMostPopularNowRequest,
      feed.v1.FeedApi.GetMostPopularNowResponse> getGetMostPopularNowMethod() {
    io.grpc.MethodDescriptor<feed.v1.FeedApi.GetMostPopularNowRequest, feed.v1.FeedApi.GetMostPopularNowResponse> getGetMostPopularNowMethod;
    if ((getGetMostPopularNowMethod = FeedServiceGrpc.getGetMostPopularNowMethod) == null) {
      synchronized (FeedServiceGrpc.class) {
        if ((getGetMostPopularNowMethod = FeedServiceGrpc.getGetMostPopularNowMethod) == null) {
          // The request and response marshallers must use the GetMostPopularNow message types;
          // pairing them with another operation's types would make parsing fail at run time while
          // the generic signature still compiles.
          FeedServiceGrpc.getGetMostPopularNowMethod = getGetMostPopularNowMethod =
              io.grpc.MethodDescriptor.<feed.v1.FeedApi.GetMostPopularNowRequest, feed.v1.FeedApi.GetMostPopularNowResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetMostPopularNow"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetMostPopularNowRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetMostPopularNowResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Callers that already passed the null check receive the published descriptor without taking
    // the lock.
    return getGetMostPopularNowMethod;
  }

  /**
   * Holds the GetVideo descriptor; it starts as null and is set exactly once under the class lock.
   */
  private static volatile io.grpc.MethodDescriptor<feed.v1.FeedApi.GetVideoRequest,
      feed.v1.FeedApi.GetVideoResponse> getGetVideoMethod;

  /**
   * Builds or returns the GetVideo descriptor, named "feed.v1.FeedService/GetVideo" on the wire.
   */
  public static io.grpc.MethodDescriptor<feed.v1.FeedApi.GetVideoRequest,
      feed.v1.FeedApi.GetVideoResponse> getGetVideoMethod() {
    io.grpc.MethodDescriptor<feed.v1.FeedApi.GetVideoRequest, feed.v1.FeedApi.GetVideoResponse> getGetVideoMethod;
    if ((getGetVideoMethod = FeedServiceGrpc.getGetVideoMethod) == null) {
      synchronized (FeedServiceGrpc.class) {
        if ((getGetVideoMethod = FeedServiceGrpc.getGetVideoMethod) == null) {
          // Setting the type to UNARY is what lets ClientCalls and ServerCalls treat this as
          // exactly one request followed by exactly one response.
          FeedServiceGrpc.getGetVideoMethod = getGetVideoMethod =
              io.grpc.MethodDescriptor.<feed.v1.FeedApi.GetVideoRequest, feed.v1.FeedApi.GetVideoResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetVideo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetVideoRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetVideoResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetVideoMethod;
  }

  /**
   * Holds the GetImage descriptor, lazily set under the class lock.
   */
  private static volatile io.grpc.MethodDescriptor<feed.v1.FeedApi.GetImageRequest,
      feed.v1.FeedApi.GetImageResponse> getGetImageMethod;

  /**
   * Same lazy build for GetImage, with full name "feed.v1.FeedService/GetImage".
   */
  public static io.grpc.MethodDescriptor<feed.v1.FeedApi.GetImageRequest,
      feed.v1.FeedApi.GetImageResponse> getGetImageMethod() {
    io.grpc.MethodDescriptor<feed.v1.FeedApi.GetImageRequest, feed.v1.FeedApi.GetImageResponse> getGetImageMethod;
    if ((getGetImageMethod = FeedServiceGrpc.getGetImageMethod) == null) {
      synchronized (FeedServiceGrpc.class) {
        if ((getGetImageMethod = FeedServiceGrpc.getGetImageMethod) == null) {
          // Each getter builds a fresh ProtoLiteUtils marshaller, and it is kept only inside the
          // descriptor that is stored once.
          FeedServiceGrpc.getGetImageMethod = getGetImageMethod =
              io.grpc.MethodDescriptor.<feed.v1.FeedApi.GetImageRequest, feed.v1.FeedApi.GetImageResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetImage"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetImageRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetImageResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetImageMethod;
  }

  /**
   * Holds the GetMotion descriptor, lazily set under the class lock.
   */
  private static volatile io.grpc.MethodDescriptor<feed.v1.FeedApi.GetMotionRequest,
      feed.v1.FeedApi.GetMotionResponse> getGetMotionMethod;

  /**
   * Same lazy build for GetMotion, with full name "feed.v1.FeedService/GetMotion".
   */
  public static io.grpc.MethodDescriptor<feed.v1.FeedApi.GetMotionRequest,
      feed.v1.FeedApi.GetMotionResponse> getGetMotionMethod() {
    io.grpc.MethodDescriptor<feed.v1.FeedApi.GetMotionRequest, feed.v1.FeedApi.GetMotionResponse> getGetMotionMethod;
    if ((getGetMotionMethod = FeedServiceGrpc.getGetMotionMethod) == null) {
      synchronized (FeedServiceGrpc.class) {
        if ((getGetMotionMethod = FeedServiceGrpc.getGetMotionMethod) == null) {
          // Sampling to local tracing is enabled here, as it is for every operation in this
          // service.
          FeedServiceGrpc.getGetMotionMethod = getGetMotionMethod =
              io.grpc.MethodDescriptor.<feed.v1.FeedApi.GetMotionRequest, feed.v1.FeedApi.GetMotionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetMotion"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetMotionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetMotionResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetMotionMethod;
  }

  /**
   * Holds the GetZenreVelFeatured descriptor; the server side dispatches it under the id
   * METHODID_GET_LIP_SYNC_FEATURED.
   */
  private static volatile io.grpc.MethodDescriptor<feed.v1.FeedApi.GetZenreVelFeaturedRequest,
      feed.v1.FeedApi.GetZenreVelFeaturedResponse> getGetZenreVelFeaturedMethod;

  /**
   * Same lazy, lock-guarded build as the other getters, for GetZenreVelFeatured.
   */
  public static io.grpc.MethodDescriptor<feed.v1.FeedApi.GetZenreVelFeaturedRequest,
      feed.v1.FeedApi.GetZenreVelFeaturedResponse> getGetZenreVelFeaturedMethod() {
    io.grpc.MethodDescriptor<feed.v1.FeedApi.GetZenreVelFeaturedRequest, feed.v1.FeedApi.GetZenreVelFeaturedResponse> getGetZenreVelFeaturedMethod;
    if ((getGetZenreVelFeaturedMethod = FeedServiceGrpc.getGetZenreVelFeaturedMethod) == null) {
      synchronized (FeedServiceGrpc.class) {
        if ((getGetZenreVelFeaturedMethod = FeedServiceGrpc.getGetZenreVelFeaturedMethod) == null) {
          // The method name string "GetZenreVelFeatured" sets the wire path, so it must match the
          // server's registration and not the METHODID constant name.
          FeedServiceGrpc.getGetZenreVelFeaturedMethod = getGetZenreVelFeaturedMethod =
              io.grpc.MethodDescriptor.<feed.v1.FeedApi.GetZenreVelFeaturedRequest, feed.v1.FeedApi.GetZenreVelFeaturedResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetZenreVelFeatured"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetZenreVelFeaturedRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetZenreVelFeaturedResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetZenreVelFeaturedMethod;
  }

  /**
   * Holds the GetZenreVelAudioPreset descriptor; the server side dispatches it under the id
   * METHODID_GET_LIP_SYNC_AUDIO_PRESET.
   */
  private static volatile io.grpc.MethodDescriptor<feed.v1.FeedApi.GetZenreVelAudioPresetRequest,
      feed.v1.FeedApi.GetZenreVelAudioPresetResponse> getGetZenreVelAudioPresetMethod;

  /**
   * Same lazy, lock-guarded build as the other getters, for GetZenreVelAudioPreset.
   */
  public static io.grpc.MethodDescriptor<feed.v1.FeedApi.GetZenreVelAudioPresetRequest,
      feed.v1.FeedApi.GetZenreVelAudioPresetResponse> getGetZenreVelAudioPresetMethod() {
    io.grpc.MethodDescriptor<feed.v1.FeedApi.GetZenreVelAudioPresetRequest, feed.v1.FeedApi.GetZenreVelAudioPresetResponse> getGetZenreVelAudioPresetMethod;
    if ((getGetZenreVelAudioPresetMethod = FeedServiceGrpc.getGetZenreVelAudioPresetMethod) == null) {
      synchronized (FeedServiceGrpc.class) {
        if ((getGetZenreVelAudioPresetMethod = FeedServiceGrpc.getGetZenreVelAudioPresetMethod) == null) {
          // Produces the wire path "feed.v1.FeedService/GetZenreVelAudioPreset" with marshallers
          // for its own request and response types.
          FeedServiceGrpc.getGetZenreVelAudioPresetMethod = getGetZenreVelAudioPresetMethod =
              io.grpc.MethodDescriptor.<feed.v1.FeedApi.GetZenreVelAudioPresetRequest, feed.v1.FeedApi.GetZenreVelAudioPresetResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetZenreVelAudioPreset"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetZenreVelAudioPresetRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetZenreVelAudioPresetResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetZenreVelAudioPresetMethod;
  }

  /**
   * Holds the GetCategory descriptor, the last of the eight lazily built fields.
   */
  private static volatile io.grpc.MethodDescriptor<feed.v1.FeedApi.GetCategoryRequest,
      feed.v1.FeedApi.GetCategoryResponse> getGetCategoryMethod;

  /**
   * Same lazy build for GetCategory, with full name "feed.v1.FeedService/GetCategory".
   */
  public static io.grpc.MethodDescriptor<feed.v1.FeedApi.GetCategoryRequest,
      feed.v1.FeedApi.GetCategoryResponse> getGetCategoryMethod() {
    io.grpc.MethodDescriptor<feed.v1.FeedApi.GetCategoryRequest, feed.v1.FeedApi.GetCategoryResponse> getGetCategoryMethod;
    if ((getGetCategoryMethod = FeedServiceGrpc.getGetCategoryMethod) == null) {
      synchronized (FeedServiceGrpc.class) {
        if ((getGetCategoryMethod = FeedServiceGrpc.getGetCategoryMethod) == null) {
          // As in every getter, the write happens only after build() has returned, so no thread
          // can see a partly configured descriptor through the volatile field.
          FeedServiceGrpc.getGetCategoryMethod = getGetCategoryMethod =
              io.grpc.MethodDescriptor.<feed.v1.FeedApi.GetCategoryRequest, feed.v1.FeedApi.GetCategoryResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetCategory"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetCategoryRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  feed.v1.FeedApi.GetCategoryResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetCategoryMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static FeedServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets AbstractStub.newStub create the stub through the private
    // constructor, which callers outside this class cannot reach.
    io.grpc.stub.AbstractStub.StubFactory<FeedServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<FeedServiceStub>() {
        @java.lang.Override
        public FeedServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new FeedServiceStub(channel, callOptions);
        }
      };
    // AbstractStub.newStub passes the channel with default CallOptions to the factory; deadlines
    // or other options are added later through the stub's with methods.
    return FeedServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static FeedServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Factory for the blocking stub, built the same way as the async stub's factory.
    io.grpc.stub.AbstractStub.StubFactory<FeedServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<FeedServiceBlockingStub>() {
        @java.lang.Override
        public FeedServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new FeedServiceBlockingStub(channel, callOptions);
        }
      };
    // The returned stub starts with default CallOptions, so unless a deadline is set its blocking
    // calls wait with no time limit.
    return FeedServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static FeedServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Factory for the future stub, built the same way as the other two.
    io.grpc.stub.AbstractStub.StubFactory<FeedServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<FeedServiceFutureStub>() {
        @java.lang.Override
        public FeedServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new FeedServiceFutureStub(channel, callOptions);
        }
      };
    // Like the other factories, this returns a stub bound to the given channel; the channel's
    // lifetime stays with the caller.
    return FeedServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side base that a service implementation extends, overriding only the operations it
   * supports. It implements BindableService, so a server builder can take an instance directly and
   * obtain its definition from bindService.
   */
  public static abstract class FeedServiceImplBase implements io.grpc.BindableService {

    /**
     * Each default method ignores the request, so a subclass that does not override an operation
     * still answers calls to it cleanly.
     */
    public void getSimilarContent(feed.v1.FeedApi.GetSimilarContentRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetSimilarContentResponse> response) {
      // asyncUnimplementedUnaryCall closes the response observer with an UNIMPLEMENTED status, so
      // the client receives that error instead of a hang.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetSimilarContentMethod(), response);
    }

    public void getMostPopularNow(feed.v1.FeedApi.GetMostPopularNowRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetMostPopularNowResponse> response) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetMostPopularNowMethod(), response);
    }

    public void getVideo(feed.v1.FeedApi.GetVideoRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetVideoResponse> response) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetVideoMethod(), response);
    }

    /**
     * <pre>
     * -----------------------------
     * Image
     * -----------------------------
     * </pre>
     */
    public void getImage(feed.v1.FeedApi.GetImageRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetImageResponse> response) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetImageMethod(), response);
    }

    /**
     * <pre>
     * -----------------------------
     * Motion
     * -----------------------------
     * </pre>
     */
    public void getMotion(feed.v1.FeedApi.GetMotionRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetMotionResponse> response) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetMotionMethod(), response);
    }

    /**
     * <pre>
     * -----------------------------
     * Lip-Sync Video
     * -----------------------------
     * </pre>
     */
    public void getZenreVelFeatured(feed.v1.FeedApi.GetZenreVelFeaturedRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetZenreVelFeaturedResponse> response) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetZenreVelFeaturedMethod(), response);
    }

    public void getZenreVelAudioPreset(feed.v1.FeedApi.GetZenreVelAudioPresetRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetZenreVelAudioPresetResponse> response) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetZenreVelAudioPresetMethod(), response);
    }

    public void getCategory(feed.v1.FeedApi.GetCategoryRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetCategoryResponse> response) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetCategoryMethod(), response);
    }

    /**
     * Declared final so subclasses cannot change the routing. Each operation is registered with
     * its descriptor and a MethodHandlers object carrying its METHODID. The definition is built
     * against getServiceDescriptor(), and the registered methods must match that descriptor's set;
     * adding an operation means updating the descriptor getters, the ids, this builder, the switch
     * and getServiceDescriptor together.
     */
    public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getGetSimilarContentMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                feed.v1.FeedApi.GetSimilarContentRequest,
                feed.v1.FeedApi.GetSimilarContentResponse>(
                  this, METHODID_GET_SIMILAR_CONTENT)))
          .addMethod(
            getGetMostPopularNowMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                feed.v1.FeedApi.GetMostPopularNowRequest,
                feed.v1.FeedApi.GetMostPopularNowResponse>(
                  this, METHODID_GET_MOST_POPULAR_NOW)))
          .addMethod(
            getGetVideoMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                feed.v1.FeedApi.GetVideoRequest,
                feed.v1.FeedApi.GetVideoResponse>(
                  this, METHODID_GET_VIDEO)))
          .addMethod(
            getGetImageMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                feed.v1.FeedApi.GetImageRequest,
                feed.v1.FeedApi.GetImageResponse>(
                  this, METHODID_GET_IMAGE)))
          .addMethod(
            getGetMotionMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                feed.v1.FeedApi.GetMotionRequest,
                feed.v1.FeedApi.GetMotionResponse>(
                  this, METHODID_GET_MOTION)))
          .addMethod(
            getGetZenreVelFeaturedMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                feed.v1.FeedApi.GetZenreVelFeaturedRequest,
                feed.v1.FeedApi.GetZenreVelFeaturedResponse>(
                  this, METHODID_GET_LIP_SYNC_FEATURED)))
          .addMethod(
            getGetZenreVelAudioPresetMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                feed.v1.FeedApi.GetZenreVelAudioPresetRequest,
                feed.v1.FeedApi.GetZenreVelAudioPresetResponse>(
                  this, METHODID_GET_LIP_SYNC_AUDIO_PRESET)))
          .addMethod(
            getGetCategoryMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                feed.v1.FeedApi.GetCategoryRequest,
                feed.v1.FeedApi.GetCategoryResponse>(
                  this, METHODID_GET_CATEGORY)))
          .build();
    }
  }

  /**
   * Async client stub whose methods return at once and deliver the outcome to the given
   * StreamObserver.
   */
  public static final class FeedServiceStub extends io.grpc.stub.AbstractAsyncStub<FeedServiceStub> {
    private FeedServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // The channel and options are stored by AbstractStub and read back through getChannel and
      // getCallOptions on every call.
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build when a with method such as a deadline or executor setter creates a
     * copy; the copy shares the channel and carries the new options.
     */
    @java.lang.Override
    public FeedServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new FeedServiceStub(channel, callOptions);
    }

    /**
     * Calls through this stub never block the caller; the observer receives onNext and onCompleted
     * on success, or onError with the failure status.
     */
    public void getSimilarContent(feed.v1.FeedApi.GetSimilarContentRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetSimilarContentResponse> response) {
      // A new ClientCall is created on each invocation from the current call options;
      // asyncUnaryCall sends the single request, half-closes, and starts the call.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetSimilarContentMethod(), getCallOptions()), request, response);
    }

    public void getMostPopularNow(feed.v1.FeedApi.GetMostPopularNowRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetMostPopularNowResponse> response) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetMostPopularNowMethod(), getCallOptions()), request, response);
    }

    public void getVideo(feed.v1.FeedApi.GetVideoRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetVideoResponse> response) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetVideoMethod(), getCallOptions()), request, response);
    }

    /**
     * <pre>
     * -----------------------------
     * Image
     * -----------------------------
     * </pre>
     */
    public void getImage(feed.v1.FeedApi.GetImageRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetImageResponse> response) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetImageMethod(), getCallOptions()), request, response);
    }

    /**
     * <pre>
     * -----------------------------
     * Motion
     * -----------------------------
     * </pre>
     */
    public void getMotion(feed.v1.FeedApi.GetMotionRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetMotionResponse> response) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetMotionMethod(), getCallOptions()), request, response);
    }

    /**
     * <pre>
     * -----------------------------
     * Lip-Sync Video
     * -----------------------------
     * </pre>
     */
    public void getZenreVelFeatured(feed.v1.FeedApi.GetZenreVelFeaturedRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetZenreVelFeaturedResponse> response) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetZenreVelFeaturedMethod(), getCallOptions()), request, response);
    }

    public void getZenreVelAudioPreset(feed.v1.FeedApi.GetZenreVelAudioPresetRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetZenreVelAudioPresetResponse> response) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetZenreVelAudioPresetMethod(), getCallOptions()), request, response);
    }

    public void getCategory(feed.v1.FeedApi.GetCategoryRequest request,
        io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetCategoryResponse> response) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCategoryMethod(), getCallOptions()), request, response);
    }
  }

  /**
   * Blocking client stub whose methods return the response directly once the call completes.
   */
  public static final class FeedServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<FeedServiceBlockingStub> {
    private FeedServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public FeedServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Returns a copy with new options on the same channel, used by the with methods of
      // AbstractStub.
      return new FeedServiceBlockingStub(channel, callOptions);
    }

    /**
     * blockingUnaryCall waits on the calling thread until the response arrives and throws
     * StatusRuntimeException if the call fails, including on deadline expiry.
     */
    public feed.v1.FeedApi.GetSimilarContentResponse getSimilarContent(feed.v1.FeedApi.GetSimilarContentRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetSimilarContentMethod(), getCallOptions(), request);
    }

    public feed.v1.FeedApi.GetMostPopularNowResponse getMostPopularNow(feed.v1.FeedApi.GetMostPopularNowRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetMostPopularNowMethod(), getCallOptions(), request);
    }

    public feed.v1.FeedApi.GetVideoResponse getVideo(feed.v1.FeedApi.GetVideoRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetVideoMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * -----------------------------
     * Image
     * -----------------------------
     * </pre>
     */
    public feed.v1.FeedApi.GetImageResponse getImage(feed.v1.FeedApi.GetImageRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetImageMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * -----------------------------
     * Motion
     * -----------------------------
     * </pre>
     */
    public feed.v1.FeedApi.GetMotionResponse getMotion(feed.v1.FeedApi.GetMotionRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetMotionMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * -----------------------------
     * Lip-Sync Video
     * -----------------------------
     * </pre>
     */
    public feed.v1.FeedApi.GetZenreVelFeaturedResponse getZenreVelFeatured(feed.v1.FeedApi.GetZenreVelFeaturedRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetZenreVelFeaturedMethod(), getCallOptions(), request);
    }

    public feed.v1.FeedApi.GetZenreVelAudioPresetResponse getZenreVelAudioPreset(feed.v1.FeedApi.GetZenreVelAudioPresetRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetZenreVelAudioPresetMethod(), getCallOptions(), request);
    }

    /**
     * Like every blocking method here, this passes channel, descriptor and options separately, and
     * blockingUnaryCall creates the ClientCall itself.
     */
    public feed.v1.FeedApi.GetCategoryResponse getCategory(feed.v1.FeedApi.GetCategoryRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetCategoryMethod(), getCallOptions(), request);
    }
  }

  /**
   * Future-based client stub whose methods return a Guava ListenableFuture for the single
   * response.
   */
  public static final class FeedServiceFutureStub extends io.grpc.stub.AbstractFutureStub<FeedServiceFutureStub> {
    private FeedServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public FeedServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Copies the stub with new options on the same channel for the with methods of AbstractStub.
      return new FeedServiceFutureStub(channel, callOptions);
    }

    /**
     * futureUnaryCall starts the call at once; the future completes with the response or fails
     * with the call's status exception, and cancelling the future cancels the call.
     */
    public ListenableFuture<feed.v1.FeedApi.GetSimilarContentResponse> getSimilarContent(
        feed.v1.FeedApi.GetSimilarContentRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetSimilarContentMethod(), getCallOptions()), request);
    }

    public ListenableFuture<feed.v1.FeedApi.GetMostPopularNowResponse> getMostPopularNow(
        feed.v1.FeedApi.GetMostPopularNowRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetMostPopularNowMethod(), getCallOptions()), request);
    }

    public ListenableFuture<feed.v1.FeedApi.GetVideoResponse> getVideo(
        feed.v1.FeedApi.GetVideoRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetVideoMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * -----------------------------
     * Image
     * -----------------------------
     * </pre>
     */
    public ListenableFuture<feed.v1.FeedApi.GetImageResponse> getImage(
        feed.v1.FeedApi.GetImageRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetImageMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * -----------------------------
     * Motion
     * -----------------------------
     * </pre>
     */
    public ListenableFuture<feed.v1.FeedApi.GetMotionResponse> getMotion(
        feed.v1.FeedApi.GetMotionRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetMotionMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * -----------------------------
     * Lip-Sync Video
     * -----------------------------
     * </pre>
     */
    public ListenableFuture<feed.v1.FeedApi.GetZenreVelFeaturedResponse> getZenreVelFeatured(
        feed.v1.FeedApi.GetZenreVelFeaturedRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetZenreVelFeaturedMethod(), getCallOptions()), request);
    }

    public ListenableFuture<feed.v1.FeedApi.GetZenreVelAudioPresetResponse> getZenreVelAudioPreset(
        feed.v1.FeedApi.GetZenreVelAudioPresetRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetZenreVelAudioPresetMethod(), getCallOptions()), request);
    }

    public ListenableFuture<feed.v1.FeedApi.GetCategoryResponse> getCategory(
        feed.v1.FeedApi.GetCategoryRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCategoryMethod(), getCallOptions()), request);
    }
  }

  /**
   * Dispatch ids used by bindService and by the switch in MethodHandlers. They must stay distinct
   * compile-time constants because they serve as case labels; the numbering from 0 to 7 follows
   * the order in which operations are registered.
   */
  private static final int METHODID_GET_SIMILAR_CONTENT = 0;
  private static final int METHODID_GET_MOST_POPULAR_NOW = 1;
  private static final int METHODID_GET_VIDEO = 2;
  private static final int METHODID_GET_IMAGE = 3;
  private static final int METHODID_GET_MOTION = 4;
  /**
   * The id name differs from the operation it selects; it routes GetZenreVelFeatured requests.
   */
  private static final int METHODID_GET_LIP_SYNC_FEATURED = 5;
  /**
   * This id routes GetZenreVelAudioPreset requests.
   */
  private static final int METHODID_GET_LIP_SYNC_AUDIO_PRESET = 6;
  private static final int METHODID_GET_CATEGORY = 7;

  /**
   * Adapts one service instance and one method id to the interfaces that ServerCalls expects;
   * bindService creates one object per operation, and each object dispatches only its own id.
   */
  public static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp> {
    /**
     * The implementation that receives every dispatched call; all eight handler objects share the
     * same instance.
     */
    private final FeedServiceImplBase serviceImpl;
    /**
     * Chooses the branch in invoke; it is fixed at construction, so a handler always targets the
     * same operation.
     */
    private final int methodId;

    /**
     * No check is made on the id here; an id outside the defined set is caught only when a request
     * arrives.
     */
    public MethodHandlers(FeedServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Called by the unary server call once per request. The raw generic types are cast to the
     * concrete message and observer types for the id, which is sound only while each handler is
     * registered with the descriptor whose types match its id.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> response) {
      // For example, a handler built with METHODID_GET_VIDEO (2) casts the request to
      // GetVideoRequest and calls getVideo on the implementation.
      switch (methodId) {
        case METHODID_GET_SIMILAR_CONTENT:
          serviceImpl.getSimilarContent((feed.v1.FeedApi.GetSimilarContentRequest) request,
              (io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetSimilarContentResponse>) response);
          break;
        case METHODID_GET_MOST_POPULAR_NOW:
          serviceImpl.getMostPopularNow((feed.v1.FeedApi.GetMostPopularNowRequest) request,
              (io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetMostPopularNowResponse>) response);
          break;
        case METHODID_GET_VIDEO:
          serviceImpl.getVideo((feed.v1.FeedApi.GetVideoRequest) request,
              (io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetVideoResponse>) response);
          break;
        case METHODID_GET_IMAGE:
          serviceImpl.getImage((feed.v1.FeedApi.GetImageRequest) request,
              (io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetImageResponse>) response);
          break;
        case METHODID_GET_MOTION:
          serviceImpl.getMotion((feed.v1.FeedApi.GetMotionRequest) request,
              (io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetMotionResponse>) response);
          break;
        case METHODID_GET_LIP_SYNC_FEATURED:
          serviceImpl.getZenreVelFeatured((feed.v1.FeedApi.GetZenreVelFeaturedRequest) request,
              (io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetZenreVelFeaturedResponse>) response);
          break;
        case METHODID_GET_LIP_SYNC_AUDIO_PRESET:
          serviceImpl.getZenreVelAudioPreset((feed.v1.FeedApi.GetZenreVelAudioPresetRequest) request,
              (io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetZenreVelAudioPresetResponse>) response);
          break;
        case METHODID_GET_CATEGORY:
          serviceImpl.getCategory((feed.v1.FeedApi.GetCategoryRequest) request,
              (io.grpc.stub.StreamObserver<feed.v1.FeedApi.GetCategoryResponse>) response);
          break;
        // Reached only if a handler was built with an id outside 0 to 7; it then throws
        // AssertionError rather than answering the call.
        default:
          throw new AssertionError();
      }
    }

    /**
     * This client-streaming entry point throws AssertionError for every id, since there is no case
     * for any id and bindService wraps every handler only with asyncUnaryCall.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> response) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Caches the service descriptor; it is null until the first call to getServiceDescriptor and is
   * guarded by the same class lock as the method descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Returns the one ServiceDescriptor listing all eight operations under SERVICE_NAME; bindService
   * depends on it, so the first server binding triggers the build.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // As in the method getters, the volatile field is read once so the fast path avoids locking.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // Taking the class lock here while the getters below also lock the same class object is
      // fine, because Java monitors are reentrant for the same thread.
      synchronized (FeedServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Each addMethod call goes through the descriptor getters, so building this descriptor
          // also builds any method descriptor not yet created, and all of them are the same
          // instances the stubs use.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getGetSimilarContentMethod())
              .addMethod(getGetMostPopularNowMethod())
              .addMethod(getGetVideoMethod())
              .addMethod(getGetImageMethod())
              .addMethod(getGetMotionMethod())
              .addMethod(getGetZenreVelFeaturedMethod())
              .addMethod(getGetZenreVelAudioPresetMethod())
              .addMethod(getGetCategoryMethod())
              .build();
        }
      }
    }
    // Returns the local copy, which holds the published descriptor whether this thread built it or
    // found it already set.
    return result;
  }
}

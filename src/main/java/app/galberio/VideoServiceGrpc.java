/*
 * Builds and caches the gRPC descriptors for three unary calls of one service, and makes its async
 * stub. Each getter creates its descriptor on first use through the shared unary helper and stores
 * it in a volatile field, which later calls return. newStub wraps a channel in Stub.
 */
package app.galberio;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;

/**
 * The swap (video) service video.v1.VideoService: its method descriptors, built once, and the
 * async stub the swap data source calls.
 */
public final class VideoServiceGrpc {

    /**
     * Used as the service part of every name built by the three-argument unary overload.
     */
    public static final String SERVICE_NAME = "video.v1.VideoService";

    /**
     * These fields are null until their getter first runs. They are volatile so that a thread
     * reading one without the lock sees a fully built descriptor.
     */
    public static volatile MethodDescriptor<MappingRequest, ImageUrl> parseMethod;
    public static volatile MethodDescriptor<FaceIdRequest, FaceStatus> fetchMethod;
    public static volatile MethodDescriptor<VideoSwapRequest, SwapJobStatus> watermarkMethod;

    /** Manual reenactment: the user's image with eye masks put on the motion's faces. */
    public static MethodDescriptor<MappingRequest, ImageUrl> getMakeManualReenactmentMethod() {
        // The check outside the lock covers the common cached case. The recheck inside the lock
        // stops two threads that both saw null from each building a descriptor.
        if (parseMethod == null) {
            synchronized (VideoServiceGrpc.class) {
                if (parseMethod == null) {
                    parseMethod = unary("MakeManualReenactment", MappingRequest.getDefaultInstance(), ImageUrl.getDefaultInstance());
                }
            }
        }
        return parseMethod;
    }

    public static MethodDescriptor<FaceIdRequest, FaceStatus> getGetSwapImageStatusMethod() {
        if (fetchMethod == null) {
            synchronized (VideoServiceGrpc.class) {
                if (fetchMethod == null) {
                    fetchMethod = unary("GetSwapImageStatus", FaceIdRequest.getDefaultInstance(), FaceStatus.getDefaultInstance());
                }
            }
        }
        return fetchMethod;
    }

    public static MethodDescriptor<VideoSwapRequest, SwapJobStatus> getSwapImageMethod() {
        if (watermarkMethod == null) {
            synchronized (VideoServiceGrpc.class) {
                if (watermarkMethod == null) {
                    watermarkMethod = unary("SwapImage", VideoSwapRequest.getDefaultInstance(), SwapJobStatus.getDefaultInstance());
                }
            }
        }
        return watermarkMethod;
    }

    /**
     * Package-private so that other descriptor holders in this package can build calls under a
     * different service name.
     */
    static <Req extends com.google.protobuf.MessageLite, Resp extends com.google.protobuf.MessageLite>
            MethodDescriptor<Req, Resp> unary(String service, String method, Req request, Resp response) {
        // For example, video.v1.VideoService and SwapImage give the full name
        // video.v1.VideoService/SwapImage. The default instances act as prototypes for the
        // marshallers that serialize requests and parse replies.
        return MethodDescriptor.<Req, Resp>newBuilder()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(service, method))
                .setSampledToLocalTracing(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(request))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(response))
                .build();
    }

    private static <Req extends com.google.protobuf.MessageLite, Resp extends com.google.protobuf.MessageLite>
            MethodDescriptor<Req, Resp> unary(String method, Req request, Resp response) {
        return unary(SERVICE_NAME, method, request, response);
    }

    /**
     * gRPC's AbstractStub.newStub asks the given factory for a stub on this channel with default
     * call options.
     */
    public static Stub newStub(Channel channel) {
        return AbstractStub.newStub(new SwapServiceStubFactory(), channel);
    }

    public static final class Stub extends io.grpc.stub.AbstractAsyncStub<Stub> {
        public Stub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * gRPC calls this when a with-method derives a copy under new call options, so it must
         * return a new Stub.
         */
        @Override
        public final Stub build(Channel channel, CallOptions callOptions) {
            return new Stub(channel, callOptions);
        }

        public Stub(Channel channel, CallOptions callOptions, int unused) {
            super(channel, callOptions);
        }
    }

}

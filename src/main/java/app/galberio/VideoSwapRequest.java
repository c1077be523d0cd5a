package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.ArrayList;

public final class VideoSwapRequest extends GeneratedMessageLite<VideoSwapRequest, VideoSwapRequest.Builder> implements MessageLiteOrBuilder {
    public static final int AUDIO_MAPPING_FIELD_NUMBER = 7;
    private static final VideoSwapRequest DEFAULT_INSTANCE;
    public static final int EFFECT_FIELD_NUMBER = 5;
    public static final int FACE_MAPPING_FIELD_NUMBER = 6;
    public static final int IMAGE_ID_FIELD_NUMBER = 1;
    public static final int INTERPOLATE_FIELD_NUMBER = 3;
    public static final int LIMIT_FACES_COUNT_FIELD_NUMBER = 11;
    public static final int MOTION_ID_FIELD_NUMBER = 10;
    public static final int MOTION_MAPPING_FIELD_NUMBER = 8;
    private static volatile Parser<VideoSwapRequest> PARSER = null;
    public static final int PLACE_FACE_FIELD_NUMBER = 9;
    public static final int SWAP_MODEL_FIELD_NUMBER = 4;
    public static final int WATERMARK_FIELD_NUMBER = 2;
    private int bitField0_;
    private int effect_;
    private boolean interpolate_;
    private boolean limitFacesCount_;
    private GalbeRioInput welbeBex_;
    private WatermarkConfig watermark_;
    private Internal.ProtobufList<FaceAudioTrack> audioMapping_ = GeneratedMessageLite.emptyProtobufList();
    private String imageId_ = "";
    private Internal.ProtobufList<ReenactmentRequest> motionMapping_ = GeneratedMessageLite.emptyProtobufList();
    private String motionId_ = "";
    private Internal.ProtobufList<FaceIdPair> faceMapping_ = GeneratedMessageLite.emptyProtobufList();
    private String swapModel_ = "";

    static {
        VideoSwapRequest videoSwapRequest = new VideoSwapRequest();
        DEFAULT_INSTANCE = videoSwapRequest;
        GeneratedMessageLite.registerDefaultInstance(VideoSwapRequest.class, videoSwapRequest);
    }

    public static void addAllAudioMapping(VideoSwapRequest videoSwapRequest, ArrayList values) {
        Internal.ProtobufList<FaceAudioTrack> audioMapping = videoSwapRequest.audioMapping_;
        if (!audioMapping.isModifiable()) {
            videoSwapRequest.audioMapping_ = GeneratedMessageLite.mutableCopy(audioMapping);
        }
        com.google.protobuf.AbstractMessageLite.addAll(values, videoSwapRequest.audioMapping_);
    }

    public static void addAllMotionMapping(VideoSwapRequest videoSwapRequest, Iterable values) {
        Internal.ProtobufList<ReenactmentRequest> motionMapping = videoSwapRequest.motionMapping_;
        if (!motionMapping.isModifiable()) {
            videoSwapRequest.motionMapping_ = GeneratedMessageLite.mutableCopy(motionMapping);
        }
        com.google.protobuf.AbstractMessageLite.addAll(values, videoSwapRequest.motionMapping_);
    }

    public static void setEffectToHalloween(VideoSwapRequest videoSwapRequest) {
        MotionEffect motionEffect = MotionEffect.MOTION_EFFECT_HALLOWEEN;
        videoSwapRequest.getClass();
        videoSwapRequest.effect_ = motionEffect.getNumber();
        videoSwapRequest.bitField0_ |= 1;
    }

    public static void setImageId(VideoSwapRequest videoSwapRequest, String imageId) {
        videoSwapRequest.getClass();
        imageId.getClass();
        videoSwapRequest.imageId_ = imageId;
    }

    public static void setMotionId(VideoSwapRequest videoSwapRequest, String motionId) {
        videoSwapRequest.getClass();
        motionId.getClass();
        videoSwapRequest.motionId_ = motionId;
    }

    public static void setWatermark(VideoSwapRequest videoSwapRequest, WatermarkConfig watermarkConfig) {
        videoSwapRequest.getClass();
        watermarkConfig.getClass();
        videoSwapRequest.watermark_ = watermarkConfig;
    }

    public static VideoSwapRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VideoSwapRequest getSharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u000b\0\u0001\u0001\u000b\u000b\0\u0003\0\u0001\u0208\u0002\t\u0003\u0007\u0004\u0208\u0005\u100c\0\u0006\u001b\u0007\u001b\b\u001b\t\u1009\u0001\n\u0208\u000b\u0007", new Object[]{"bitField0_", "imageId_", "watermark_", "interpolate_", "swapModel_", "effect_", "faceMapping_", FaceIdPair.class, "audioMapping_", FaceAudioTrack.class, "motionMapping_", ReenactmentRequest.class, "welbeBex_", "motionId_", "limitFacesCount_"});
            case 3:
                return new VideoSwapRequest();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<VideoSwapRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (VideoSwapRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VideoSwapRequest, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(VideoSwapRequest.getDefaultInstance());
        }

        public final void addAllAudioMapping(ArrayList values) {
            copyOnWrite();
            VideoSwapRequest.addAllAudioMapping((VideoSwapRequest) this.instance, values);
        }

        public final void addAllMotionMapping(Iterable values) {
            copyOnWrite();
            VideoSwapRequest.addAllMotionMapping((VideoSwapRequest) this.instance, values);
        }

        public final void setEffectToHalloween() {
            copyOnWrite();
            VideoSwapRequest.setEffectToHalloween((VideoSwapRequest) this.instance);
        }

        public final void setImageId(String imageId) {
            copyOnWrite();
            VideoSwapRequest.setImageId((VideoSwapRequest) this.instance, imageId);
        }

        public final void setMotionId(String motionId) {
            copyOnWrite();
            VideoSwapRequest.setMotionId((VideoSwapRequest) this.instance, motionId);
        }

        public final void setWatermark(WatermarkConfig watermarkConfig) {
            copyOnWrite();
            VideoSwapRequest.setWatermark((VideoSwapRequest) this.instance, watermarkConfig);
        }
    }
}

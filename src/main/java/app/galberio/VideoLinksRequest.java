package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class VideoLinksRequest extends GeneratedMessageLite<VideoLinksRequest, VideoLinksRequest.Builder> implements MessageLiteOrBuilder {
    public static final int FIRST_VIDEO_URL_FIELD_NUMBER = 1;
    public static final int HAS_WATERMARK_FIELD_NUMBER = 3;
    private static volatile Parser<VideoLinksRequest> PARSER = null;
    public static final int SECOND_VIDEO_URL_FIELD_NUMBER = 2;
    private static final VideoLinksRequest DEFAULT_INSTANCE;
    private boolean hasWatermark_;
    private String firstVideoUrl_ = "";
    private String secondVideoUrl_ = "";

    public static void setFirstVideoUrl(VideoLinksRequest message, String value) {
        message.getClass();
        value.getClass();
        message.firstVideoUrl_ = value;
    }

    public static void setHasWatermark(VideoLinksRequest message, boolean value) {
        message.hasWatermark_ = value;
    }

    public static void setSecondVideoUrl(VideoLinksRequest message, String value) {
        message.getClass();
        value.getClass();
        message.secondVideoUrl_ = value;
    }

    public static VideoLinksRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VideoLinksRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Field names and encoded layout for the lite runtime
                Object[] fields = new Object[]{"firstVideoUrl_", "secondVideoUrl_", "hasWatermark_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0208\u0003\u0007", fields);
            case 3:
                return new VideoLinksRequest();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (VideoLinksRequest.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<VideoLinksRequest, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(VideoLinksRequest.getDefaultInstance());
        }

        public final void setFirstVideoUrl(String value) {
            copyOnWrite();
            VideoLinksRequest.setFirstVideoUrl(instance, value);
        }

        public final void setHasWatermark(boolean value) {
            copyOnWrite();
            VideoLinksRequest.setHasWatermark(instance, value);
        }

        public final void setSecondVideoUrl(String value) {
            copyOnWrite();
            VideoLinksRequest.setSecondVideoUrl(instance, value);
        }
    }

    static {
        VideoLinksRequest instance = new VideoLinksRequest();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(VideoLinksRequest.class, instance);
    }
}

package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class VideoUrlReply extends GeneratedMessageLite<VideoUrlReply, VideoUrlReply.Builder> implements MessageLiteOrBuilder {
    private static volatile Parser<VideoUrlReply> PARSER = null;
    public static final int VIDEO_URL_FIELD_NUMBER = 1;
    private static final VideoUrlReply DEFAULT_INSTANCE;
    private String videoUrl_ = "";

    public static VideoUrlReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VideoUrlReply defaultInstance() {
        return DEFAULT_INSTANCE;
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
                Object[] fields = new Object[]{"videoUrl_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", fields);
            case 3:
                return new VideoUrlReply();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (VideoUrlReply.class) {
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

    public final String getVideoUrl() {
        return videoUrl_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VideoUrlReply, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(VideoUrlReply.getDefaultInstance());
        }
    }

    static {
        VideoUrlReply instance = new VideoUrlReply();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(VideoUrlReply.class, instance);
    }
}

package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import common.v1.Models;

public final class FaceLandmarks extends GeneratedMessageLite<FaceLandmarks, FaceLandmarks.Builder> implements MessageLiteOrBuilder {
    private static final FaceLandmarks DEFAULT_INSTANCE;
    public static final int LEFT_EYE_FIELD_NUMBER = 1;
    public static final int MOUTH_FIELD_NUMBER = 3;
    private static volatile Parser<FaceLandmarks> PARSER = null;
    public static final int RIGHT_EYE_FIELD_NUMBER = 2;
    private Models.Point leftEye_;
    private Models.Point mouth_;
    private Models.Point rightEye_;

    static {
        FaceLandmarks faceLandmarks = new FaceLandmarks();
        DEFAULT_INSTANCE = faceLandmarks;
        GeneratedMessageLite.registerDefaultInstance(FaceLandmarks.class, faceLandmarks);
    }

    public static FaceLandmarks getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\t\u0003\t", new Object[]{"leftEye_", "rightEye_", "mouth_"});
            case 3:
                return new FaceLandmarks();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<FaceLandmarks> parser = PARSER;
                if (parser == null) {
                    synchronized (FaceLandmarks.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<FaceLandmarks, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(FaceLandmarks.getDefaultInstance());
        }
    }
}

package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ReenactmentRequest extends GeneratedMessageLite<ReenactmentRequest, ReenactmentRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BACKGROUND_VIDEO_URL_FIELD_NUMBER = 12;
    public static final int IMAGE_FACE_ID_FIELD_NUMBER = 1;
    private static volatile Parser<ReenactmentRequest> PARSER = null;
    public static final int REENACTMENT_MODEL_FIELD_NUMBER = 3;
    public static final int USER_FACE_ID_FIELD_NUMBER = 2;
    private static final ReenactmentRequest DEFAULT_INSTANCE;
    private int bitField0_;
    private String imageFaceId_ = "";
    private String userFaceId_ = "";
    private String reenactmentModel_ = "";
    private String backgroundVideoUrl_ = "";

    static {
        ReenactmentRequest reenactmentRequest = new ReenactmentRequest();
        DEFAULT_INSTANCE = reenactmentRequest;
        GeneratedMessageLite.registerDefaultInstance(ReenactmentRequest.class, reenactmentRequest);
    }

    public static void setImageFaceId(ReenactmentRequest reenactmentRequest, String imageFaceId) {
        reenactmentRequest.getClass();
        imageFaceId.getClass();
        reenactmentRequest.imageFaceId_ = imageFaceId;
    }

    public static void setUserFaceId(ReenactmentRequest reenactmentRequest, String userFaceId) {
        reenactmentRequest.getClass();
        userFaceId.getClass();
        reenactmentRequest.userFaceId_ = userFaceId;
    }

    public static ReenactmentRequest getDefaultInstance() {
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\u0001\u0001\f\u0004\0\0\0\u0001\u0208\u0002\u0208\u0003\u1208\0\f\u1208\u0001", new Object[]{"bitField0_", "imageFaceId_", "userFaceId_", "reenactmentModel_", "backgroundVideoUrl_"});
            case 3:
                return new ReenactmentRequest();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<ReenactmentRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (ReenactmentRequest.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<ReenactmentRequest, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(ReenactmentRequest.getDefaultInstance());
        }

        public final void setImageFaceId(String imageFaceId) {
            copyOnWrite();
            ReenactmentRequest.setImageFaceId((ReenactmentRequest) this.instance, imageFaceId);
        }

        public final void setUserFaceId(String userFaceId) {
            copyOnWrite();
            ReenactmentRequest.setUserFaceId((ReenactmentRequest) this.instance, userFaceId);
        }
    }
}

package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GalbeRioInput extends GeneratedMessageLite<GalbeRioInput, GalbeRioInput.Builder> implements MessageLiteOrBuilder {
    private static final GalbeRioInput DEFAULT_INSTANCE;
    public static final int IMAGE_FACE_ID_FIELD_NUMBER = 1;
    private static volatile Parser<GalbeRioInput> PARSER = null;
    public static final int PLACE_FACE_FIELD_NUMBER = 2;
    private String imageFaceId_ = "";
    private FaceLandmarks welbeBex_;

    static {
        GalbeRioInput galbeRioInput = new GalbeRioInput();
        DEFAULT_INSTANCE = galbeRioInput;
        GeneratedMessageLite.registerDefaultInstance(GalbeRioInput.class, galbeRioInput);
    }

    public static GalbeRioInput getDefaultInstance() {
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\t", new Object[]{"imageFaceId_", "welbeBex_"});
            case 3:
                return new GalbeRioInput();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<GalbeRioInput> parser = PARSER;
                if (parser == null) {
                    synchronized (GalbeRioInput.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<GalbeRioInput, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(GalbeRioInput.getDefaultInstance());
        }
    }
}

package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class FaceIdPair extends GeneratedMessageLite<FaceIdPair, FaceIdPair.FaceIdPairBuilder> implements MessageLiteOrBuilder {
  public FaceIdPair() {
  }
  public static final int IMAGE_FACE_ID_FIELD_NUMBER = 1;
  private String imageFaceId_ = "";

  public static final int USER_FACE_ID_FIELD_NUMBER = 2;
  private String userFaceId_ = "";

  private static volatile Parser<FaceIdPair> PARSER;

  public static FaceIdPair getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class FaceIdPairBuilder extends
      GeneratedMessageLite.Builder<
              FaceIdPair, FaceIdPairBuilder> implements MessageLiteOrBuilder {
    public FaceIdPairBuilder() {
      super(FaceIdPair.getDefaultInstance());
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FaceIdPair();
      }
      case NEW_BUILDER: {
        return new FaceIdPairBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          "imageFaceId_",
              "userFaceId_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
                  "\u0208";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<FaceIdPair> parser = PARSER;
        if (parser == null) {
          synchronized (FaceIdPair.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<FaceIdPair>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final FaceIdPair DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FaceIdPair();
    GeneratedMessageLite.registerDefaultInstance(
      FaceIdPair.class, DEFAULT_INSTANCE);
  }
}

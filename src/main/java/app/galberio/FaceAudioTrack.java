package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class FaceAudioTrack extends GeneratedMessageLite<FaceAudioTrack, FaceAudioTrack.FaceAudioTrackBuilder> implements MessageLiteOrBuilder {
  public FaceAudioTrack() {
  }
  public static final int IMAGE_FACE_ID_FIELD_NUMBER = 1;
  private String imageFaceId_ = "";
  public static void setImageFaceId(
      FaceAudioTrack message, String value) {
    value.getClass();
  message.imageFaceId_ = value;
  }
  public static final int AUDIO_TRACK_ID_FIELD_NUMBER = 2;
  private String audioTrackId_ = "";
  public static void setAudioTrackId(
      FaceAudioTrack message, String value) {
    value.getClass();
  message.audioTrackId_ = value;
  }

  public static FaceAudioTrack getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static FaceAudioTrackBuilder newBuilder() {
    return (FaceAudioTrackBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static final class FaceAudioTrackBuilder extends
      GeneratedMessageLite.Builder<
              FaceAudioTrack, FaceAudioTrackBuilder> implements MessageLiteOrBuilder {
    public FaceAudioTrackBuilder() {
      super(FaceAudioTrack.getDefaultInstance());
    }
    /**
     * <code>string image_face_id = 1;</code>
     * @param value The imageFaceId to set.
     */
    public final void setImageFaceId(
        String value) {
      copyOnWrite();
      FaceAudioTrack.setImageFaceId(
          instance, value);
    }
    /**
     * <code>string audio_track_id = 2;</code>
     * @param value The audioTrackId to set.
     */
    public final void setAudioTrackId(
        String value) {
      copyOnWrite();
      FaceAudioTrack.setAudioTrackId(
          instance, value);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FaceAudioTrack();
      }
      case NEW_BUILDER: {
        return new FaceAudioTrackBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          "imageFaceId_",
              "audioTrackId_",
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
        Parser<FaceAudioTrack> parser = PARSER;
        if (parser == null) {
          synchronized (FaceAudioTrack.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<FaceAudioTrack>(DEFAULT_INSTANCE);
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


  private static final FaceAudioTrack DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FaceAudioTrack();
    GeneratedMessageLite.registerDefaultInstance(
      FaceAudioTrack.class, DEFAULT_INSTANCE);
  }

  private static volatile Parser<FaceAudioTrack> PARSER;
}

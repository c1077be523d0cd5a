package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ImageUrl extends GeneratedMessageLite<ImageUrl, ImageUrl.ImageUrlBuilder> implements MessageLiteOrBuilder {
  public ImageUrl() {
  }
  public static final int URL_FIELD_NUMBER = 1;
  private String url_ = "";
  /**
   * <code>string url = 1;</code>
   * @return The url.
   */
  public final String getUrl() {
    return url_;
  }

  private static volatile Parser<ImageUrl> PARSER;



  public static ImageUrl getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ImageUrl defaultInstance() {
    return DEFAULT_INSTANCE;
  }


  public static final class ImageUrlBuilder extends
      GeneratedMessageLite.Builder<
              ImageUrl, ImageUrlBuilder> implements MessageLiteOrBuilder {
    public ImageUrlBuilder() {
      super(ImageUrl.getDefaultInstance());
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ImageUrl();
      }
      case NEW_BUILDER: {
        return new ImageUrlBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          "url_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<ImageUrl> parser = PARSER;
        if (parser == null) {
          synchronized (ImageUrl.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<ImageUrl>(DEFAULT_INSTANCE);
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


  private static final ImageUrl DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ImageUrl();
    GeneratedMessageLite.registerDefaultInstance(
      ImageUrl.class, DEFAULT_INSTANCE);
  }
}

// Stand-in: ExoPlayer's okhttp extension (extension-okhttp) is not served here. This is a small
// working replacement with only the members the app calls: a DataSource.Factory over an OkHttp
// client that reads the requested byte range over HTTP(S).
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Reads media over HTTP with OkHttp (stand-in for ExoPlayer's okhttp extension). */
public final class OkHttpDataSource extends BaseDataSource {

  /** Makes {@link OkHttpDataSource} instances over one client. */
  public static final class Factory implements DataSource.Factory {
    private final Call.Factory callFactory;

    public Factory(Call.Factory callFactory) {
      this.callFactory = callFactory;
    }

    @Override
    public OkHttpDataSource createDataSource() {
      return new OkHttpDataSource(callFactory);
    }
  }

  private final Call.Factory callFactory;
  @Nullable private Response response;
  @Nullable private InputStream stream;
  @Nullable private Uri uri;
  private long bytesRemaining;

  private OkHttpDataSource(Call.Factory callFactory) {
    super(/* isNetwork= */ true);
    this.callFactory = callFactory;
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    uri = dataSpec.uri;
    transferInitializing(dataSpec);
    // Only the DataSpec's own headers are sent. ExoPlayer's factory can also set a user agent,
    // default request properties and cache control; this stub has none of these.
    Request.Builder request = new Request.Builder().url(dataSpec.uri.toString());
    for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
      request.header(header.getKey(), header.getValue());
    }
    if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
      String end = dataSpec.length == C.LENGTH_UNSET ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1);
      request.header("Range", "bytes=" + dataSpec.position + "-" + end);
    }
    response = callFactory.newCall(request.build()).execute();
    if (!response.isSuccessful()) {
      int code = response.code();
      closeQuietly();
      // A failed response gives a plain IOException with the status in its message. ExoPlayer's
      // own okhttp data source throws HttpDataSource.InvalidResponseCodeException, which carries
      // the code and headers.
      throw new IOException("HTTP " + code + " for " + dataSpec.uri);
    }
    stream = response.body().byteStream();
    // A server that ignores the Range header answers 200 with the whole body: skip to the position.
    if (response.code() == 200 && dataSpec.position > 0 && stream.skip(dataSpec.position) != dataSpec.position) {
      closeQuietly();
      throw new IOException("Short body for " + dataSpec.uri);
    }
    long contentLength = response.body().contentLength();
    if (dataSpec.length != C.LENGTH_UNSET) {
      bytesRemaining = dataSpec.length;
    } else if (contentLength != -1) {
      bytesRemaining = response.code() == 200 ? contentLength - dataSpec.position : contentLength;
    } else {
      bytesRemaining = C.LENGTH_UNSET;
    }
    transferStarted(dataSpec);
    return bytesRemaining;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    if (length == 0) return 0;
    if (bytesRemaining == 0) return C.RESULT_END_OF_INPUT;
    int toRead = bytesRemaining == C.LENGTH_UNSET ? length : (int) Math.min(length, bytesRemaining);
    int read = stream.read(buffer, offset, toRead);
    if (read == -1) return C.RESULT_END_OF_INPUT;
    if (bytesRemaining != C.LENGTH_UNSET) bytesRemaining -= read;
    bytesTransferred(read);
    return read;
  }

  @Nullable
  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() {
    boolean opened = response != null;
    closeQuietly();
    uri = null;
    if (opened) transferEnded();
  }

  private void closeQuietly() {
    if (response != null) response.close();
    response = null;
    stream = null;
  }
}

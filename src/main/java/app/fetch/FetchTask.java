/*
 * Runs one HTTP request with redirects turned off and reports the outcome to a callback as a
 * result code and message. Only the success code carries the read body; every other code sends an
 * empty string.
 */
package app.fetch;

import app.context.AppContext;
import app.net.HttpRequest;
import app.net.HttpResponse;
import app.util2.IoUtils;

import java.io.ByteArrayInputStream;
import java.util.Objects;

public final class FetchTask
  implements Runnable
{
  public final FetchManager.Callback2 callback;
  
  public final HttpRequest request;
  
  // Result codes: 1 with the body, 4 without a response, 6 on an error status, 5 without a body, 7 on any failure.
  @Override
  public final void run()
  {
    ByteArrayInputStream stream = null;
    HttpResponse response;
    String body = null;
    try
    {
      Objects.requireNonNull(this.callback);
      this.request.followRedirect = false;
      response = AppContext.getHttpClient().execute(this.request);
      // The body is read only for a non-null response with status below 400. The checks after the
      // try repeat these tests to pick the code, so a 404 leaves stream null and yields code 6.
      if ((response != null) && (response.statusCode < 400))
      {
        stream = response.stream;
        if (stream != null) {
          body = IoUtils.readString(stream);
        }
      }
    }
    catch (Throwable e)
    {
      IoUtils.closeQuietly(stream);
      this.callback.onResult(7, "");
      return;
    }
    if (response == null)
    {
      this.callback.onResult(4, "");
      return;
    }
    if (response.statusCode >= 400)
    {
      this.callback.onResult(6, "");
      return;
    }
    IoUtils.closeQuietly(stream);
    // Reaching here means the status was below 400, so a null stream means the response had no
    // body.
    if (stream == null)
    {
      this.callback.onResult(5, "");
      return;
    }
    this.callback.onResult(1, body);
  }
  
  public FetchTask(FetchManager.Callback2 callback, HttpRequest request)
  {
    this.callback = callback;
    this.request = request;
  }
}

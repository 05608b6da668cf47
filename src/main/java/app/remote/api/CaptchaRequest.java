/*
 * Fetches the login captcha image and decodes it into a Bitmap. create builds a fresh instance
 * bound to the same ElvetixApi and scope, invoke runs it at once, and invokeSuspend does a
 * blocking GET that sends the stored session cookies. Those cookies must already be in prefs, so
 * the call that loads the login page and saves them has to come first; otherwise the request
 * throws before connecting. Any exception after the connection is set up is swallowed and reported
 * as an empty ResponseContainer.
 */
package app.remote.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.response.ResponseContainer;

import java.io.BufferedInputStream;

import javax.net.ssl.SSLHandshakeException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

@DebugMetadata(c = "cu.jaco.portalnauta.api.ElvetixApi$getOnlyCaptcha$2", f = "ElvetixApi.kt", l = {}, m = "invokeSuspend")
public final class CaptchaRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    // Owning API: prefs supplies the session cookies and appPrefs the timeout.
    public final ElvetixApi this$0;

    public CaptchaRequest(ElvetixApi elvetixApi, Continuation completion) {
        super(2, completion);
        this.this$0 = elvetixApi;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A new instance is built for each run, carrying over only the owning API, so no state
        // from an earlier run is reused.
        CaptchaRequest request = new CaptchaRequest(this.this$0, completion);
        request.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) request;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The body calls no suspending function, so invokeSuspend runs straight through and
        // returns the finished ResponseContainer.
        return ((CaptchaRequest) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows at once if this run was resumed with a failure.
        ResultKt.throwOnFailure(result);
        // The check sits outside the try, so an empty cookie map reaches the caller as an
        // exception instead of the empty response. LoginRequest later posts with these same stored
        // cookies.
        if (this.this$0.prefs.getCookies().isEmpty()) {
            throw new IllegalStateException("Cookies can't be empty");
        }
        Connection connection = Jsoup.connect(ElvetixApi.url("/captcha/"));
        connection.timeout(this.this$0.appPrefs.getTimeOut());
        connection.request().header("Content-Type", "image/png");
        // Without this Jsoup rejects a body whose content type is not HTML or XML, and the image
        // could not be read.
        connection.request().ignoreContentType(true);
        connection.method(Connection.Method.GET);
        connection.cookies(this.this$0.prefs.getCookies());
        try {
            Connection.Response response = connection.execute();
            BufferedInputStream stream = response.bodyStream();
            Bitmap bitmap;
            try {
                // decodeStream returns null for data it cannot decode, so the container can hold a
                // null bitmap without any exception.
                bitmap = BitmapFactory.decodeStream(stream);
            } finally {
                // Closed in finally so the stream is released even if decoding throws.
                stream.close();
            }
            return new ResponseContainer(response, bitmap, null, false, null, null, 0, null, 252);
        } catch (SSLHandshakeException e) {
            // falls through to the empty response
        } catch (Exception e) {
            // falls through to the empty response
        }
        // Reached only after an exception: no response, no bitmap.
        return new ResponseContainer(null, null, null, false, null, null, 0, null, 255);
    }
}

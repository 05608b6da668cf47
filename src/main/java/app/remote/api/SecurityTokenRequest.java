/*
 * Opens the login page without stored cookies to start a session. It saves the response cookies,
 * reads the value of the csrf hidden input, and stores that token together with the current time.
 * CaptchaRequest, LoginRequest and the form posts all send these cookies and this token, so this
 * runs before them. Any exception is swallowed and an empty ResponseContainer returned; on success
 * the container holds the page and the token.
 */
package app.remote.api;

import app.response.ResponseContainer;
import app.settings.PortalPreferences;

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
import org.jsoup.nodes.Document;

@DebugMetadata(c = "cu.jaco.portalnauta.api.ElvetixApi$getOnlySecurity$2", f = "ElvetixApi.kt", l = {}, m = "invokeSuspend")
public final class SecurityTokenRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final ElvetixApi this$0;

    public SecurityTokenRequest(ElvetixApi elvetixApi, Continuation completion) {
        super(2, completion);
        this.this$0 = elvetixApi;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SecurityTokenRequest request = new SecurityTokenRequest(this.this$0, completion);
        request.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) request;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SecurityTokenRequest) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // No cookies are attached, so the cookies saved below come only from this response.
        Connection connection = Jsoup.connect(ElvetixApi.url("/user/login/es-es"));
        connection.timeout(this.this$0.appPrefs.getTimeOut());
        connection.method(Connection.Method.GET);
        try {
            Connection.Response response = connection.execute();
            PortalPreferences prefs = this.this$0.prefs;
            // Cookies are saved before parsing, so they are kept even if parsing the page later
            // throws.
            prefs.setCookies(response.cookies());
            Document document = response.parse();
            // The token is the value attribute of the form's hidden input named csrf.
            String security = document.select("input[name=\"csrf\"]").attr("value");
            this.this$0.prefs.setSecurity(security);
            // The time is recorded in wall-clock milliseconds.
            this.this$0.prefs.setSecurityTime(System.currentTimeMillis());
            // The token goes in its own slot, next to the parsed page.
            return new ResponseContainer(null, null, document, false, null, security, 0, null, 219);
        } catch (SSLHandshakeException e) {
            // falls through to the empty response
        } catch (Exception e) {
            // falls through to the empty response
        }
        // Reached only after an exception: every slot is empty.
        return new ResponseContainer(null, null, null, false, null, null, 0, null, 255);
    }
}

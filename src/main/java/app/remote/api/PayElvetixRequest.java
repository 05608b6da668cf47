/*
 * Posts an amount and the user's password to the portal's paid-transfer form handler, using the
 * stored CSRF token and cookies. Redirects are turned off so the raw status decides the outcome. A
 * 302 gives an empty ResponseContainer, meaning success. Any other status parses the returned page
 * and places its error text, or the numeric status if that text is blank, in the container's
 * message slot. Network and parsing exceptions are not turned into results; they propagate
 * unchanged through sneakyThrow.
 */
package app.remote.api;

import app.parse.CsrfErrorParser;
import app.response.ResponseContainer;

import java.net.URLEncoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

@DebugMetadata(c = "cu.jaco.portalnauta.api.ElvetixApi$payElvetix$2", f = "ElvetixApi.kt", l = {}, m = "invokeSuspend")
public final class PayElvetixRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final ElvetixApi this$0;
    // Kept as a double and formatted with String.valueOf when the body is built.
    public final double $amount;
    public final String $password;

    public PayElvetixRequest(ElvetixApi elvetixApi, double amount, String password, Continuation completion) {
        super(2, completion);
        this.this$0 = elvetixApi;
        this.$amount = amount;
        this.$password = password;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each run gets its own instance with the same amount and password.
        PayElvetixRequest request = new PayElvetixRequest(this.this$0, this.$amount, this.$password, completion);
        request.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) request;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((PayElvetixRequest) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResponseContainer responseContainer;
            ResultKt.throwOnFailure(result);
            Connection connection = Jsoup.connect(ElvetixApi.url("/useraaa/transfer_nautahogarpaid"));
            connection.timeout(this.this$0.appPrefs.getTimeOut());
            connection.cookies(this.this$0.prefs.getCookies());
            connection.request().header("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder sb = new StringBuilder();
            sb.append("csrf");
            sb.append("=");
            sb.append(this.this$0.prefs.getSecurity());
            sb.append("&");
            sb.append("transfer");
            sb.append("=");
            // String.valueOf gives Java's dotted form and the dot becomes a comma: 25.0 becomes
            // "25,0" and 12.5 becomes "12,5". Values of 10^7 or more use exponent form, so 1.0E7
            // becomes "1,0E7". The result is not URL-encoded.
            sb.append(StringsKt.replace(String.valueOf(this.$amount), ".", ",", false));
            sb.append("&");
            sb.append("password_user");
            sb.append("=");
            sb.append(URLEncoder.encode(this.$password, "UTF-8"));
            sb.append("&");
            sb.append("action");
            sb.append("=");
            // The action field is always the fixed value checkdata.
            sb.append("checkdata");
            connection.requestBody(sb.toString());
            // Turned off so that a 302 is seen as-is instead of being replaced by the page it
            // points to.
            connection.followRedirects(false);
            connection.method(Connection.Method.POST);
            Connection.Response response = connection.execute();
            int statusCode = response.statusCode();
            boolean hasMessage = true;
            // a redirect counts as success; otherwise the returned page carries the error
            if (statusCode == 302) {
                responseContainer = new ResponseContainer(null, null, null, false, null, null, 0, null, 255);
            } else {
                Document document = response.parse();
                String extractErrorMessage = new CsrfErrorParser(document).extractErrorMessage();
                // The double negation reduces to isBlank: empty or whitespace-only text clears
                // hasMessage.
                if (!(!StringsKt.isBlank(extractErrorMessage))) {
                    hasMessage = false;
                }
                if (!hasMessage) {
                    // Example: a 200 page with no error text yields the message "200", so a
                    // failure never carries a blank message.
                    extractErrorMessage = String.valueOf(statusCode);
                }
                // The text goes in the message slot; no response, document or parser is kept.
                responseContainer = new ResponseContainer(null, null, null, false, extractErrorMessage, null, 0, null, 239);
            }
            return responseContainer;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, including checked IOExceptions from
            // Jsoup.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T, inferred as RuntimeException, lets a checked throwable escape
        // undeclared.
        throw (T) thrown;
    }
}

/*
 * Submits a recharge code to the account's recharge form handler with the stored CSRF token and
 * cookies. The result protocol matches the transfer requests. Redirects are off. A 302 yields an
 * empty ResponseContainer as success. Any other status parses the page and returns its error text,
 * or the status number when that text is blank, in the message slot. Exceptions propagate
 * unchanged through sneakyThrow, so a network failure is never reported as a result.
 */
package app.remote.api;

import app.parse.CsrfErrorParser;
import app.response.ResponseContainer;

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

import java.net.URLEncoder;

@DebugMetadata(c = "cu.jaco.portalnauta.api.ElvetixApi$recharge$2", f = "ElvetixApi.kt", l = {}, m = "invokeSuspend")
public final class RechargeRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final ElvetixApi this$0;
    // The code as the user entered it; create copies it into each new instance.
    public final String $code;

    public RechargeRequest(ElvetixApi elvetixApi, String code, Continuation completion) {
        super(2, completion);
        this.this$0 = elvetixApi;
        this.$code = code;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        RechargeRequest request = new RechargeRequest(this.this$0, this.$code, completion);
        request.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) request;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((RechargeRequest) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResponseContainer responseContainer;
            // Rethrows at once if this run was resumed with a failure.
            ResultKt.throwOnFailure(result);
            Connection connection = Jsoup.connect(ElvetixApi.url("/useraaa/recharge_account"));
            connection.timeout(this.this$0.appPrefs.getTimeOut());
            connection.cookies(this.this$0.prefs.getCookies());
            connection.request().header("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder sb = new StringBuilder();
            sb.append("csrf");
            sb.append("=");
            sb.append(this.this$0.prefs.getSecurity());
            sb.append("&");
            sb.append("recharge_code");
            sb.append("=");
            // URLEncoder turns spaces into +, so "12 34" is sent as "12+34"; the csrf token before
            // it is not encoded.
            sb.append(URLEncoder.encode(this.$code, "UTF-8"));
            sb.append("&");
            sb.append("btn_submit");
            // The body ends with an empty btn_submit field.
            sb.append("=");
            connection.requestBody(sb.toString());
            // Without this the 302 that signals success would be followed and the check below
            // would see the target page's status.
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
                // This reduces to isBlank: blank or whitespace-only text means no usable message.
                if (!(!StringsKt.isBlank(extractErrorMessage))) {
                    hasMessage = false;
                }
                if (!hasMessage) {
                    // Falls back to the status code, so a 500 with an empty error block is
                    // reported as "500".
                    extractErrorMessage = String.valueOf(statusCode);
                }
                responseContainer = new ResponseContainer(null, null, null, false, extractErrorMessage, null, 0, null, 239);
            }
            return responseContainer;
        } catch (Throwable thrown) {
            // Original throwable rethrown unchanged.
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

/*
 * Posts a balance transfer of amount to the account given by id, authorised by the user's password
 * and sent with the stored CSRF token and cookies. Redirects are turned off and the status decides
 * the outcome. A 302 yields an empty ResponseContainer as success. Any other status parses the
 * page and returns its error text, or the numeric status when that text is blank, as the message.
 * Exceptions propagate unchanged through sneakyThrow.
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

@DebugMetadata(c = "cu.jaco.portalnauta.api.ElvetixApi$transfer$2", f = "ElvetixApi.kt", l = {}, m = "invokeSuspend")
public final class TransferRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final ElvetixApi this$0;
    // The amount, password and target id are captured here, and create copies them into each new
    // instance.
    public final double $amount;
    public final String $password;
    public final String $id;

    public TransferRequest(ElvetixApi elvetixApi, double amount, String password, String id, Continuation completion) {
        super(2, completion);
        this.this$0 = elvetixApi;
        this.$amount = amount;
        this.$password = password;
        this.$id = id;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A fresh instance per run keeps these values and the owning API.
        TransferRequest request = new TransferRequest(this.this$0, this.$amount, this.$password, this.$id, completion);
        request.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) request;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((TransferRequest) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResponseContainer responseContainer;
            ResultKt.throwOnFailure(result);
            Connection connection = Jsoup.connect(ElvetixApi.url("/useraaa/transfer_balance"));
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
            // Decimal comma as the server expects: 7.5 becomes "7,5" and 100.0 becomes "100,0".
            // From 10^7 up, Java's exponent form goes through, e.g. "1,0E7".
            sb.append(StringsKt.replace(String.valueOf(this.$amount), ".", ",", false));
            sb.append("&");
            sb.append("password_user");
            sb.append("=");
            sb.append(URLEncoder.encode(this.$password, "UTF-8"));
            sb.append("&");
            sb.append("id_cuenta");
            sb.append("=");
            // The target id is URL-encoded like the password, so any & or = in it cannot break the
            // form body.
            sb.append(URLEncoder.encode(this.$id, "UTF-8"));
            sb.append("&");
            sb.append("action");
            sb.append("=");
            // The action field is always the fixed value checkdata.
            sb.append("checkdata");
            connection.requestBody(sb.toString());
            // Turned off so the 302 that marks success stays visible in statusCode.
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
                // This reduces to isBlank: blank or whitespace-only error text clears hasMessage.
                if (!(!StringsKt.isBlank(extractErrorMessage))) {
                    hasMessage = false;
                }
                if (!hasMessage) {
                    // Example: a 403 page without error text returns the message "403".
                    extractErrorMessage = String.valueOf(statusCode);
                }
                // Only the message slot is filled; everything else is empty.
                responseContainer = new ResponseContainer(null, null, null, false, extractErrorMessage, null, 0, null, 239);
            }
            return responseContainer;
        } catch (Throwable thrown) {
            // The original throwable is rethrown unchanged.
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

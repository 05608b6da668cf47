/*
 * Reloads the account's home page with the stored session cookies and parses it. The URL that
 * LoginRequest saves under "homePage" is used when present, else the default user_info path. The
 * parsed data is cached in appPrefs and returned with the document in a ResponseContainer. A
 * redirect to the login page becomes StateException, and every failure, checked or not, reaches
 * the caller unchanged through sneakyThrow.
 */
package app.remote.api;

import app.error.StateException;
import app.parse.HomeParser;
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

@DebugMetadata(c = "cu.jaco.portalnauta.api.ElvetixApi$home$2", f = "ElvetixApi.kt", l = {}, m = "invokeSuspend")
public final class HomePageRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final ElvetixApi this$0;

    public HomePageRequest(ElvetixApi elvetixApi, Continuation completion) {
        super(2, completion);
        this.this$0 = elvetixApi;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        HomePageRequest request = new HomePageRequest(this.this$0, completion);
        request.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) request;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((HomePageRequest) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            // Written by LoginRequest after a successful login; a missing, null or blank value
            // falls back to the default path.
            String string = this.this$0.appPrefs.preferences.getString("homePage", "");
            Connection connection = Jsoup.connect((string == null || StringsKt.isBlank(string))
                    ? ElvetixApi.url("/useraaa/user_info") : string);
            connection.timeout(this.this$0.appPrefs.getTimeOut());
            connection.cookies(this.this$0.prefs.getCookies());
            connection.method(Connection.Method.GET);
            Connection.Response response = connection.execute();
            // Redirects are followed by default, so this is the final URL after any redirect,
            // which is what the login-page check needs.
            String url = response.url().toString();
            // being sent back to the login page means the session is gone
            if (StringsKt.contains(url, "user/login", false)) {
                throw new StateException();
            }
            Document document = response.parse();
            HomeParser homeParser = new HomeParser(document);
            // The parsed data is stored in appPrefs before returning, the same step LoginRequest
            // takes after logging in.
            this.this$0.appPrefs.setPortalElvetixHome(new HomeParser.HomeData(homeParser));
            return new ResponseContainer(null, null, document, false, null, null, 0, homeParser, 123);
        } catch (Throwable thrown) {
            // Rethrows the original throwable, including Jsoup's checked IOException, without
            // wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
        // throwable pass without a throws clause; the return type exists only so callers can write
        // throw.
        throw (T) thrown;
    }
}

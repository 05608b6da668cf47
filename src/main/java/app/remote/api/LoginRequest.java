/*
 * Submits the login form with username, password and captcha, sending the CSRF token and cookies
 * that SecurityTokenRequest stored. Success is judged by where the redirects end. Staying on the
 * login page raises MessageStateException carrying the page's error text. Landing anywhere else
 * stores that URL as "homePage" for HomePageRequest, records the login time, and parses and caches
 * the home page. Every exception reaches the caller unchanged through sneakyThrow.
 */
package app.remote.api;

import android.content.SharedPreferences;

import app.error.MessageStateException;
import app.parse.CsrfErrorParser;
import app.parse.HomeParser;
import app.response.ResponseContainer;
import app.settings.SettingsStore;

import java.net.URLEncoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

@DebugMetadata(c = "cu.jaco.portalnauta.api.ElvetixApi$login$2", f = "ElvetixApi.kt", l = {}, m = "invokeSuspend")
public final class LoginRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final ElvetixApi this$0;
    // The three form values are captured at construction, and create copies them into each new
    // instance.
    public final String $username;
    public final String $password;
    public final String $captcha;

    public LoginRequest(ElvetixApi elvetixApi, String username, String password, String captcha, Continuation completion) {
        super(2, completion);
        this.this$0 = elvetixApi;
        this.$username = username;
        this.$password = password;
        this.$captcha = captcha;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        LoginRequest request = new LoginRequest(this.this$0, this.$username, this.$password, this.$captcha, completion);
        request.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) request;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((LoginRequest) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            Connection connection = Jsoup.connect(ElvetixApi.url("/user/login/es-es"));
            connection.timeout(this.this$0.appPrefs.getTimeOut());
            connection.cookies(this.this$0.prefs.getCookies());
            connection.request().header("Content-Type", "application/x-www-form-urlencoded");
            // The body is built by hand. Each user-supplied value is URL-encoded as UTF-8 so that
            // & or = cannot split a field; for example, password a&b is sent as a%26b. The stored
            // csrf token is appended as is.
            StringBuilder sb = new StringBuilder();
            sb.append("csrf");
            sb.append("=");
            sb.append(this.this$0.prefs.getSecurity());
            sb.append("&");
            sb.append("login_user");
            sb.append("=");
            sb.append(URLEncoder.encode(this.$username, "UTF-8"));
            sb.append("&");
            sb.append("password_user");
            sb.append("=");
            sb.append(URLEncoder.encode(this.$password, "UTF-8"));
            sb.append("&");
            sb.append("captcha");
            sb.append("=");
            sb.append(URLEncoder.encode(this.$captcha, "UTF-8"));
            sb.append("&");
            // The body ends with an empty btn_submit field: "...&btn_submit=".
            sb.append("btn_submit");
            sb.append("=");
            connection.requestBody(sb.toString());
            connection.method(Connection.Method.POST);
            // Redirects are followed here, so response.url() below is where the server finally
            // landed.
            Connection.Response response = connection.execute();
            String url = response.url().toString();
            // staying on the login page means the login failed
            if (Intrinsics.areEqual(url, ElvetixApi.url("/user/login/es-es"))) {
                Document document = response.parse();
                // The message comes from the returned login page and becomes the exception text
                // the caller receives.
                String extractErrorMessage = new CsrfErrorParser(document).extractErrorMessage();
                throw new MessageStateException(extractErrorMessage);
            }
            SettingsStore appPrefs = this.this$0.appPrefs;
            // This landing URL is what HomePageRequest later connects to in place of its default
            // path.
            String homeUrl = response.url().toString();
            SharedPreferences preferences = appPrefs.preferences;
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("homePage", homeUrl);
            // apply writes to disk in the background, but the new value is readable from the
            // preferences right away.
            edit.apply();
            // Login time is stored as wall-clock milliseconds.
            this.this$0.prefs.setLoginTime(System.currentTimeMillis());
            Document document = response.parse();
            HomeParser homeParser = new HomeParser(document);
            this.this$0.appPrefs.setPortalElvetixHome(new HomeParser.HomeData(homeParser));
            // Unlike HomePageRequest, this container also carries the raw response.
            return new ResponseContainer(response, null, document, false, null, null, 0, homeParser, 122);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import eu.faircode.netguard.Rule;

import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The binding adapters that the generated bindings call to paint views with the theme's colours,
 * and the network helpers of the Mi Cubacel requests.
 */
public final class BindingAdapters {

    private BindingAdapters() {
    }

    // Rows, cards, frames and labels: the background keeps its shape and takes the colour.
    public static void setBackgroundTint(View view, int color) {
        if (view.getBackground() != null) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        } else {
            view.setBackgroundColor(color);
        }
    }

    // Root of a dialog or bottom sheet: the sheet background is tinted, or set when there is none.
    public static void bindBackgroundColor(View view, int color) {
        Drawable background = view.getBackground();
        if (background != null) {
            background.mutate().setTint(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    public static void setImageTint(ImageView view, int color) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
    }

    public static void setImageColor(ImageView view, int color) {
        view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void setButtonTint(MaterialButton button, int color) {
        button.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public static void setStrokeColor(MaterialButton button, int color) {
        button.setStrokeColor(ColorStateList.valueOf(color));
    }

    public static void setCornerRadius(MaterialButton button, float radius) {
        button.setCornerRadius((int) radius);
    }

    // Text cursor and selection handles; older systems keep their own.
    public static void setCursorColor(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= 29 && editText.getTextCursorDrawable() != null) {
            editText.getTextCursorDrawable().mutate().setTint(color);
        }
        editText.setHighlightColor(Color.argb(96, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public static void setBoxColor(TextInputLayout layout, int color) {
        ColorStateList colors = ColorStateList.valueOf(color);
        layout.setDefaultHintTextColor(colors);
        layout.setHintTextColor(colors);
        layout.setBoxStrokeColor(color);
    }

    public static void setEndIconColor(TextInputLayout layout, int color) {
        layout.setEndIconTintList(ColorStateList.valueOf(color));
    }

    // Checked takes onColor, unchecked offColor; the tracks are translucent versions.
    public static void setSwitchColors(SwitchCompat view, int onColor, int offColor) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        view.setThumbTintList(new ColorStateList(states, new int[]{onColor, offColor}));
        view.setTrackTintList(new ColorStateList(states, new int[]{translucent(onColor), translucent(offColor)}));
    }

    public static void setSpinnerTint(AppCompatSpinner spinner, int color) {
        spinner.setSupportBackgroundTintList(ColorStateList.valueOf(color));
    }

    public static void setProgressColor(CircularProgressBar bar, int color) {
        bar.setProgressBarColor(color);
        bar.setBackgroundProgressBarColor(translucent(color));
    }

    public static void setDrawableTint(TextView view, int color) {
        TextViewCompat.setCompoundDrawableTintList(view, ColorStateList.valueOf(color));
    }

    // "h:mm a" within a day, "d/M h:mm a" before, "--" without data, as the widgets show it.
    public static void setLastUpdate(TextView view, long timestamp) {
        if (timestamp == 0) {
            view.setText("--");
        } else if (System.currentTimeMillis() - timestamp <= DateUtils.DAY_IN_MILLIS) {
            view.setText(new SimpleDateFormat("h:mm a", Locale.US).format(new Date(timestamp)));
        } else {
            view.setText(new SimpleDateFormat("d/M h:mm a", Locale.US).format(new Date(timestamp)));
        }
    }

    public static void setAccentVisibility(LinearLayout layout, int color, Boolean visible) {
        if (visible != null && visible) {
            layout.setVisibility(View.VISIBLE);
            setBackgroundTint(layout, color);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    // A plan that the balance can pay is enabled; one it can't is dimmed and disabled.
    public static void setPlanState(View view, Double balance, Double price, Boolean active) {
        boolean enabled = active != null && active && balance != null && price != null && balance >= price;
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * The Mi Cubacel requests go out over mobile data: on Wi-Fi they are allowed only when the user
     * accepted it (canUseWifi).
     */
    public static boolean validate(Context context, boolean canUseWifi) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        boolean onWifi = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        return canUseWifi || !onWifi;
    }

    // The retry without certificate validation: a TLS context that trusts any server.
    @SuppressLint({"TrustAllX509TrustManager", "BadHostnameVerifier"})
    public static SSLContext getSslContext(Context context) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            return sslContext;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int translucent(int color) {
        return Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * The firewall list's order (RuleComparator): apps blocked on Wi-Fi or mobile data first, then
     * by name, ignoring case. With filterEnabled the list shows the default values, so those decide.
     */
    public static int compareRules(Rule a, Rule b, boolean filterEnabled) {
        boolean blockedA = filterEnabled ? a.wifi_default || a.other_default : a.wifi_blocked || a.other_blocked;
        boolean blockedB = filterEnabled ? b.wifi_default || b.other_default : b.wifi_blocked || b.other_blocked;
        if (blockedA != blockedB) {
            return blockedA ? -1 : 1;
        }
        return a.name.compareToIgnoreCase(b.name);
    }
}

package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.model.Plan;
import app.model.ThemeModel;
import app.prefs.AppSettings;

/**
 * Base binding for a package card. It carries the same Plan, style and settings values as the
 * details binding, but has no recommended flag and no diary list.
 */
public abstract class PackageCardBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public ThemeModel packageStyle;
    public Plan packageInfo;
    public AppSettings networkSettings;
    public Plan comparisonInfo;
    public final TextView headerText;
    public final MaterialCardView cardView;
    public final TextView detailText1;
    public final TextView detailText2;
    public final TextView detailText3;
    public final TextView detailText4;
    public final TextView detailText5;
    public final TextView detailText6;
    public final ProgressBar progressBar;
    public final TextView footerText;
    public final TextView captionText;

    /**
     * Views arrive in a fixed positional order. Swapping parameters of the same type compiles but
     * attaches fields to the wrong views.
     */
    public PackageCardBinding(Object obj, View view, int i, TextView textView, MaterialCardView materialCardView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, ProgressBar progressBar, TextView textView8, TextView textView9) {
        super(obj, view, i);
        this.headerText = textView;
        this.cardView = materialCardView;
        this.detailText1 = textView2;
        this.detailText2 = textView3;
        this.detailText3 = textView4;
        this.detailText4 = textView5;
        this.detailText5 = textView6;
        this.detailText6 = textView7;
        this.progressBar = progressBar;
        this.footerText = textView8;
        this.captionText = textView9;
    }

    /**
     * Setters only record the new value and mark it for rebinding. The views update on the next
     * pass, not during the call.
     */
    public abstract void setPackageInfo(Plan plan);

    public abstract void setNetworkSettings(AppSettings appSettings);

    public abstract void setComparisonInfo(Plan plan);

    public abstract void setPackageStyle(ThemeModel themeModel);
}

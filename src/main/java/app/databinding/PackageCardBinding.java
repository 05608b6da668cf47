/*
 * Holds the views of a data-package card for data binding: title, value and unit texts, label and
 * detail rows, and a progress bar with percentage texts inside a Material card. Its four variables
 * are the plan, a comparison plan, the app settings and the theme. They are set through abstract
 * setters, and subclasses implement those setters to refresh the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.model.Plan;
import app.model.ThemeModel;
import app.prefs.AppSettings;

public abstract class PackageCardBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public ThemeModel packageStyle;
    public Plan packageInfo;
    public AppSettings networkSettings;
    public Plan comparisonInfo;
    public final TextView titleText;
    public final MaterialCardView cardView;
    public final TextView valueText;
    public final TextView unitText;
    public final TextView labelText;
    public final TextView detailText;
    public final TextView detailValueText;
    public final TextView detailUnitText;
    public final ProgressBar progressBar;
    public final TextView percentText;
    public final TextView percentUnitText;

    /**
     * Views are matched by position only: swapping two TextView arguments still compiles but binds
     * text to the wrong view, so a subclass must pass them in exactly this order, e.g. the ninth
     * view argument becomes progressBar.
     */
    public PackageCardBinding(Object obj, View view, int i, TextView textView, MaterialCardView materialCardView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, ProgressBar progressBar, TextView textView8, TextView textView9) {
        super(obj, view, i);
        this.titleText = textView;
        this.cardView = materialCardView;
        this.valueText = textView2;
        this.unitText = textView3;
        this.labelText = textView4;
        this.detailText = textView5;
        this.detailValueText = textView6;
        this.detailUnitText = textView7;
        this.progressBar = progressBar;
        this.percentText = textView8;
        this.percentUnitText = textView9;
    }

    public abstract void setPackageInfo(Plan plan);

    public abstract void setNetworkSettings(AppSettings appSettings);

    public abstract void setComparisonInfo(Plan plan);

    public abstract void setPackageStyle(ThemeModel themeModel);
}

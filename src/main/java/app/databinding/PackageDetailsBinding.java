/*
 * Declares the views and variables of the fragment_plans layout for data binding.
 * PackageDetailsBindingImpl fills it: its constructor maps the layout's views into the final
 * fields here, and each setter stores one variable and marks it dirty. Later, executeBindings
 * writes texts, colors, visibility and the segmented control from the stored variables. Assigning
 * the public variable fields directly skips that dirty marking, so callers should use the setters,
 * in any order, after obtaining an instance through inflate.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import app.model.Plan;
import app.model.ThemeModel;
import app.prefs.AppSettings;
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;
import android.view.ViewGroup;

public abstract class PackageDetailsBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    /**
     * Raw list read when the segmented control is rebuilt: only entries that are DataPackage
     * instances become segments, others are skipped, and null yields no segments.
     */
    public ArrayList diaryEntries;
    public ThemeModel packageStyle;
    /**
     * Its show-left-item mode and its exact-time and daily flags choose which strings and rate get
     * formatted; when null, they fall back to 0 and false.
     */
    public AppSettings networkSettings;
    /**
     * packageInfo drives most texts, while comparisonInfo only feeds the two rate texts, where it
     * is passed to Plan.formatRate and formatRateDecimal.
     */
    public Plan packageInfo;
    public Plan comparisonInfo;
    /**
     * Controls actionButton visibility: true shows it, while false or null hides it with GONE.
     */
    public Boolean isRecommended;
    public final TextView summaryText;
    public final MaterialButton actionButton;
    public final CircularProgressBar progressRing;
    public final TextView subtitleText;
    public final RelativeLayout headerLayout;
    public final TextView captionText;
    public final TextView dataLabel;
    public final TextView valueText;
    public final TextView unitText;
    public final ImageView iconLeft;
    public final ImageView iconCenter;
    public final ImageView iconRight;
    public final TextView timeText;
    public final TextView totalText;
    public final RelativeLayout usedLayout;
    public final TextView titleText;
    public final RelativeLayout diaryLayout;
    public final TextView leftText;
    public final ImageView leftIcon;
    public final ImageView diaryIcon;
    public final RelativeLayout leftLayout;
    public final TextView detailText1;
    public final TextView detailText2;
    public final TextView detailText3;
    public final TextView detailText4;
    public final TextView detailText5;
    public final TextView usedText;
    public final TextView diaryText;
    public final TextView leftDetailText;
    public final TextView usedDetailText;
    public final TextView diaryDetailText;
    public final ImageView statusIcon;
    public final TextView leftDetailLabel;
    public final TextView leftValueText;
    public final TextView leftUnitText;
    public final SwipeRefreshLayout refreshLayout;
    public final SegmentedControl segmentedControl;
    public final CircularProgressBar progressBar;

    /**
     * Arguments are positional: the subclass passes views mapped from the layout in exactly this
     * order, so reordering parameters here must be mirrored in its super call, or views get bound
     * to the wrong fields.
     */
    public PackageDetailsBinding(Object obj, View view, int i, TextView textView, MaterialButton materialButton, CircularProgressBar circularProgressBar, TextView textView2, RelativeLayout relativeLayout, TextView textView3, TextView textView4, TextView textView5, TextView textView6, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView7, TextView textView8, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, RelativeLayout relativeLayout2, LinearLayout linearLayout4, TextView textView9, RelativeLayout relativeLayout3, TextView textView10, LinearLayout linearLayout5, ImageView imageView4, ImageView imageView5, RelativeLayout relativeLayout4, TextView textView11, TextView textView12, TextView textView13, TextView textView14, TextView textView15, TextView textView16, TextView textView17, TextView textView18, TextView textView19, TextView textView20, ImageView imageView6, TextView textView21, TextView textView22, TextView textView23, SwipeRefreshLayout swipeRefreshLayout, SegmentedControl segmentedControl, CircularProgressBar circularProgressBar2, RelativeLayout relativeLayout5) {
        super(obj, view, i);
        this.summaryText = textView;
        this.actionButton = materialButton;
        this.progressRing = circularProgressBar;
        this.subtitleText = textView2;
        this.headerLayout = relativeLayout;
        this.captionText = textView3;
        this.dataLabel = textView4;
        this.valueText = textView5;
        this.unitText = textView6;
        this.iconLeft = imageView;
        this.iconCenter = imageView2;
        this.iconRight = imageView3;
        this.timeText = textView7;
        this.totalText = textView8;
        this.usedLayout = relativeLayout2;
        this.titleText = textView9;
        this.diaryLayout = relativeLayout3;
        this.leftText = textView10;
        this.leftIcon = imageView4;
        this.diaryIcon = imageView5;
        this.leftLayout = relativeLayout4;
        this.detailText1 = textView11;
        this.detailText2 = textView12;
        this.detailText3 = textView13;
        this.detailText4 = textView14;
        this.detailText5 = textView15;
        this.usedText = textView16;
        this.diaryText = textView17;
        this.leftDetailText = textView18;
        this.usedDetailText = textView19;
        this.diaryDetailText = textView20;
        this.statusIcon = imageView6;
        this.leftDetailLabel = textView21;
        this.leftValueText = textView22;
        this.leftUnitText = textView23;
        this.refreshLayout = swipeRefreshLayout;
        this.segmentedControl = segmentedControl;
        this.progressBar = circularProgressBar2;
    }

    public abstract void setComparisonInfo(Plan plan);

    public abstract void setDiaryEntries(ArrayList arrayList);

    public abstract void setNetworkSettings(AppSettings appSettings);

    public abstract void setPackageInfo(Plan plan);

    public abstract void setPackageStyle(ThemeModel themeModel);

    public abstract void setRecommended(Boolean bool);

    /**
     * Inflates fragment_plans following LayoutInflater rules: root supplies layout parameters and
     * attachToRoot decides whether the view is added to it at once; DataBindingUtil returns the
     * generated binding for that layout.
     */
    public static PackageDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_plans, root, attachToRoot);
    }
}

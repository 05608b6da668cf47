/*
 * Binding for a data-plan result card that turns a Plan, an optional comparison Plan, AppSettings
 * and a ThemeModel into the card's texts and colors. Each setter stores its variable, sets one
 * dirty bit and requests a rebind: 0x1 settings, 0x2 comparison, 0x4 plan, 0x8 theme, and 0x10 for
 * a full rebind. executeBindings snapshots the bits, derives only the strings whose inputs
 * changed, then writes them. The usage title, rolling label and label depend on the plan and
 * settings; the detail texts depend on the plan alone; the comparison text depends on both plans;
 * and every color depends on the theme.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.data.model.DataPackage;
import app.data.model.PackageType;
import app.model.Plan;
import app.model.ThemeModel;
import app.prefs.AppSettings;
import app.util.AppHelpersKt;
import cu.jaco.datamax.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.BindingAdapters;

public class ResultCardBinding extends PackageCardBinding {

    /**
     * Extra text views held by this class: mboundView10 shows the comparison text and mboundView11
     * the daily usage.
     */
    public final TextView mboundView10;
    public final TextView mboundView11;
    public long mDirtyFlags = -1L;

    public ResultCardBinding(DataBindingComponent bindingComponent, View root) {
        // All 13 views carry layout tags, so no id map is passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, null));
    }

    private ResultCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (MaterialCardView) bindings[0],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[2],
                (ProgressBar) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[11]);

        this.titleText.setTag(null);
        this.cardView.setTag(null);
        this.valueText.setTag(null);
        this.unitText.setTag(null);

        // Slot 12 becomes mboundView10 and slot 8 becomes mboundView11.
        this.mboundView10 = (TextView) bindings[12];
        this.mboundView10.setTag(null);

        this.mboundView11 = (TextView) bindings[8];
        this.mboundView11.setTag(null);

        this.labelText.setTag(null);
        this.detailText.setTag(null);
        this.detailValueText.setTag(null);
        this.detailUnitText.setTag(null);

        this.progressBar.setTag(null);
        this.percentText.setTag(null);
        this.percentUnitText.setTag(null);
        // Stores this binding on the root view, then queues the first full pass.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        // Takes and clears the bits under the lock, so a setter running during the pass is kept
        // for the next one.
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AppSettings settings = this.networkSettings;
        Plan comparison = this.comparisonInfo;
        Plan current = this.packageInfo;
        ThemeModel theme = this.packageStyle;

        int timeDisplay = 0;
        boolean exactTime = false;
        // Settings are read only when the settings, plan or full bit is set. Without settings,
        // timeDisplay is 0 and exactTime is false.
        if ((flags & 0x15L) != 0 && settings != null) {
            timeDisplay = settings.getShowLeftItem();
            exactTime = settings.isShowExactTime();
        }

        String typeName = null;
        String remainingText = null;
        String totalText = null;
        String dailyText = null;
        CharSequence rollingDisplay = null;
        String labelDisplay = null;
        String titleDisplay = null;
        boolean rollingDisplayNull = false;
        String plainProgressDisplay = null;
        String progressDisplay = null;
        boolean progressDisplayNull = false;
        // 0x17 covers every data bit and a full rebind; the theme bit alone (0x8) skips all string
        // work.
        if ((flags & 0x17L) != 0) {
            // Remaining, total and daily amounts each go through formatKilobytes for a value and
            // formatKilobytesLabel for a unit, and the two are then joined. For example, value 1.5
            // with unit "GB" yields "1.50 GB". %.2f uses the default locale, so the decimal mark
            // follows it.
            if ((flags & 0x14L) != 0) {
                double remainingData = 0.0;
                double totalData = 0.0;
                double dailyData = 0.0;
                DataPackage dataPlan = null;
                if (current != null) {
                    remainingData = current.getRemainingAllowance();
                    totalData = current.getCapacity();
                    dataPlan = current.dataPackage;
                    dailyData = current.getDailyUsage();
                }

                double remainingValue = 0.0;
                String remainingUnit = null;
                double totalValue = 0.0;
                String totalUnit = null;
                double dailyValue = 0.0;
                String dailyUnit = null;
                if (current != null) {
                    remainingValue = current.formatKilobytes(remainingData);
                    remainingUnit = current.formatKilobytesLabel(remainingData);
                    totalValue = current.formatKilobytes(totalData);
                    totalUnit = current.formatKilobytesLabel(totalData);
                    dailyValue = current.formatKilobytes(dailyData);
                    dailyUnit = current.formatKilobytesLabel(dailyData);
                }

                // A plan without a dataPackage passes a null type to getShortPackageName.
                PackageType packageType = dataPlan != null ? dataPlan.type : null;
                String remainingString = String.format("%.2f", Double.valueOf(remainingValue));
                String totalString = String.format("%.2f", Double.valueOf(totalValue));
                String dailyString = String.format("%.2f", Double.valueOf(dailyValue));
                typeName = AppHelpersKt.getShortPackageName(getRoot().getContext(), packageType);
                remainingText = remainingString + " " + remainingUnit;
                totalText = totalString + " " + totalUnit;
                dailyText = dailyString + " " + dailyUnit;
            }

            // The rolling label, usage label and title are built from the plan using the settings
            // values read above. The chosen marker bit, 0x100 or 0x80, is added only to the local
            // flags.
            if ((flags & 0x15L) != 0) {
                if (current != null) {
                    rollingDisplay = current.buildDisplayLabel(exactTime);
                    labelDisplay = current.formatUsageLabel(timeDisplay);
                    titleDisplay = current.formatUsage(timeDisplay);
                }
                rollingDisplayNull = rollingDisplay == null;
                flags |= rollingDisplayNull ? 0x100L : 0x80L;
            }

            // formatRateDecimal supplies the number and formatRate the text after it, both
            // relative to the comparison plan, which may be null.
            if ((flags & 0x16L) != 0) {
                if (current != null) {
                    plainProgressDisplay = current.formatRateDecimal(false, comparison);
                    progressDisplay = current.formatRate(false, comparison);
                }
                progressDisplayNull = plainProgressDisplay == null;
                flags |= progressDisplayNull ? 0x40L : 0x20L;
            }
        }

        int cardTextColor = 0;
        // Runs on a theme change or a full rebind; a null theme keeps cardTextColor at 0.
        if ((flags & 0x18L) != 0 && theme != null) {
            cardTextColor = theme.getHeaderTextColor();
        }

        // A missing number is shown as "0.00". For example, a null number with rate text r gives
        // "0.00 r".
        String comparisonText = (flags & 0x16L) != 0
                ? (progressDisplayNull ? "0.00" : plainProgressDisplay) + " " + progressDisplay
                : null;

        // Placeholder used when the plan gives no rolling label or no plan is set.
        if ((flags & 0x15L) != 0 && rollingDisplayNull) {
            rollingDisplay = "--";
        }

        if ((flags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleDisplay);
            TextViewBindingAdapter.setText(this.unitText, rollingDisplay);
            TextViewBindingAdapter.setText(this.labelText, labelDisplay);
        }
        // One color paints every text view and drawable tint and, from API 21, the progress bar.
        if ((flags & 0x18L) != 0) {
            this.titleText.setTextColor(cardTextColor);
            this.valueText.setTextColor(cardTextColor);
            BindingAdapters.setDrawableTint(this.valueText, cardTextColor);
            this.unitText.setTextColor(cardTextColor);
            this.mboundView10.setTextColor(cardTextColor);
            this.mboundView11.setTextColor(cardTextColor);
            this.labelText.setTextColor(cardTextColor);
            this.detailText.setTextColor(cardTextColor);
            this.detailValueText.setTextColor(cardTextColor);
            this.detailUnitText.setTextColor(cardTextColor);
            this.percentText.setTextColor(cardTextColor);
            BindingAdapters.setDrawableTint(this.percentText, cardTextColor);
            this.percentUnitText.setTextColor(cardTextColor);
            BindingAdapters.setDrawableTint(this.percentUnitText, cardTextColor);
            if (getBuildSdkInt() >= 21) {

                this.progressBar.setProgressTintList(ColorStateList.valueOf(cardTextColor));
            }
        }
        if ((flags & 0x16L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, comparisonText);
        }
        // The detail texts are set together because all four come from the plan-only computation
        // above.
        if ((flags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, dailyText);
            TextViewBindingAdapter.setText(this.detailText, typeName);
            TextViewBindingAdapter.setText(this.detailValueText, totalText);
            TextViewBindingAdapter.setText(this.detailUnitText, remainingText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit remains set, which lasts until the next executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone is enough, because every mask in executeBindings includes it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Raw ids are used here; they match the ids each setter passes to notifyPropertyChanged: 9
        // plan, 10 settings, 11 comparison, 14 theme.
        if (9 == variableId) {
            setPackageInfo((Plan) variable);
        } else if (10 == variableId) {
            setNetworkSettings((AppSettings) variable);
        } else if (11 == variableId) {
            setComparisonInfo((Plan) variable);
        } else if (14 == variableId) {
            setPackageStyle((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPackageInfo(Plan packageInfo) {
        this.packageInfo = packageInfo;
        synchronized (this) {
            // The plan bit 0x4 appears in masks 0x14, 0x15 and 0x16, so a new plan refreshes every
            // text but none of the colors.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public void setNetworkSettings(AppSettings networkSettings) {
        this.networkSettings = networkSettings;
        synchronized (this) {
            // The settings bit 0x1 reaches only the 0x15 group: title, rolling label and label.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public void setComparisonInfo(Plan comparisonInfo) {
        this.comparisonInfo = comparisonInfo;
        synchronized (this) {
            // The comparison bit 0x2 reaches only the 0x16 group, the comparison text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        requestRebind();
    }

    @Override
    public void setPackageStyle(ThemeModel packageStyle) {
        this.packageStyle = packageStyle;
        synchronized (this) {
            // The theme bit 0x8 reaches only the 0x18 color group.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }
}

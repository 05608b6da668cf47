/*
 * Binds the plans screen by dirty bits: each setter records a variable, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings then snapshots and clears the bits and
 * recomputes only the view groups whose inputs changed. The bits are 1 for settings, 2 for the
 * comparison plan, 4 for the recommended flag, 8 for the plan, 16 for the theme, 32 for the diary
 * entries and 64 for a full rebind, which every mask includes. The flag word is touched only
 * inside synchronized(this). As a result, a setter racing a rebind either lands in the current
 * snapshot or leaves its bit for the next pass.
 */
package app.databinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.util.SparseIntArray;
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

import cu.jaco.datamax.R;
import app.data.model.DataPackage;
import app.model.Plan;
import app.model.ThemeModel;
import app.prefs.AppSettings;
import app.util.AppHelpersKt;
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.BindingAdapters;

public class PackageDetailsBindingImpl extends PackageDetailsBinding {
    /**
     * Maps layout ids to array slots 39 through 44 so mapBindings can place views found by id
     * rather than by binding tag; the array has 45 slots in all.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 (all bits set) and is reset to 64 by the constructor's invalidateAll call; zero
     * means nothing is pending.
     */
    public long mDirtyFlags;
    /**
     * A TextView from mapped slot 7 that the base class does not expose; it only receives the
     * theme text color.
     */
    public final TextView mboundView11;

    public PackageDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Collects the layout's 45 view slots from the root with mapBindings and hands the array
        // to the private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 45, null, sViewsWithIds));
    }

    static {
        sViewsWithIds.put(R.id.view_layout, 39);
        sViewsWithIds.put(R.id.package_details, 40);
        sViewsWithIds.put(R.id.layout_package_used, 41);
        sViewsWithIds.put(R.id.layout_package_diary, 42);
        sViewsWithIds.put(R.id.layout_package_left, 43);
        sViewsWithIds.put(R.id.layout_package_left_details, 44);
    }

    private PackageDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Each objArr index is the slot mapBindings assigned, and each cast must match the view
        // type found at that slot or construction fails with ClassCastException; slot 0 holds the
        // SwipeRefreshLayout.
        super(bindingComponent, view, 0, (TextView) objArr[29], (MaterialButton) objArr[38], (CircularProgressBar) objArr[5], (TextView) objArr[1], (RelativeLayout) objArr[31], (TextView) objArr[3], (TextView) objArr[23], (TextView) objArr[16], (TextView) objArr[15], (ImageView) objArr[14], (ImageView) objArr[32], (ImageView) objArr[22], (TextView) objArr[36], (TextView) objArr[37], (LinearLayout) objArr[42], (LinearLayout) objArr[43], (LinearLayout) objArr[44], (RelativeLayout) objArr[8], (LinearLayout) objArr[41], (TextView) objArr[33], (RelativeLayout) objArr[13], (TextView) objArr[2], (LinearLayout) objArr[40], (ImageView) objArr[9], (ImageView) objArr[27], (RelativeLayout) objArr[26], (TextView) objArr[28], (TextView) objArr[30], (TextView) objArr[34], (TextView) objArr[35], (TextView) objArr[10], (TextView) objArr[11], (TextView) objArr[12], (TextView) objArr[20], (TextView) objArr[24], (TextView) objArr[25], (ImageView) objArr[18], (TextView) objArr[19], (TextView) objArr[21], (TextView) objArr[6], (SwipeRefreshLayout) objArr[0], (SegmentedControl) objArr[4], (CircularProgressBar) objArr[17], (RelativeLayout) objArr[39]);
        this.mDirtyFlags = -1;
        // Clearing each tag removes the binding markers that mapBindings read, so the view tags
        // are free again.
        this.summaryText.setTag((Object) null);
        this.actionButton.setTag((Object) null);
        this.progressRing.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.headerLayout.setTag((Object) null);
        this.captionText.setTag((Object) null);
        this.dataLabel.setTag((Object) null);
        this.valueText.setTag((Object) null);
        this.unitText.setTag((Object) null);
        this.iconLeft.setTag((Object) null);
        this.iconCenter.setTag((Object) null);
        this.iconRight.setTag((Object) null);
        this.timeText.setTag((Object) null);
        this.totalText.setTag((Object) null);
        this.usedLayout.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.diaryLayout.setTag((Object) null);
        this.mboundView11 = (TextView) objArr[7];
        this.mboundView11.setTag((Object) null);
        this.leftText.setTag((Object) null);
        this.leftIcon.setTag((Object) null);
        this.diaryIcon.setTag((Object) null);
        this.leftLayout.setTag((Object) null);
        this.detailText1.setTag((Object) null);
        this.detailText2.setTag((Object) null);
        this.detailText3.setTag((Object) null);
        this.detailText4.setTag((Object) null);
        this.detailText5.setTag((Object) null);
        this.usedText.setTag((Object) null);
        this.diaryText.setTag((Object) null);
        this.leftDetailText.setTag((Object) null);
        this.usedDetailText.setTag((Object) null);
        this.diaryDetailText.setTag((Object) null);
        this.statusIcon.setTag((Object) null);
        this.leftDetailLabel.setTag((Object) null);
        this.leftValueText.setTag((Object) null);
        this.leftUnitText.setTag((Object) null);
        this.refreshLayout.setTag((Object) null);
        this.segmentedControl.setTag((Object) null);
        this.progressBar.setTag((Object) null);
        // Tagging the root with this binding lets DataBindingUtil find it again from the view
        // instead of creating a second binding.
        view.setTag(R.id.dataBinding, this);
        // Schedules the first full bind, so every view receives its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is the bit shared by every mask in executeBindings, so it forces every view group
            // to recompute, unlike the per-variable bits.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the full-rebind bit, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by variable id: 8 for diary entries, 9 for the plan, 10 for settings, 14 for
        // the theme, 17 for the recommended flag and 11 for the comparison plan. Any other id is
        // left alone and reported as false; a wrong object type throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (8 == variableId) {
            setDiaryEntries((ArrayList) variable);
        } else if (9 == variableId) {
            setPackageInfo((Plan) variable);
        } else if (10 == variableId) {
            setNetworkSettings((AppSettings) variable);
        } else if (14 == variableId) {
            setPackageStyle((ThemeModel) variable);
        } else if (17 == variableId) {
            setRecommended((Boolean) variable);
        } else if (11 == variableId) {
            setComparisonInfo((Plan) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDiaryEntries(ArrayList arrayList) {
        // Every setter follows this sequence: store the value, set its bit under the lock, notify
        // listeners with the same id that setVariable uses, then request a rebind. Bit 32 here
        // only makes the segmented control rebuild.
        this.diaryEntries = arrayList;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public void setPackageInfo(Plan plan) {
        this.packageInfo = plan;
        synchronized (this) {
            // Bit 8 reaches the usage, amount and rate groups, since all of them read the plan.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public void setNetworkSettings(AppSettings appSettings) {
        this.networkSettings = appSettings;
        synchronized (this) {
            // Bit 1 reaches the usage, rate and rate-title groups, which read the show-left-item,
            // exact-time and daily settings.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public void setPackageStyle(ThemeModel themeModel) {
        this.packageStyle = themeModel;
        synchronized (this) {
            // Bit 16 only reaches the recoloring group under mask 0x50.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setRecommended(Boolean bool) {
        this.isRecommended = bool;
        synchronized (this) {
            // Bit 4 only reaches the action button visibility under mask 0x44.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(17);
        requestRebind();
    }

    @Override
    public void setComparisonInfo(Plan plan) {
        this.comparisonInfo = plan;
        synchronized (this) {
            // Bit 2 only reaches the two rate texts, through mask 0x4b.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(11);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Returning false means a change reported for an observed field never marks anything
        // dirty; new data must arrive through the setters or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshotting and clearing under the lock means a setter called while views are being
        // written sets a fresh bit that triggers the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so the whole pass works from one consistent set of
        // values.
        AppSettings appSettings = this.networkSettings;
        Plan comparison = this.comparisonInfo;
        Boolean recommended = this.isRecommended;
        Plan plan = this.packageInfo;
        ThemeModel themeModel = this.packageStyle;
        ArrayList entries = this.diaryEntries;
        String remainingText;
        String capacityText;
        String capacityLabel;
        CharSequence usageDisplay;
        String dailyLabel;
        String rateDecimal;
        long timestamp;
        boolean rateDecimalMissing;
        boolean usageMissing;
        String rateText;
        String remainingLabel;
        String dailyText;
        String rateTitle;
        String basicText;
        String usageText;
        String leftTitle;
        // Mask 0x4b covers settings, comparison plan, plan and full rebind, which are the inputs
        // of every text computed in this block; when none of them changed, every text stays null
        // and none is applied.
        if ((dirtyFlags & 0x4bL) != 0L) {
            long usageFlags = dirtyFlags & 0x49L;
            double capacityValue = 0.0;
            Spannable spannable;
            if (usageFlags != 0L) {
                boolean usageDisplayEnabled;
                int networkMode;
                // With no settings, mode 0 and exact-time off are used.
                if (appSettings != null) {
                    networkMode = appSettings.getShowLeftItem();
                    usageDisplayEnabled = appSettings.isShowExactTime();
                } else {
                    usageDisplayEnabled = false;
                    networkMode = 0;
                }
                if (plan != null) {
                    Context context = getRoot().getContext();
                    // Title choice: both usages zero gives package_left regardless of mode;
                    // otherwise mode 1 gives lte, mode 2 gives only_3g and any other mode gives
                    // package_left. For example, primary usage 0, secondary usage 5 and mode 2
                    // yield only_3g.
                    if (plan.getPrimaryUsage() == 0.0 && plan.getSecondaryUsage() == 0.0) {
                        leftTitle = context.getString(R.string.package_left);
                    } else if (networkMode == 1) {
                        leftTitle = context.getString(R.string.lte);
                    } else if (networkMode == 2) {
                        leftTitle = context.getString(R.string.only_3g);
                    } else {
                        leftTitle = context.getString(R.string.package_left);
                    }
                    basicText = plan.formatUsage(networkMode);
                    usageText = plan.formatUsageLabel(networkMode);
                    spannable = plan.buildDisplayLabel(usageDisplayEnabled);
                } else {
                    spannable = null;
                    leftTitle = null;
                    basicText = null;
                    usageText = null;
                }
                // A null label from buildDisplayLabel, or a null plan, is later shown as "--".
                usageMissing = spannable == null;
                if (usageFlags != 0L) {
                    dirtyFlags |= usageMissing ? 16384L : 8192L;
                }
            } else {
                spannable = null;
                leftTitle = null;
                basicText = null;
                usageText = null;
                usageMissing = false;
            }
            boolean recommendedRate;
            // isShowDaily picks between the recommended and today variants: it selects the title
            // string and is passed to both rate formatters.
            if (appSettings != null) {
                recommendedRate = appSettings.isShowDaily();
            } else {
                recommendedRate = false;
            }
            if ((dirtyFlags & 0x41L) != 0L) {
                dirtyFlags |= recommendedRate ? 1024L : 512L;
            }
            if (plan != null) {
                rateText = plan.formatRate(recommendedRate, comparison);
                rateDecimal = plan.formatRateDecimal(recommendedRate, comparison);
            } else {
                rateDecimal = null;
                rateText = null;
            }
            // A null decimal rate is later shown as "0.00".
            rateDecimalMissing = rateDecimal == null;
            if ((dirtyFlags & 0x4bL) != 0L) {
                dirtyFlags |= rateDecimalMissing ? 4096L : 2048L;
            }
            usageDisplay = spannable;
            if ((dirtyFlags & 0x41L) != 0L) {
                // The title is refreshed only when settings or the full-rebind bit are dirty,
                // since it depends on nothing else.
                rateTitle = this.titleText.getResources().getString(recommendedRate ? R.string.recommended : R.string.today);
            } else {
                rateTitle = null;
            }
            // Mask 0x48 covers the plan and a full rebind, because only the plan feeds the
            // remaining, capacity, daily and timestamp values.
            if ((dirtyFlags & 0x48L) != 0L) {
                DataPackage dataPackage;
                double remaining;
                double capacity;
                double daily;
                if (plan != null) {
                    remaining = plan.getRemainingAllowance();
                    capacity = plan.getCapacity();
                    dataPackage = plan.dataPackage;
                    long hoursRemaining = plan.getHoursRemaining();
                    double available = plan.getCapacity() - plan.getUsed();
                    // Example: capacity 3000, used 600 and 240 hours remaining give a divisor of
                    // 480 and 2400 / 480 * 24 = 120 per day. At exactly 720 hours the divisor is 0
                    // and the result is 0. Above 720 hours, a positive available amount over a
                    // negative divisor goes below zero and is clamped to 0.
                    double divisor = 720 - hoursRemaining;
                    // per-day amount over a 720-hour period, never below zero
                    double perDay = divisor == 0 ? 0.0 : available / divisor * 24;
                    daily = perDay < 0 ? 0.0 : perDay;
                } else {
                    dataPackage = null;
                    remaining = 0.0;
                    capacity = 0.0;
                    daily = 0.0;
                }
                double remainingValue;
                double dailyValue;
                if (plan != null) {
                    // The plan turns each amount into a numeric value and a matching label; a null
                    // plan gives 0 values and null labels, so those texts read 0.00 with no label.
                    remainingValue = plan.formatKilobytes(remaining);
                    remainingLabel = plan.formatKilobytesLabel(remaining);
                    capacityValue = plan.formatKilobytes(capacity);
                    capacityLabel = plan.formatKilobytesLabel(capacity);
                    dailyValue = plan.formatKilobytes(daily);
                    dailyLabel = plan.formatKilobytesLabel(daily);
                } else {
                    remainingLabel = null;
                    capacityLabel = null;
                    dailyLabel = null;
                    remainingValue = 0.0;
                    dailyValue = 0.0;
                }
                // Without a data package, the last-update timestamp passed on is 0.
                timestamp = dataPackage != null ? dataPackage.updateTimestamp : 0L;
                // String.format without a Locale uses the default locale, so the decimal separator
                // may be a comma; two decimals are always shown, e.g. 120.0 becomes 120.00.
                remainingText = String.format("%.2f", Double.valueOf(remainingValue));
                capacityText = String.format("%.2f", Double.valueOf(capacityValue));
                dailyText = String.format("%.2f", Double.valueOf(dailyValue));
            } else {
                dailyText = null;
                remainingText = null;
                remainingLabel = null;
                capacityText = null;
                capacityLabel = null;
                timestamp = 0L;
                dailyLabel = null;
            }
        } else {
            dailyText = null;
            rateTitle = null;
            remainingText = null;
            remainingLabel = null;
            capacityText = null;
            capacityLabel = null;
            leftTitle = null;
            basicText = null;
            usageText = null;
            rateText = null;
            usageDisplay = null;
            dailyLabel = null;
            rateDecimal = null;
            timestamp = 0L;
            rateDecimalMissing = false;
            usageMissing = false;
        }
        // Mask 0x44 covers the recommended flag and a full rebind.
        long visibilityFlags = dirtyFlags & 0x44L;
        int buttonVisibility;
        if (visibilityFlags != 0L) {
            // safeUnbox turns null into false, so a missing flag hides the button with GONE, which
            // also frees its layout space.
            boolean showButton = ViewDataBinding.safeUnbox(recommended);
            if (visibilityFlags != 0L) {
                dirtyFlags |= showButton ? 256L : 128L;
            }
            if (!showButton) {
                buttonVisibility = View.GONE;
            } else {
                buttonVisibility = View.VISIBLE;
            }
        } else {
            buttonVisibility = View.VISIBLE;
        }
        long themeFlags = dirtyFlags & 0x50L;
        int primaryColor;
        int textColor;
        int secondaryColor;
        int surfaceColor;
        // If the theme bit is dirty but the model is null, all four colors stay 0, which is fully
        // transparent, and are still applied to every themed view.
        if (themeFlags != 0L && themeModel != null) {
            secondaryColor = themeModel.getContrastColor();
            surfaceColor = themeModel.getPrimaryDarkColor();
            primaryColor = themeModel.primary;
            textColor = themeModel.texts;
        } else {
            primaryColor = 0;
            textColor = 0;
            secondaryColor = 0;
            surfaceColor = 0;
        }
        long entriesFlags = dirtyFlags & 0x60L;
        long rateFlags = dirtyFlags & 0x4bL;
        String rateDecimalText;
        // These fallbacks keep the views from going blank: a missing decimal rate reads 0.00, and
        // a missing usage label reads "--".
        if (rateFlags != 0L) {
            rateDecimalText = rateDecimalMissing ? "0.00" : rateDecimal;
        } else {
            rateDecimalText = null;
        }
        long usageFlags = dirtyFlags & 0x49L;
        CharSequence usageDisplayText;
        if (usageFlags != 0L) {
            usageDisplayText = usageMissing ? "--" : usageDisplay;
        } else {
            usageDisplayText = null;
        }
        // Each group of writes below is guarded by the same mask that computed its values, so
        // views whose inputs did not change keep their current content.
        if (usageFlags != 0L) {
            TextViewBindingAdapter.setText(this.summaryText, usageText);
            TextViewBindingAdapter.setText(this.valueText, usageDisplayText);
            TextViewBindingAdapter.setText(this.detailText1, leftTitle);
            TextViewBindingAdapter.setText(this.detailText2, basicText);
        }
        if (themeFlags != 0L) {
            // Texts and icons take the text color, the header and the three row layouts take the
            // primary dark color, and the refresh layout background takes the primary color. The
            // segmented control's focused and selected backgrounds and three view background tints
            // take the contrast color.
            this.summaryText.setTextColor(textColor);
            this.actionButton.setTextColor(primaryColor);
            BindingAdapters.setButtonTint(this.actionButton, textColor);
            BindingAdapters.setProgressColor(this.progressRing, textColor);
            this.subtitleText.setTextColor(textColor);
            BindingAdapters.setBackgroundTint(this.headerLayout, surfaceColor);
            this.captionText.setTextColor(textColor);
            this.dataLabel.setTextColor(textColor);
            this.valueText.setTextColor(textColor);
            this.unitText.setTextColor(textColor);
            BindingAdapters.setImageColor(this.iconLeft, textColor);
            BindingAdapters.setImageColor(this.iconCenter, textColor);
            BindingAdapters.setImageColor(this.iconRight, textColor);
            this.timeText.setTextColor(textColor);
            this.totalText.setTextColor(textColor);
            BindingAdapters.setBackgroundTint(this.usedLayout, surfaceColor);
            this.titleText.setTextColor(textColor);
            BindingAdapters.setBackgroundTint(this.diaryLayout, surfaceColor);
            this.mboundView11.setTextColor(textColor);
            this.leftText.setTextColor(textColor);
            BindingAdapters.setImageColor(this.leftIcon, textColor);
            BindingAdapters.setImageColor(this.diaryIcon, textColor);
            BindingAdapters.setBackgroundTint(this.leftLayout, surfaceColor);
            this.detailText1.setTextColor(textColor);
            this.detailText2.setTextColor(textColor);
            this.detailText3.setTextColor(textColor);
            this.detailText4.setTextColor(textColor);
            this.detailText5.setTextColor(textColor);
            this.usedText.setTextColor(textColor);
            this.diaryText.setTextColor(textColor);
            this.leftDetailText.setTextColor(textColor);
            this.usedDetailText.setTextColor(textColor);
            this.diaryDetailText.setTextColor(textColor);
            BindingAdapters.setImageColor(this.statusIcon, textColor);
            this.leftDetailLabel.setTextColor(textColor);
            this.leftValueText.setTextColor(textColor);
            this.leftUnitText.setTextColor(textColor);
            this.refreshLayout.setBackground(new ColorDrawable(primaryColor));
            this.segmentedControl.setFocusedBackgroundColor(secondaryColor);
            this.segmentedControl.setSelectedBackgroundColor(secondaryColor);
            this.segmentedControl.setSelectedStrokeColor(textColor);
            this.segmentedControl.setSelectedTextColor(textColor);
            SegmentedControl control = this.segmentedControl;
            // unselected segments use the text color at 60% opacity
            int unselectedAlpha = 153;
            control.setUnSelectedStrokeColor(Color.argb(unselectedAlpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
            control.setUnSelectedTextColor(Color.argb(unselectedAlpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
            control.notifyConfigIsChanged();
            BindingAdapters.setProgressColor(this.progressBar, textColor);
            // setBackgroundTintList on a plain View exists only from API 21, so older builds skip
            // these three tints.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.progressRing.setBackgroundTintList(ColorStateList.valueOf(secondaryColor));
                this.leftIcon.setBackgroundTintList(ColorStateList.valueOf(secondaryColor));
                this.diaryIcon.setBackgroundTintList(ColorStateList.valueOf(secondaryColor));
            }
        }
        if ((dirtyFlags & 0x44L) != 0L) {
            this.actionButton.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0x48L) != 0L) {
            // A timestamp of 0 is passed through as is when there is no data package;
            // setLastUpdate handles its display.
            BindingAdapters.setLastUpdate(this.totalText, timestamp);
            TextViewBindingAdapter.setText(this.usedText, capacityText);
            TextViewBindingAdapter.setText(this.diaryText, capacityLabel);
            TextViewBindingAdapter.setText(this.leftDetailText, remainingText);
            TextViewBindingAdapter.setText(this.usedDetailText, dailyText);
            TextViewBindingAdapter.setText(this.diaryDetailText, dailyLabel);
            TextViewBindingAdapter.setText(this.leftValueText, remainingLabel);
        }
        if ((dirtyFlags & 0x41L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, rateTitle);
        }
        if (rateFlags != 0L) {
            TextViewBindingAdapter.setText(this.detailText3, rateDecimalText);
            TextViewBindingAdapter.setText(this.detailText4, rateText);
        }
        // Mask 0x60 covers the diary entries and a full rebind; the segments are removed and
        // re-added each time, so old segments never linger.
        if (entriesFlags != 0L) {
            SegmentedControl control = this.segmentedControl;
            ArrayList labels = new ArrayList<>();
            control.removeAllSegments();
            // A null list is treated as empty, and entries that are not DataPackage are skipped,
            // so the segment count can be smaller than the list size.
            for (Object entry : entries != null ? entries : new ArrayList()) {
                if (!(entry instanceof DataPackage)) {
                    continue;
                }
                Context context = control.getContext();
                labels.add(AppHelpersKt.getShortPackageName(context, ((DataPackage) entry).type));
            }
            control.addSegments(labels);
            // The saved index is restored if it still fits: with 3 segments, a saved 1 selects
            // segment 1, while a saved 3 falls back to 0. With no segments, nothing is selected.
            int position = AppSettings.INSTANCE.getLastPositionSegment();
            int size = control.size();
            if (size != 0 && size - position <= 0) {
                control.setSelectedSegment(0);
            } else if (size != 0) {
                control.setSelectedSegment(position);
            }
            int labelCount = labels.size();
            // Up to 4 labels use 4 columns; more labels are spread over two rows by rounding half
            // up, e.g. 6 labels give 3 columns and 7 give 4.
            if (labelCount <= 4) {
                control.setColumnCount(4);
            } else if (labelCount % 2 == 0) {
                control.setColumnCount(labelCount / 2);
            } else {
                control.setColumnCount(labelCount / 2 + 1);
            }
            control.notifyConfigIsChanged();
        }
    }
}

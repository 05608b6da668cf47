/*
 * Binds a theme settings screen to a SettingsViewModel and a ThemeModel. Seven LiveData values of
 * the view model feed the color circles, the switch states, a hex summary and the dimmed or full
 * label colors, while the theme supplies backgrounds and text colors. Changes arrive through
 * setViewModel() and setThemeViewModel(), through onFieldChange() when an observed LiveData
 * changes, and through invalidateAll(); each sets bits in dirtyFlags and schedules
 * executeBindings(), which reads the bits once and updates only the views they cover. Taps go from
 * five ClickListener instances to onClick() by id, and both switches write their state back into
 * view model LiveData.
 */
package app.databinding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import cu.jaco.datamax.R;
import cu.jaco.datamax.views.ColorCircle;
import app.model.ThemeModel;
import app.prefs.AppSettings;
import app.dialog.ListDialog;
import app.generated.callback.ClickListener;
import app.ui.settings.ColorPickCallback;
import app.ui.settings.SettingsViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.BindingAdapters;

public class ThemeSettingsBinding extends SelectorBinding implements ClickListener.ClickHandler {
    /**
     * Only the view with id view_layout is mapped by id, into slot 16 of the 17-slot bindings
     * array; every other view comes from a binding tag.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Inverse binding for the night switch: after a toggle, the checked state is written into the
     * view model's getBgFlag() LiveData. If there is no view model or the LiveData is null, the
     * change is dropped.
     */
    public androidx.databinding.InverseBindingListener nightModeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = ThemeSettingsBinding.this.nightSwitch.isChecked();
            SettingsViewModel settingsViewModel = ThemeSettingsBinding.this.selectorViewModel;
            if (settingsViewModel != null) {
                androidx.lifecycle.MutableLiveData<Boolean> mutableLiveData = settingsViewModel.getBgFlag();
                if (mutableLiveData != null) {
                    // Setting the LiveData triggers onFieldChange(5, ...) and a rebind that calls
                    // setChecked with the same value; CompoundButtonBindingAdapter.setChecked
                    // skips an unchanged state, so this does not loop.
                    mutableLiveData.setValue(isChecked);
                }
            }
        }
    };

    /**
     * The same round trip for the dynamic switch, writing into getTextFlag(), which is observed at
     * index 6.
     */
    public androidx.databinding.InverseBindingListener dynamicColorListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = ThemeSettingsBinding.this.dynamicSwitch.isChecked();
            SettingsViewModel settingsViewModel = ThemeSettingsBinding.this.selectorViewModel;
            if (settingsViewModel != null) {
                androidx.lifecycle.MutableLiveData<Boolean> mutableLiveData = settingsViewModel.getTextFlag();
                if (mutableLiveData != null) {
                    mutableLiveData.setValue(isChecked);
                }
            }
        }
    };

    public final LinearLayout accentRow;
    public final TextView accentTitle;
    public final ColorCircle accentCircle;
    public final NestedScrollView scrollView;
    public final LinearLayout containerLayout;
    public final LinearLayout themeRow;
    public final TextView themeTitle;
    public final ColorCircle themeCircle;
    public final TextView titleView2;
    public final SwitchCompat nightSwitch;
    public final LinearLayout nightRow;
    public final TextView nightLabel;
    public final SwitchCompat dynamicSwitch;
    public final LinearLayout dynamicRow;
    public final TextView dynamicLabel;
    public final TextView summaryView;
    // Bits 0-6: the view model's LiveData fields, bit 7: view model, bit 8: theme, bit 9: full rebind.
    public long dirtyFlags = -1L;
    public final View.OnClickListener themeClick;
    public final View.OnClickListener nightClick;
    public final View.OnClickListener accentClick;
    public final View.OnClickListener dynamicClick;
    public final View.OnClickListener containerClick;

    static {
        VIEW_IDS.put(R.id.view_layout, 16);
    }

    public ThemeSettingsBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 17, null, VIEW_IDS));
    }

    private ThemeSettingsBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The third argument 7 is the number of LiveData slots this binding observes, matching
        // indices 0 to 6 in updateLiveDataRegistration() and onFieldChange(); slot 16 becomes the
        // superclass's layout view.
        super(dataBindingComponent, view, 7, (LinearLayout) bindings[16]);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.containerLayout = (LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.themeRow = (LinearLayout) bindings[10];
        this.themeRow.setTag(null);
        this.themeTitle = (TextView) bindings[11];
        this.themeTitle.setTag(null);
        this.themeCircle = (ColorCircle) bindings[12];
        this.themeCircle.setTag(null);
        this.accentRow = (LinearLayout) bindings[13];
        this.accentRow.setTag(null);
        this.accentTitle = (TextView) bindings[14];
        this.accentTitle.setTag(null);
        this.accentCircle = (ColorCircle) bindings[15];
        this.accentCircle.setTag(null);
        this.titleView2 = (TextView) bindings[2];
        this.titleView2.setTag(null);
        this.nightSwitch = (SwitchCompat) bindings[3];
        this.nightSwitch.setTag(null);
        this.nightRow = (LinearLayout) bindings[4];
        this.nightRow.setTag(null);
        this.nightLabel = (TextView) bindings[5];
        this.nightLabel.setTag(null);
        this.dynamicSwitch = (SwitchCompat) bindings[6];
        this.dynamicSwitch.setTag(null);
        this.dynamicRow = (LinearLayout) bindings[7];
        this.dynamicRow.setTag(null);
        this.dynamicLabel = (TextView) bindings[8];
        this.dynamicLabel.setTag(null);
        this.summaryView = (TextView) bindings[9];
        this.summaryView.setTag(null);
        // Lets code holding only the root view find this binding.
        view.setTag(R.id.dataBinding, this);
        // Each listener carries the id that ClickListener passes back to onClick(): 1 container, 2
        // night row, 3 dynamic row, 4 theme row, 5 accent row. They must exist before
        // invalidateAll(), because the first pass installs them.
        this.themeClick = new ClickListener(this, 4);
        this.nightClick = new ClickListener(this, 2);
        this.accentClick = new ClickListener(this, 5);
        this.dynamicClick = new ClickListener(this, 3);
        this.containerClick = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override // app.generated.callback.ClickListener.ClickHandler
    public final void onClick(int i2, View view) {
        if (i2 != 1) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 == 5) {
                            // Accent row: opens the color picker only while isDefaultTheme() holds
                            // true, passing the current theme, which may be null, and the value 2.
                            ThemeModel themeModel = this.theme;
                            SettingsViewModel settingsViewModel = this.selectorViewModel;
                            if (settingsViewModel != null) {
                                LiveData<Boolean> liveData = settingsViewModel.isDefaultTheme();
                                if (liveData != null && liveData.getValue()) {
                                    settingsViewModel.showColorPicker(view, themeModel, 2);
                                }
                            }
                        }
                    } else {
                        // Theme row: the same check as id 5; the only difference is the value 1
                        // passed to showColorPicker().
                        ThemeModel themeModel = this.theme;
                        SettingsViewModel settingsViewModel = this.selectorViewModel;
                        if (settingsViewModel != null) {
                            LiveData<Boolean> liveData = settingsViewModel.isDefaultTheme();
                            if (liveData != null && liveData.getValue()) {
                                settingsViewModel.showColorPicker(view, themeModel, 1);
                            }
                        }
                    }
                } else {
                    // Dynamic row: shows a ListDialog of the theme_settings entries, styled with a
                    // default theme and titled with R.string.theme. It passes the position stored
                    // in AppSettings, and the ColorPickCallback receives the view model, the
                    // theme_settings_value integers, the entries and the tapped view.
                    SettingsViewModel settingsViewModel2 = this.selectorViewModel;
                    if (settingsViewModel2 != null) {
                        Context context = view.getContext();
                        // The same array is read twice: as CharSequence items for the callback,
                        // and as strings copied into a mutable ArrayList for the dialog.
                        CharSequence[] textArray = context.getResources().getTextArray(R.array.theme_settings);
                        List<CharSequence> items = kotlin.collections.ArraysKt.asList(textArray);
                        int[] intArray = context.getResources().getIntArray(R.array.theme_settings_value);
                        ThemeModel dialogTheme = ThemeModel.Companion.resolveDefault(ThemeModel.Companion, context, null, null, 6);
                        String string = context.getString(R.string.theme);
                        int themeSettingsPosition = AppSettings.INSTANCE.getThemeSettingsPosition();
                        ColorPickCallback colorPickCallback = new ColorPickCallback(settingsViewModel2, context, intArray, items, view);
                        Resources resources = context.getResources();
                        String[] stringArray = resources.getStringArray(R.array.theme_settings);
                        new ListDialog(context, dialogTheme, string, new ArrayList<>(kotlin.collections.ArraysKt.asList(stringArray)), themeSettingsPosition, colorPickCallback).show();
                    }
                }
            } else {
                SettingsViewModel settingsViewModel3 = this.selectorViewModel;
                if (settingsViewModel3 != null) {
                    androidx.lifecycle.MutableLiveData<Boolean> mutableLiveData = settingsViewModel3.getTextFlag();
                    // Night row: flips getTextFlag(). A null value counts as false, so on the
                    // first tap Objects.equals(null, TRUE) is false and the flag becomes true.
                    mutableLiveData.setValue(!Objects.equals(mutableLiveData.getValue(), Boolean.TRUE));
                }
            }
        } else {
            SettingsViewModel settingsViewModel4 = this.selectorViewModel;
            if (settingsViewModel4 != null) {
                // Container tap: the view model does the bgFlag toggle itself.
                settingsViewModel4.toggleBgFlag();
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long j2;
        synchronized (this) {
            // The flags are taken and cleared in one locked step, so bits set from another thread
            // during this pass schedule a new pass.
            j2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SettingsViewModel settingsViewModel = this.selectorViewModel;
        ThemeModel themeModel = this.theme;
        int accentCircleColor;
        int themeCircleColor;
        boolean darkEnabled;
        boolean defaultTheme;
        boolean nightChecked;
        boolean dynamicChecked;
        String hexText;
        // 1023 covers bits 0 to 9. Each block below reloads its LiveData only when its own bit,
        // the view model bit 128 or the full-rebind bit 512 is set; for example 641 = 512 + 128 +
        // 1 for getTextColor().
        if ((j2 & 1023) != 0) {
            if ((j2 & 641) != 0) {
                LiveData<Integer> liveData;
                if (settingsViewModel != null) {
                    liveData = settingsViewModel.getTextColor();
                } else {
                    liveData = null;
                }
                // This index is the same one onFieldChange() turns into a dirty bit: index 0 becomes bit 1L,
                // and so on up to index 6 and 64L. Keep both places in step when adding a field.
                updateLiveDataRegistration(0, liveData);
                // safeUnbox turns a missing view model, a null LiveData or a null value into 0, so
                // the accent circle falls back to color 0.
                accentCircleColor = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                accentCircleColor = 0;
            }
            if ((j2 & 642) != 0) {
                LiveData<String> liveData;
                if (settingsViewModel != null) {
                    liveData = settingsViewModel.getHexText();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                if (liveData != null) {
                    hexText = liveData.getValue();
                } else {
                    hexText = null;
                }
            } else {
                hexText = null;
            }
            // 900 = 512 + 256 + 128 + 4 also includes the theme bit, because the label colors
            // chosen from darkEnabled come from the theme.
            if ((j2 & 900) != 0) {
                LiveData<Boolean> liveData;
                if (settingsViewModel != null) {
                    liveData = settingsViewModel.getDarkEnabled();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                darkEnabled = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
                if ((j2 & 900) != 0) {
                    if (darkEnabled) {
                        // Bits 13 (8192) and 12 (4096) live only inside this pass. They record
                        // which way darkEnabled went, so that only the color the labels need,
                        // texts or translucentTexts, is read from the theme further down.
                        j2 |= 8192;
                    } else {
                        j2 |= 4096;
                    }
                }
            } else {
                darkEnabled = false;
            }
            if ((j2 & 904) != 0) {
                LiveData<Boolean> liveData;
                if (settingsViewModel != null) {
                    liveData = settingsViewModel.isDefaultTheme();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(3, liveData);
                defaultTheme = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
                if ((j2 & 904) != 0) {
                    if (defaultTheme) {
                        // Bits 11 (2048) and 10 (1024) record the same for defaultTheme.
                        j2 |= 2048;
                    } else {
                        j2 |= 1024;
                    }
                }
            } else {
                defaultTheme = false;
            }
            if ((j2 & 656) != 0) {
                LiveData<Integer> liveData;
                if (settingsViewModel != null) {
                    liveData = settingsViewModel.getBgColor();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(4, liveData);
                themeCircleColor = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                themeCircleColor = 0;
            }
            if ((j2 & 672) != 0) {
                LiveData<Boolean> liveData;
                if (settingsViewModel != null) {
                    liveData = settingsViewModel.getBgFlag();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(5, liveData);
                nightChecked = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                nightChecked = false;
            }
            if ((j2 & 704) != 0) {
                LiveData<Boolean> liveData;
                if (settingsViewModel != null) {
                    liveData = settingsViewModel.getTextFlag();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(6, liveData);
                dynamicChecked = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                dynamicChecked = false;
            }
        } else {
            dynamicChecked = false;
            accentCircleColor = 0;
            hexText = null;
            darkEnabled = false;
            defaultTheme = false;
            themeCircleColor = 0;
            nightChecked = false;
        }
        int primary;
        int texts;
        int contrastColor;
        int primaryDark;
        // 768 = 512 + 256: theme colors are read only on a full rebind or a new theme. Otherwise
        // they stay 0, and the view updates under the same mask are skipped.
        if ((j2 & 768) != 0 && themeModel != null) {
            primary = themeModel.primary;
            contrastColor = themeModel.getContrastColor();
            primaryDark = themeModel.getPrimaryDarkColor();
            texts = themeModel.texts;
        } else {
            texts = 0;
            contrastColor = 0;
            primary = 0;
            primaryDark = 0;
        }
        int translucentTexts;
        // 15360 is the sum of the four pass-local bits. When only a LiveData bit changed, texts is
        // still 0 from the block above, so it is read again for a true branch (10240 = 8192 +
        // 2048), and translucentTexts is read for a false branch (5120 = 4096 + 1024). Example:
        // isDefaultTheme turns true, onFieldChange(3) sets 8, 904 matches, 2048 is added, and
        // texts comes from the theme.
        if ((j2 & 15360) != 0) {
            if ((j2 & 5120) != 0 && themeModel != null) {
                translucentTexts = themeModel.getTranslucentTexts();
            } else {
                translucentTexts = 0;
            }
            if ((j2 & 10240) != 0 && themeModel != null) {
                texts = themeModel.texts;
            }
        } else {
            translucentTexts = 0;
        }
        int themeTitleColor;
        if ((j2 & 904) != 0) {
            // The theme and accent titles get the full text color while the default theme is on,
            // and the translucent variant otherwise.
            if (defaultTheme) {
                themeTitleColor = texts;
            } else {
                themeTitleColor = translucentTexts;
            }
        } else {
            themeTitleColor = 0;
        }
        int dynamicLabelColor;
        if ((j2 & 900) != 0) {
            // The dynamic label and the summary dim the same way, keyed on darkEnabled.
            dynamicLabelColor = darkEnabled ? texts : translucentTexts;
        } else {
            dynamicLabelColor = 0;
        }
        if ((j2 & 768) != 0) {
            this.scrollView.setBackground(new ColorDrawable(primary));
            BindingAdapters.setBackgroundTint(this.containerLayout, primaryDark);
            BindingAdapters.setBackgroundTint(this.themeRow, primaryDark);
            BindingAdapters.setBackgroundTint(this.accentRow, primaryDark);
            this.titleView2.setTextColor(texts);
            BindingAdapters.setSwitchColors(this.nightSwitch, contrastColor, texts);
            BindingAdapters.setBackgroundTint(this.nightRow, primaryDark);
            this.nightLabel.setTextColor(texts);
            BindingAdapters.setSwitchColors(this.dynamicSwitch, contrastColor, texts);
            BindingAdapters.setBackgroundTint(this.dynamicRow, primaryDark);
        }
        // 512 only: the listener objects are final, so they are installed on each full rebind
        // rather than on every data change.
        if ((j2 & 512) != 0) {
            this.containerLayout.setOnClickListener(this.containerClick);
            // Passing null for the plain checked-change listener still hooks the inverse listener,
            // so user toggles reach nightModeListener and from there the view model.
            CompoundButtonBindingAdapter.setListeners(this.nightSwitch, null, this.nightModeListener);
            this.nightRow.setOnClickListener(this.nightClick);
            CompoundButtonBindingAdapter.setListeners(this.dynamicSwitch, null, this.dynamicColorListener);
        }
        if ((j2 & 648) != 0) {
            // setOnClickListener makes a view clickable, so setClickable must come after it for
            // defaultTheme = false to leave the rows unclickable. 648 = 512 + 128 + 8 reruns this
            // whenever isDefaultTheme changes.
            this.themeRow.setOnClickListener(this.themeClick);
            this.themeRow.setClickable(defaultTheme);
            this.accentRow.setOnClickListener(this.accentClick);
            this.accentRow.setClickable(defaultTheme);
        }
        if ((j2 & 904) != 0) {
            this.themeTitle.setTextColor(themeTitleColor);
            this.accentTitle.setTextColor(themeTitleColor);
        }
        if ((j2 & 656) != 0) {
            this.themeCircle.setColorCircle(themeCircleColor);
        }
        if ((j2 & 641) != 0) {
            this.accentCircle.setColorCircle(accentCircleColor);
        }
        if ((j2 & 672) != 0) {
            // Runs only when bgFlag, the view model or a full rebind is pending; an unchanged
            // state is skipped by the adapter, which ends the round trip with nightModeListener.
            CompoundButtonBindingAdapter.setChecked(this.nightSwitch, nightChecked);
        }
        if ((j2 & 704) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.dynamicSwitch, dynamicChecked);
        }
        // 644 = 512 + 128 + 4, unlike the 900 used for the label colors, because clickability does
        // not depend on the theme; setClickable again follows setOnClickListener.
        if ((j2 & 644) != 0) {
            this.dynamicRow.setOnClickListener(this.dynamicClick);
            this.dynamicRow.setClickable(darkEnabled);
        }
        if ((j2 & 900) != 0) {
            this.dynamicLabel.setTextColor(dynamicLabelColor);
            this.summaryView.setTextColor(dynamicLabelColor);
        }
        if ((j2 & 642) != 0) {
            // A null hexText, from a missing view model or LiveData, leaves the summary empty.
            TextViewBindingAdapter.setText(this.summaryView, hexText);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * This assignment sets bit 9 alone and drops any other pending bits. That is enough, because
     * every mask in executeBindings() includes 512.
     */
    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i2, Object obj, int i3) {
        // LiveData index n sets bit 1 << n, so index 0 sets 1 and index 6 sets 64. The third
        // argument is a field id that LiveData observers report as 0, so any other value is
        // ignored and false is returned.
        if (i2 == 0) {
            if (i3 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            // Returning true makes the framework schedule a rebind for the new bit.
            return true;
        } else if (i2 == 1) {
            if (i3 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else if (i2 == 2) {
            if (i3 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else if (i2 == 3) {
            if (i3 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        } else if (i2 == 4) {
            if (i3 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        } else if (i2 == 5) {
            if (i3 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        } else if (i2 != 6) {
            // Only indices 0 to 6 are registered by executeBindings(), so any other index reports
            // no change.
            return false;
        } else {
            if (i3 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 64L;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 13 is the view model and 14 the theme, matching the ids each setter passes
        // to notifyPropertyChanged().
        if (13 == variableId) {
            setViewModel((SettingsViewModel) variable);
        } else if (14 == variableId) {
            setThemeViewModel((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // app.databinding.SelectorBinding
    public void setViewModel(SettingsViewModel settingsViewModel) {
        // Bit 7 (128) makes every LiveData block reload from the new model and re-register its
        // slot, which replaces the observer on the old model's LiveData.
        this.selectorViewModel = settingsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 128L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override // app.databinding.SelectorBinding
    public void setThemeViewModel(ThemeModel themeModel) {
        // Bit 8 (256) repaints only theme-dependent views: the 768 block, plus the title and label
        // colors under masks 900 and 904.
        this.theme = themeModel;
        synchronized (this) {
            this.dirtyFlags |= 256L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }
}

/*
 * Serves as the single Observer for both LiveData streams of DesignSettingsFragment, with the
 * branch picked by the kind given at construction. The fragment and theme model are stored as
 * Object and cast on every call. Callers must therefore pass a DesignSettingsFragment and a
 * ThemeViewModel, and the emitted value must match the kind: ThemeModel for 0, Boolean for 1.
 */
package cu.jaco.datamax.ui.new_views.micubacel.settings_design;

import android.content.Context;

import app.databinding.SelectorBinding;
import app.dialog.ConfirmDialog;
import app.model.ThemeModel;
import app.base.ThemeViewModel;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

// Kind 0 rebinds theme changes, kind 1 reacts to changes of the design flag
public final class SettingsObserver<T> implements Observer<T> {

    /**
     * Only 0 and 1 are handled; any other value makes every onChanged call throw a
     * NullPointerException.
     */
    public final int kind;

    public final Object fragment;

    public final Object themeViewModel;

    public SettingsObserver(int kind, Object fragment, Object themeViewModel) {
        this.kind = kind;
        this.fragment = fragment;
        this.themeViewModel = themeViewModel;
    }

    @Override
    public final void onChanged(T value) {
        int kind = this.kind;
        if (kind == 0) {
            ThemeModel themeModel = (ThemeModel) value;
            SelectorBinding selectorBinding = ((DesignSettingsFragment) this.fragment).binding;
            if (selectorBinding != null) {
                // Reads the current themeState value rather than the delivered one, and throws if
                // the fragment's binding is not set yet.
                selectorBinding.setThemeViewModel((ThemeModel) ((ThemeViewModel) this.themeViewModel).themeState.getValue());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else if (kind == 1) {
            // A null emission would fail at booleanValue, so the flag stream is expected to hold
            // non-null values.
            Boolean bool = (Boolean) value;
            if (!bool.booleanValue() && !Intrinsics.areEqual(((DesignSettingsFragment) this.fragment).oldDesignsEnabled, bool)) {
                Context context = ((DesignSettingsFragment) this.fragment).requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                ThemeModel current = ((ThemeViewModel) this.themeViewModel).themeState.getValue();
                ThemeModel theme = current;
                // When the theme state has no value yet, a theme resolved from the context is
                // used, so the dialog always gets a theme.
                if (current == null) {
                    theme = ThemeModel.Companion.resolve(((DesignSettingsFragment) this.fragment).requireContext(), null, null);
                }
                // The fragment is the listener with code 1, so accepting reaches the
                // restart-prompt branch of onAccept.
                new ConfirmDialog(context, theme, null, ((DesignSettingsFragment) this.fragment).requireContext().getString(R.string.old_designs_message), ((DesignSettingsFragment) this.fragment).requireContext().getString(R.string.accept), ((DesignSettingsFragment) this.fragment).requireContext().getString(R.string.cancel), (DesignSettingsFragment) this.fragment, 1).show();
            }
            DesignSettingsFragment designSettingsFragment = (DesignSettingsFragment) this.fragment;
            Intrinsics.checkNotNullExpressionValue(bool, "it");
            // Stored after the check, so the comparison above always compares against the previous
            // emission.
            designSettingsFragment.oldDesignsEnabled = bool.booleanValue();
        } else {
            throw null;
        }
    }
}

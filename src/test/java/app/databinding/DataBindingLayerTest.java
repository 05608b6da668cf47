/*
 * Checks the generated data-binding layer under Robolectric. Every layout the binder mapper knows
 * must inflate into a binding that its root view hands back and that accepts a ThemeModel. Themed
 * bindings must then paint their views from that ThemeModel. One ThemeModel and one inflater,
 * whose context carries the app theme, are shared by all tests. The last test binds a
 * BalanceViewModel into a settings row and checks that a click inverts its hidden-balance value.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.balance.home.BalanceViewModel;
import app.model.ThemeModel;
import cu.jaco.datamax.BR;
import cu.jaco.datamax.DataBinderMapperImpl;
import cu.jaco.datamax.R;

@RunWith(RobolectricTestRunner.class)
public class DataBindingLayerTest {

    /**
     * Layouts read theme attributes, so they are inflated through a context that carries
     * R.style.AppTheme rather than the bare application.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);
    /**
     * One non-default pair of colours shared by all tests; the assertions compare the painted
     * views against these two values.
     */
    private final ThemeModel theme = new ThemeModel(Color.rgb(120, 30, 60), Color.WHITE);

    @Test
    public void everyMappedLayoutInflatesIntoItsBindingAndTakesTheTheme() {
        // The keys of this array are the layout resource ids that the mapper handles, so the loop
        // walks keys and not values.
        SparseIntArray layouts = DataBinderMapperImpl.sparseLayoutIds;
        // The count is pinned at 56, so a layout added to or removed from the mapper fails here.
        assertEquals(56, layouts.size());
        for (int i = 0; i < layouts.size(); i++) {
            int layout = layouts.keyAt(i);
            // The entry name labels each assertion, so a failure names the layout it came from.
            String name = context.getResources().getResourceEntryName(layout);
            // The throwaway FrameLayout parent only supplies layout params; attachToParent is
            // false, so the root stays detached.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, new FrameLayout(context), false);
            assertNotNull(name, binding);
            // The root must lead back to this same binding, which is how getBinding and bind find
            // it later.
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            // Only the legacy login layout declares no theme variable.
            assertEquals(name, layout != R.layout.fragment_login, binding.setVariable(BR.theme, theme));
        }
        // A view inflated without the binding layer is bound through its root tag.
        View plain = inflater.inflate(R.layout.adapter_title, null);
        // For a view inflated without the binding layer, bind chooses the binding class from the
        // root's tag; for adapter_title that class is ItemTitleBindingImpl.
        assertTrue(DataBindingUtil.bind(plain) instanceof ItemTitleBindingImpl);
        // The BR id must map back to the variable name "theme".
        assertEquals("theme", DataBindingUtil.convertBrIdToString(BR.theme));
    }

    @Test
    public void theThemePaintsTheLoginForm() {
        // The binding class of new_fragment_login is FormBinding2, and its theme variable must be
        // accepted.
        FormBinding2 binding = DataBindingUtil.inflate(inflater, R.layout.new_fragment_login, null, false);
        assertTrue(binding.setVariable(BR.theme, theme));
        // Bindings are otherwise applied later; this applies them at once, so the assertions below
        // see the colours.
        binding.executePendingBindings();

        // The button's colours come reversed: its text takes primary and its background tint takes
        // texts.
        assertEquals(theme.primary, binding.actionButton.getCurrentTextColor());
        assertEquals(theme.texts, binding.actionButton.getBackgroundTintList().getDefaultColor());
        assertEquals(theme.getPrimaryDarkColor(), ViewCompat.getBackgroundTintList(binding.leftContainer).getDefaultColor());
        assertEquals(theme.getTranslucentTexts(), binding.emailInput.getCurrentHintTextColor());
        // The collapsing toolbar's background must be a ColorDrawable, or the cast fails.
        assertEquals(theme.primary, ((ColorDrawable) binding.collapsingToolbar.getBackground()).getColor());
    }

    @Test
    public void theLegacyLoginFormIsPaintedInTheStoredTheme() {
        // No theme is set here, because this layout has no theme variable (see the first test);
        // the expected colours come from ThemeModel.resolve on the same context.
        AppBarBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, null, false);
        binding.executePendingBindings();

        ThemeModel stored = ThemeModel.resolve(context);
        assertEquals(stored.texts, binding.titleView.getCurrentTextColor());
        assertEquals(stored.primary, ((ColorDrawable) binding.formRoot.getBackground()).getColor());
        assertEquals(stored.primary, binding.confirmButton.getCurrentTextColor());
    }

    @Test
    public void aClickOnABoundRowReachesTheViewModel() {
        // The binding class of this layout is AutoSyncSettingsBinding, with item and theme
        // variables.
        AutoSyncSettingsBinding binding = DataBindingUtil.inflate(inflater, R.layout.new_fragment_settings_notifications, null, false);
        BalanceViewModel model = new BalanceViewModel();
        // The start value is read first, and a null value counts as false, so the check holds
        // whatever value the model starts with.
        boolean hidden = Boolean.TRUE.equals(model.balanceHidden.getValue());
        binding.setItem(model);
        binding.setTheme(theme);
        binding.executePendingBindings();

        // layoutFour is the row whose click is bound to the model; one click must invert
        // balanceHidden.
        binding.layoutFour.performClick();
        assertEquals(!hidden, model.balanceHidden.getValue());
    }
}

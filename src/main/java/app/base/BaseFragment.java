/*
 * Base fragment that wires a fragment's toolbar into its host activity and keeps a title across
 * recreation. setupToolbar installs the toolbar as the support action bar, then either tints it
 * through tintToolbar or hands it untinted to a DrawerActivity. applyActionBarColor paints the
 * action bar with a given color or, for 0, with the ThemedActivity's current primary. The title
 * field is written to the saved-state bundle under "SAVE_TAG" in onSaveInstanceState and read back
 * in onCreate. onResume sets the activity title from getTitleText, or from getTitleRes when that
 * text is empty.
 */
package app.base;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import app.model.ThemeModel;

import cu.jaco.datamax.DrawerActivity;
import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class BaseFragment extends Fragment {
    /**
     * Restored from the saved bundle in onCreate; setTitle refuses null, so it stays non-null.
     */
    public String title = "";

    /**
     * Bit 2 of i2 resets the color to 0, and the trailing Object is ignored. A color of 0 means no
     * tint, so a DrawerActivity gets its drawer toggle with color 0.
     */
    public static void setupToolbar$default(BaseFragment baseFragment, Toolbar toolbar, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = 0;
        }
        FragmentActivity activity = baseFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        }
        // A nonzero color goes through tintToolbar with z false, which also sets up the
        // DrawerActivity toggle with that color, so the toggle is set up once in either branch.
        if (i != 0) {
            tintToolbarDefaults$default(baseFragment, toolbar, i, false, 2, null);
        } else if (activity instanceof DrawerActivity) {
            ((DrawerActivity) activity).setupDrawerToggle(toolbar, 0);
        }
    }

    /**
     * Always passes mask 2, so the toolbar is never tinted here.
     */
    public final void setupToolbar(Toolbar toolbar) {
        setupToolbar$default(this, toolbar, 0, 2, null);
    }

    /**
     * Bit 2 of i2 forces z to false, so with mask 2 the full tint is applied: title, drawer toggle
     * and overflow icon. obj is ignored.
     */
    public static void tintToolbarDefaults$default(BaseFragment baseFragment, Toolbar toolbar, int i, boolean z, int i2, Object obj) {
        baseFragment.tintToolbar(toolbar, i, (i2 & 2) != 0 ? false : z);
    }

    public boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Hook run from onDestroyView; empty here.
     */
    public void clearViewCache() {
    }

    /**
     * An empty result makes onResume fall back to getTitleRes.
     */
    public CharSequence getTitleText() {
        return "";
    }

    public int getTitleRes() {
        return R.string.app_name;
    }

    /**
     * A null argument throws instead of clearing the title.
     */
    public final void setTitle(String str) {
        if (str != null) {
            this.title = str;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        String str;
        super.onCreate(bundle);
        String str2 = "SAVE_TAG";
        // getString returns the current title as the default when SAVE_TAG is absent, so a bundle
        // without the key leaves title unchanged; with no bundle the current title is kept too.
        if ((bundle != null ? bundle.getString(str2, this.title) : null) != null) {
            str = bundle.getString(str2, this.title);
        } else {
            str = this.title;
        }
        this.title = str;
    }

    /**
     * With z true only the title text color changes; with z false the DrawerActivity toggle and
     * the overflow icon also take color i. A null toolbar throws.
     */
    public final void tintToolbar(Toolbar toolbar, int i, boolean z) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(i);
            if (!z) {
                FragmentActivity activity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                if (activity instanceof DrawerActivity) {
                    ((DrawerActivity) activity).setupDrawerToggle(toolbar, i);
                }
                Drawable overflowIcon = toolbar.getOverflowIcon();
                if (overflowIcon != null) {
                    // Wrapping and mutating give the icon its own drawable state, so the tint does
                    // not spread to other users of the same icon.
                    Drawable wrapped = DrawableCompat.wrap(overflowIcon);
                    DrawableCompat.setTint(wrapped.mutate(), i);
                    toolbar.setOverflowIcon(wrapped);
                }
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "$this$setTitleColor");
            throw null;
        }
    }

    public final void applyActionBarColor(int i) {
        // Color 0 means no explicit color and takes the else branch, so fully transparent black
        // cannot be applied this way. Hosts that are not a ThemedActivity are left untouched.
        if (requireActivity() instanceof ThemedActivity && i != 0) {
            ActionBar supportActionBar = ((ThemedActivity) requireActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setBackgroundDrawable(new ColorDrawable(i));
            }
        } else if (requireActivity() instanceof ThemedActivity) {
            // Without an explicit color, fall back to the current theme's primary color
            ThemedActivity themedActivity = (ThemedActivity) requireActivity();
            int defaultValue = ThemedActivity.defaultValue;
            ThemeViewModel themeViewModel = themedActivity.themeViewModel;
            if (themeViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("themeViewModel");
                throw null;
            }
            ThemeModel themeModel = themeViewModel.themeState.getValue();
            // With no theme yet in themeState, the primary of ThemeModel's default theme is used.
            themedActivity.setActionBarColor(themeModel != null ? themeModel.primary : ThemeModel.Companion.resolveDefault(ThemeModel.Companion, null, null, null, 6).primary);
        }
    }

    public final void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment's class name is both tag and back-stack entry name, so popping the back
        // stack brings back the previous fragment in R.id.container.
        transaction.replace(R.id.container, fragment, fragment.getClass().getName());
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        if (activity instanceof AppCompatActivity) {
            // Example: a subclass that only overrides getTitleRes keeps the empty getTitleText, so
            // the activity title becomes that string resource; a non-empty getTitleText wins.
            // Hosts that are not AppCompat get no title.
            if (getTitleText().length() == 0) {
                activity.setTitle(getTitleRes());
                return;
            }
        }
        if (activity instanceof AppCompatActivity) {
            activity.setTitle(getTitleText());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (bundle != null) {
            // Pairs with onCreate, which reads the same SAVE_TAG key; a null bundle throws.
            bundle.putString("SAVE_TAG", this.title);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "outState");
        throw null;
    }
}

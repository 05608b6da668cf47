/*
 * Supplies the pages of a tabbed pager, one per tab icon. A page is normally a fixed fragment
 * chosen by position and by the AppSettings design flag. setFragment can swap a different fragment
 * factory into one position, and getItemPosition then tells the pager which live page to recreate.
 * getItem tags every page with its position, and that tag is what the check reads.
 */
package app.ui.settings.pager;

import android.os.Bundle;
import android.text.SpannableString;

import app.balance.BalanceFragment;
import app.balance.saldo.SaldoFragment;
import app.base.BaseFragment;
import app.buy.ui.BuyFragment;
import app.prefs.AppSettings;
import app.ui.adapter.BuyDataFragment;
import app.util.AppHelpersKt;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.reflect.KFunction;
import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Only the array length is read here; it sets the tab count.
     */
    public final Integer[] tabIcons;
    /**
     * getItem invokes this as a Function0 returning a BaseFragment, so the stored value must be
     * one.
     */
    public KFunction<?> fragment;
    public KClass<?> fragmentClass;
    public int initialTab;
    public int selectedPosition;

    public TabPagerAdapter(FragmentManager fragmentManager, Integer[] numArr, int i2) {
        // Flag 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed.
        super(fragmentManager, 1);
        if (numArr != null) {
            this.tabIcons = numArr;
            this.initialTab = i2;
            // -1 matches no tab, so until setFragment runs every position gets its default page.
            this.selectedPosition = -1;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "tabIcons");
        throw null;
    }

    @Override
    public int getCount() {
        return this.tabIcons.length;
    }

    @Override
    public int getItemPosition(Object obj) {
        if (obj != null) {
            int position;
            if (obj instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) obj;
                if (baseFragment.title.length() != 0) {
                    position = Integer.parseInt(baseFragment.title);
                } else {
                    position = -1;
                }
            } else {
                position = -1;
            }
            KClass<?> currentClass = this.fragmentClass;
            String name = currentClass != null ? JvmClassMappingKt.getJavaClass(currentClass).getName() : "";
            Intrinsics.checkNotNullExpressionValue(name, "fragmentClass?.java?.name ?: \"\"");
            String name2 = obj.getClass().getName();
            Intrinsics.checkNotNullExpressionValue(name2, "item::class.java.name");
            // -1 is POSITION_UNCHANGED and -2 is POSITION_NONE. A page is recreated only when it
            // is tagged, sits at selectedPosition, and its class differs from fragmentClass. For
            // example, a BuyFragment tagged "2" with selectedPosition 2 and a different stored
            // class returns -2, so getItem(2) runs again. With no stored class the name is "", so
            // the page at that position is always replaced. A non-numeric title makes parseInt
            // throw.
            return position == -1 || position != this.selectedPosition || Intrinsics.areEqual(name, name2) ? -1 : -2;
        }
        Intrinsics.checkNotNullParameter(null, "item");
        throw null;
    }

    @Override
    public CharSequence getPageTitle(int i2) {
        // Every tab title is an empty string.
        return new SpannableString("");
    }

    /**
     * Returns false when nothing changes. A null class clears the stored class and fragment but
     * keeps selectedPosition. Any other class replaces all three, and notifyDataSetChanged() runs after every change.
     */
    public final boolean setFragment(KClass<?> newClass, int position, KFunction<?> newFragment) {
        String str2;
        if (newClass != null) {
            str2 = JvmClassMappingKt.getJavaClass(newClass).getName();
        } else {
            str2 = "";
        }
        Intrinsics.checkNotNullExpressionValue(str2, "newClass?.java?.name ?: \"\"");
        KClass<?> currentClass = this.fragmentClass;
        String str3 = "";
        if (currentClass != null) {
            str3 = JvmClassMappingKt.getJavaClass(currentClass).getName();
        }
        Intrinsics.checkNotNullExpressionValue(str3, "fragmentClass?.java?.name ?: \"\"");
        // Both names are compared as strings, so two null classes count as the same class through
        // "".
        boolean sameClass = Intrinsics.areEqual(str2, str3);
        if (sameClass && position == this.selectedPosition) {
            return false;
        }
        if (newClass == null) {
            this.fragmentClass = null;
            this.fragment = null;
            notifyDataSetChanged();
            // For example, with selectedPosition 2, setFragment(null, 2, f) clears and returns
            // true, while setFragment(null, 1, f) also clears but returns false.
            return position == this.selectedPosition;
        }
        this.selectedPosition = position;
        this.fragmentClass = newClass;
        this.fragment = newFragment;
        notifyDataSetChanged();
        return true;
    }

    /**
     * Tabs 0 to 3 hold plans, balance, buy and settings in the design AppSettings picks. The
     * selected position shows the fragment that setFragment stored instead. Each page carries its
     * position as its title, which getItemPosition reads.
     */
    @Override
    public Fragment getItem(int position) {
        boolean newDesigns = AppSettings.INSTANCE.isNewDesigns();
        BaseFragment page;
        // After the stored fragment is cleared, the selected position falls back to its default
        // page below.
        if (position == this.selectedPosition && this.fragment != null) {
            page = (BaseFragment) ((Function0<?>) this.fragment).invoke();
        } else if (position == 0) {
            page = newDesigns ? new app.plans.ui.PlansFragment() : new app.ui.action.PlansFragment();
        } else if (position == 1) {
            page = newDesigns ? new SaldoFragment() : new BalanceFragment();
        } else if (position == 2) {
            page = newDesigns ? new BuyDataFragment() : new BuyFragment();
            // The buy type that opened the pager goes to the buy page, which offers that package
            Bundle arguments = new Bundle();
            // initialTab is converted with toPlanType before it is stored under "ARG_BUY_TYPE".
            arguments.putSerializable("ARG_BUY_TYPE", AppHelpersKt.toPlanType(this.initialTab));
            page.setArguments(arguments);
        } else if (newDesigns) {
            page = cu.jaco.datamax.ui.new_views.micubacel.settings.SettingsFragment.companion.newInstance();
        } else {
            page = cu.jaco.datamax.ui.legacy.micubacel.settings.SettingsFragment.Companion.newInstance();
        }
        // The title holds the position as decimal text because getItemPosition parses it back with
        // Integer.parseInt.
        page.setTitle(String.valueOf(position));
        return page;
    }
}

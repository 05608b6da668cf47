package app.ui.settings.pager;

import android.text.SpannableString;

import app.base.BaseFragment;
import app.util.AppHelpersKt;

import kotlin.reflect.KClass;
import kotlin.reflect.KFunction;
import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * One page per tab icon. Tracks which fragment class and instance fill the selected position.
 */
public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    public final Integer[] tabIcons;
    public KFunction<?> fragment;
    public KClass<?> fragmentClass;
    public int initialTab;
    public int selectedPosition;

    public TabPagerAdapter(FragmentManager fragmentManager, Integer[] numArr, int i2) {
        super(fragmentManager, 1);
        // tabIcons must not be null. selectedPosition starts at -1, so no page counts as selected
        // until setFragment stores one.
        if (numArr != null) {
            this.tabIcons = numArr;
            this.initialTab = i2;
            this.selectedPosition = -1;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "tabIcons");
        throw null;
    }

    @Override
    public int c() {
        return this.tabIcons.length;
    }

    @Override
    public int d(Object obj) {
        if (obj != null) {
            int position;
            if (obj instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) obj;
                // A non-empty title must be a decimal integer, or Integer.parseInt throws
                // NumberFormatException.
                if (baseFragment.title.length() != 0) {
                    position = Integer.parseInt(baseFragment.title);
                } else {
                    position = -1;
                }
            } else {
                position = -1;
            }
            KClass<?> currentClass = this.fragmentClass;
            String name = currentClass != null ? AppHelpersKt.toJavaClass(currentClass).getName() : "";
            Intrinsics.checkNotNullExpressionValue(name, "fragmentClass?.java?.name ?: \"\"");
            String name2 = obj.getClass().getName();
            Intrinsics.checkNotNullExpressionValue(name2, "item::class.java.name");
            // Returns -2 only when the title gives the selected position and the class differs
            // from fragmentClass. Example: selected 2, title "2", other class gives -2; every
            // other item gives -1.
            return position == -1 || position != this.selectedPosition || Intrinsics.areEqual(name, name2) ? -1 : -2;
        }
        Intrinsics.checkNotNullParameter(null, "item");
        throw null;
    }

    @Override
    public CharSequence e(int i2) {
        return new SpannableString("");
    }

    /**
     * Returns false when nothing changes. A null class clears the stored class and fragment but
     * keeps selectedPosition. Any other class replaces all three, and h() runs after every change.
     */
    public final boolean setFragment(KClass<?> newClass, int position, KFunction<?> newFragment) {
        String str2;
        if (newClass != null) {
            str2 = AppHelpersKt.toJavaClass(newClass).getName();
        } else {
            str2 = "";
        }
        Intrinsics.checkNotNullExpressionValue(str2, "newClass?.java?.name ?: \"\"");
        KClass<?> currentClass = this.fragmentClass;
        String str3 = "";
        if (currentClass != null) {
            str3 = AppHelpersKt.toJavaClass(currentClass).getName();
        }
        Intrinsics.checkNotNullExpressionValue(str3, "fragmentClass?.java?.name ?: \"\"");
        // Classes are compared by name, and a missing class counts as "", so two nulls match.
        boolean sameClass = Intrinsics.areEqual(str2, str3);
        if (sameClass && position == this.selectedPosition) {
            return false;
        }
        if (newClass == null) {
            this.fragmentClass = null;
            this.fragment = null;
            h();
            // After clearing, the result is true only when the position given equals the unchanged
            // selectedPosition.
            return position == this.selectedPosition;
        }
        this.selectedPosition = position;
        this.fragmentClass = newClass;
        this.fragment = newFragment;
        h();
        return true;
    }
}

/*
 * Function reference to the ThemeViewModel constructor, shared as the single INSTANCE. The getters
 * describe that constructor by owner, name and signature, and invoke calls it with a ThemeModel.
 */
package app.base;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.model.ThemeModel;

public final class ThemeViewModelConstructor extends FunctionReference implements Function1 {
    public static final ThemeViewModelConstructor INSTANCE = new ThemeViewModelConstructor();

    public ThemeViewModelConstructor() {
        super(1);
    }

    @Override
    public final kotlin.reflect.KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ThemeViewModel.class);
    }

    @Override
    public final String getName() {
        return "<init>";
    }

    @Override
    public final String getSignature() {
        return "<init>(Lcu/jaco/datamax/models/ThemeModel;)V";
    }

    @Override
    public Object invoke(Object obj) {
        ThemeModel themeModel = (ThemeModel) obj;
        // A null theme throws, so each view model made here starts with a non-null themeState
        // value.
        if (themeModel != null) {
            return new ThemeViewModel(themeModel);
        }
        Intrinsics.checkNotNullParameter(null, "p1");
        throw null;
    }
}

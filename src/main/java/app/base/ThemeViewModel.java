/*
 * Holds the current ThemeModel in themeState, seeded by the constructor; ThemedActivity builds it
 * through factory, observes it and sets new themes on resume.
 */
package app.base;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.model.ThemeModel;
import app.util.LambdaWrapper;

public final class ThemeViewModel extends ViewModel {
    /**
     * Always null; holds no instance.
     */
    public static final ThemeViewModel Companion = null;
    /**
     * Turns a ThemeModel into a view model factory built on ThemeViewModelConstructor.
     */
    public static final Function1<ThemeModel, ViewModelProvider.NewInstanceFactory> factory = new LambdaWrapper(ThemeViewModelConstructor.INSTANCE);
    public final MutableLiveData<ThemeModel> themeState;

    public ThemeViewModel(ThemeModel themeModel) {
        this.themeState = new MutableLiveData<>(themeModel);
    }
}

/*
 * Holds widget colour state for a settings screen as LiveData: a primary and a secondary colour
 * seeded from AppSettings, plus title and percent labels that separate listeners fill.
 * showColourDialog opens a colour picker for one of the two colours. On selection it writes the
 * choice to AppSettings, mirrors it in the matching LiveData, and calls updateWidgets, so the
 * stored value and the screen stay in step.
 */
package app.state;

import android.content.Context;
import android.os.Build;
import android.view.View;

import app.dialog2.ColorPickerDialog;
import app.errors.LicenceChecker;
import app.model.ThemeModel;
import app.prefs.AppSettings;
import app.util.AppHelpersKt;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.GregorianCalendar;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ColourViewModel extends ViewModel {
    /**
     * Starts true and is never changed inside this class.
     */
    public final MutableLiveData<Boolean> enabled;
    public final MutableLiveData<Integer> primaryColour;
    public final MutableLiveData<String> percentLabel;
    public final MutableLiveData<Integer> secondaryColour;
    public final MutableLiveData<String> title;

    public ColourViewModel() {
        GregorianCalendar expiryDate = LicenceChecker.expiryDate;
        this.enabled = new MutableLiveData<>(Boolean.TRUE);
        this.title = new MutableLiveData<>();
        this.percentLabel = new MutableLiveData<>();
        AppSettings appSettings = AppSettings.INSTANCE;
        // Seeding from AppSettings lets the screen open showing the colours already saved.
        this.primaryColour = new MutableLiveData<>(appSettings.getWidgetColor());
        this.secondaryColour = new MutableLiveData<>(appSettings.getWidgetTextColor());
    }

    public final void showColourDialog(View view, ThemeModel themeModel, int type) {
        Integer initialColour;
        int color;
        int color2;
        // Context.getColor exists only from API 23, so older versions fall back to
        // Resources.getColor; colorPrimary is the default for the primary colour.
        if (Build.VERSION.SDK_INT >= 23) {
            color = view.getContext().getColor(R.color.colorPrimary);
        } else {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            color = context.getResources().getColor(R.color.colorPrimary);
        }
        // White is the default for the secondary colour when it has no value yet.
        if (Build.VERSION.SDK_INT >= 23) {
            color2 = view.getContext().getColor(R.color.white);
        } else {
            Context context2 = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "view.context");
            color2 = context2.getResources().getColor(R.color.white);
        }
        Context context3 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "view.context");
        String string = view.getContext().getString(R.string.color);
        String string2 = view.getContext().getString(R.string.accept);
        Intrinsics.checkNotNullExpressionValue(string2, "view.context.getString(R.string.accept)");
        String string3 = view.getContext().getString(R.string.cancel);
        // Type 1 edits the primary colour and any other value edits the secondary one. For
        // example, type 2 with a null secondaryColour opens the picker at white.
        if (type == 1) {
            initialColour = this.primaryColour.getValue();
            if (initialColour == null) {
                initialColour = Integer.valueOf(color);
            }
        } else {
            initialColour = this.secondaryColour.getValue();
            if (initialColour == null) {
                initialColour = Integer.valueOf(color2);
            }
        }
        // This check cannot fail, because both branches replace null with a resolved resource
        // colour.
        Intrinsics.checkNotNullExpressionValue(initialColour, "if (type == 1) {\n       …efTextColor\n            }");
        // The listener captures type and view, so the picked colour goes to the same slot the
        // dialog was opened for.
        ColorPickerDialog.ColorPickerListener listener = new ColorPickerDialog.ColorPickerListener() {
            @Override // app.dialog2.ColorPickerDialog.ColorPickerListener
            public void onColorSelected(int picked) {
                if (type == 1) {
                    AppSettings.INSTANCE.setWidgetColor(picked);
                    ColourViewModel.this.primaryColour.setValue(picked);
                } else {
                    AppSettings.INSTANCE.setWidgetTextColor(picked);
                    ColourViewModel.this.secondaryColour.setValue(picked);
                }
                // The widgets are refreshed only after AppSettings holds the new value, so that
                // value is what they read.
                Context widgetContext = view.getContext();
                Intrinsics.checkNotNullExpressionValue(widgetContext, "view.context");
                AppHelpersKt.updateWidgets(widgetContext, false);
            }

            @Override // app.dialog2.ColorPickerDialog.ColorPickerListener
            public void onCancel() {
            }
        };
        new ColorPickerDialog(context3, themeModel, string, string2, string3, initialColour.intValue(), listener).show();
    }
}

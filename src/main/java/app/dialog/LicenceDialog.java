/*
 * Bottom sheet that asks for a licence key in a text field and hands the typed text to a
 * LicenceDialogListener. Accept dismisses the sheet and passes the field's text to onAccept, and
 * cancel dismisses it and calls onCancel. A tap outside closes it without any callback. The field
 * gets a rounded, stroked background built from the theme's colors, and the other texts go into
 * binding variables.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.databinding.EditFormBinding2;
import app.model.ThemeModel;
import app.util.AppHelpersKt;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;

public final class LicenceDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public interface LicenceDialogListener {
        void onAccept(String licenceKey);

        void onCancel();
    }

    public LicenceDialog(
        final Context context,
        ThemeModel themeModel,
        final String errorText,
        final CharSequence summaryText,
        final String primaryText,
        final String helperText,
        final LicenceDialogListener listener
    ) {
        super(context);
        EditFormBinding2 binding = EditFormBinding2.inflate(LayoutInflater.from(context));
        Intrinsics.checkNotNullExpressionValue(binding, "DialogLicenceBinding.inf…utInflater.from(context))");

        View container = binding.getRoot();
        container.setBackgroundResource(R.drawable.bottom_sheet_material_background);
        // The badge label is styled as the heading: gravity 17 is CENTER, size unit 0 takes the
        // resource dimension as pixels, and the text is set upper case and bold.
        TextView scoreLabel = binding.badgeLabel;
        Intrinsics.checkNotNullExpressionValue(scoreLabel, "itemBinding.titleDialog");
        scoreLabel.setGravity(17);
        binding.badgeLabel.setTextSize(0, context.getResources().getDimension(R.dimen.title));
        TextView scoreLabel2 = binding.badgeLabel;
        Intrinsics.checkNotNullExpressionValue(scoreLabel2, "itemBinding.titleDialog");
        scoreLabel2.setAllCaps(true);
        binding.badgeLabel.setTypeface(null, Typeface.BOLD);
        // Feature 1 removes the window title and must be requested before setContentView.
        requestWindowFeature(1);
        TextView acceptButton = (TextView) binding.getRoot().findViewById(R.id.accept_button);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The sheet is dismissed before the listener runs, and the key is read from the
                // field at tap time.
                dismiss();
                LicenceDialogListener licenceDialogListener = listener;
                if (licenceDialogListener != null) {
                    AppCompatEditText licenceKey = binding.editField;
                    Intrinsics.checkNotNullExpressionValue(licenceKey, "itemBinding.licenceKey");
                    // String.valueOf turns the Editable into plain text, so a blank field gives an
                    // empty string.
                    licenceDialogListener.onAccept(String.valueOf(licenceKey.getText()));
                }
            }
        });
        TextView cancelButton = (TextView) binding.getRoot().findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
                LicenceDialogListener licenceDialogListener = listener;
                if (licenceDialogListener != null) {
                    licenceDialogListener.onCancel();
                }
            }
        });

        // errorText and helperText fall back to empty strings, while summaryText and primaryText
        // are passed as given, null included.
        binding.setErrorText(errorText != null ? errorText : "");
        binding.setSummaryText(summaryText);
        binding.setPrimaryText(primaryText);
        binding.setHelperText(helperText != null ? helperText : "");
        // The field's background is built from the theme: 10 dp in pixels passed four times to cornerRadii,
        // the translucent primary and text colors, and a 1 dp size.
        int roundCorner = AppHelpersKt.getDp(10);
        top.defaults.drawabletoolbox.DrawableBuilder builder = new top.defaults.drawabletoolbox.DrawableBuilder();
        builder.rectangle();
        builder.solidColor(themeModel.getTranslucentPrimary());
        builder.cornerRadii(roundCorner, roundCorner, roundCorner, roundCorner);
        // themeModel.texts serves as both the stroke color and the field's text color.
        builder.strokeColor(themeModel.texts);
        builder.strokeWidth(AppHelpersKt.getDp(1));
        Drawable shapeDrawable = builder.build();
        EditText editText = binding.editField;
        Intrinsics.checkNotNullExpressionValue(editText, "itemBinding.licenceKey");
        editText.setBackground(shapeDrawable);
        binding.editField.setTextColor(themeModel.texts);
        setContentView(container);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Width comes from getDialogWidth and height -2 is WRAP_CONTENT; the transparent
            // window background leaves only the sheet drawable set above.
            window.setLayout(AppHelpersKt.getDialogWidth(context), -2);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawable(new ColorDrawable(0));
        }

        // The whole theme is bound last, and executePendingBindings applies it now instead of on
        // the next frame.
        binding.setColorScheme(themeModel);
        binding.executePendingBindings();
    }
}

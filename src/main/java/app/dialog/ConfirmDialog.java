/*
 * Shows a confirmation bottom sheet with a title, a message, an optional extra line and a check
 * box, and reports the outcome along with the transaction id. The buttons go through
 * ConfirmButtonListener, which sets result before dismissing. The dismiss listener here turns any
 * other close, such as a tap outside, into onCancel while result is still -1. Each callback
 * carries the check box state, so at most one of onAccept or onCancel reaches the listener per
 * close.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import app.databinding.DialogBaseBinding;
import app.model.ThemeModel;
import app.util.AppHelpersKt;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
    /**
     * Value the accept button stores in result; the cancel button stores 1 instead.
     */
    public static final int RESULT_ACCEPT;
    // Stays -1 until a button is pressed; the dismiss listener treats that as a cancel.
    public int result;

    static {
        RESULT_ACCEPT = 0;
    }

    public interface ConfirmationDialogListener {
        void onAccept(final int transactionId, final boolean deleteData);
        void onCancel(final int transactionId, final boolean deleteData);
    }

    public ConfirmDialog(
        final Context context,
        ThemeModel themeModel,
        final String title,
        final CharSequence message,
        final String accept,
        final String dismiss,
        final ConfirmationDialogListener dialogListener,
        final int transactionId
    ) {
        // Delegates with showData null, which the main constructor turns into an empty subtitle.
        this(context, themeModel, title, message, accept, dismiss, null, dialogListener, transactionId);
    }

    public ConfirmDialog(
        final Context context,
        ThemeModel themeModel,
        final String title,
        final CharSequence message,
        final String accept,
        final String dismiss,
        final String showData,
        final ConfirmationDialogListener dialogListener,
        final int transactionId
    ) {
        super(context);
        result = -1;
        // context, themeModel and message must be non-null; title, accept, dismiss and showData
        // may be null and become empty strings.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (themeModel == null) {
            Intrinsics.checkNotNullParameter(null, "themeModel");
            throw null;
        }
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        DialogBaseBinding binding4 = DialogBaseBinding.inflate(LayoutInflater.from(context));
        Intrinsics.checkNotNullExpressionValue(binding4, "DialogBaseBinding.inflat…utInflater.from(context))");

        View container = binding4.getRoot();
        container.setBackgroundResource(R.drawable.bottom_sheet_material_background);
        TextView titleView = binding4.footerView;
        Intrinsics.checkNotNullExpressionValue(titleView, "itemBinding.titleDialog");
        // Gravity 17 is CENTER. Size unit 0 means the dimension from resources is taken as pixels,
        // and style 1 below is bold.
        titleView.setGravity(17);
        binding4.footerView.setTextSize(0, context.getResources().getDimension(R.dimen.title));
        TextView titleView2 = binding4.footerView;
        Intrinsics.checkNotNullExpressionValue(titleView2, "itemBinding.titleDialog");
        titleView2.setAllCaps(true);
        binding4.footerView.setTypeface(null, 1);
        // Feature 1 (no title) must be requested before setContentView runs further down.
        requestWindowFeature(1);
        DialogBaseBinding binding = binding4;
        TextView acceptButton = (TextView) binding4.getRoot().findViewById(R.id.accept_button);
        // Both button listeners share the binding so they can read the check box when tapped.
        acceptButton.setOnClickListener(new ConfirmButtonListener(0, transactionId, this, dialogListener, binding));
        TextView cancelButton = (TextView) binding4.getRoot().findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new ConfirmButtonListener(1, transactionId, this, dialogListener, binding));
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                // With a null listener this does nothing; otherwise a dismissal without a button
                // press reports a cancel with the box's current state.
                if (result == -1 && dialogListener != null) {
                    int id = transactionId;
                    CheckBox checkbox = binding.checkBox;
                    Intrinsics.checkNotNullExpressionValue(checkbox, "itemBinding.checkbox");
                    dialogListener.onCancel(id, checkbox.isChecked());
                }
            }
        });
        // The title parameter fills the neutral text and the message fills the binding's title
        // field.
        binding4.setNeutralText(title != null ? title : "");
        binding4.setTitle(message);

        binding4.setPositiveText(accept != null ? accept : "");
        binding4.setNegativeText(dismiss != null ? dismiss : "");
        binding4.setSubtitle(showData != null ? showData : "");
        setContentView(container);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Width comes from getDialogWidth and height -2 is WRAP_CONTENT; the transparent
            // window background then leaves only the sheet drawable set above visible.
            window.setLayout(AppHelpersKt.getDialogWidth(context), -2);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawable(new ColorDrawable(0));
        }

        // Theme colors are bound last, and executePendingBindings applies all variables now rather
        // than on the next frame.
        binding4.setConfig(themeModel);
        binding4.executePendingBindings();
    }
}

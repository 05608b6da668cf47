/*
 * Shows a themed feedback form with a type spinner, a message field and a checkbox. Clicking
 * labelView dismisses the dialog and passes the chosen type text, the message and the checkbox
 * state to the listener, while clicking hintView dismisses it and calls onCancel. With a null
 * listener both clicks only dismiss.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import app.adapter.IconSpinnerAdapter
import app.databinding.FormBinding
import app.model.ThemeModel
import app.util.dp
import app.util.getDialogWidth
import cu.jaco.datamax.R

class FeedbackDialog(context: Context, themeModel: ThemeModel, listener: FeedbackListener?) : Dialog(context) {
    init {
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<FormBinding>(inflater, R.layout.dialog_feedback, null, false)
        val feedbackType = IconSpinnerAdapter(context, themeModel)

        // This has to run before setContentView, since Android rejects window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding.labelView.setOnClickListener {
            dismiss()
            val selected = binding.spinner.selectedItemPosition
            // The adapter item at the selected position is cast to Int and used as a string
            // resource id, so the listener gets the resolved text rather than the id.
            listener?.onSubmit(
                context.getString(feedbackType.getItem(selected) as Int),
                binding.inputField.text.toString(),
                binding.checkBox.isChecked
            )
        }
        binding.hintView.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }

        binding.spinner.adapter = feedbackType

        // A 10 dp radius is used for all four corners; the field gets a theme-tinted fill and a 1
        // dp border in the text colour.
        val padding = 10.dp
        // Background of the feedback field, coloured from the theme
        val builder = top.defaults.drawabletoolbox.DrawableBuilder()
        builder.rectangle()
        builder.solidColor(themeModel.translucentPrimary)
        builder.cornerRadii(padding, padding, padding, padding)
        builder.strokeColor(themeModel.texts)
        builder.strokeWidth(1.dp)
        val msgField = builder.build()
        binding.inputField.background = msgField

        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        window?.setLayout(getDialogWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.setColorScheme(themeModel)
        binding.executePendingBindings()
    }

    interface FeedbackListener {
        fun onSubmit(type: String, message: String, sendData: Boolean)
        fun onCancel()
    }
}

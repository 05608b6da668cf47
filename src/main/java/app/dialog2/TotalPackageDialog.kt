/*
 * Asks for a total package size as a number and a unit, prefilled from the current total. Accept
 * dismisses the dialog and sends the number and the upper-cased unit through toBytes to onConfirm,
 * and cancel dismisses it and calls onCancel. A null note or subtitle becomes an empty string,
 * while the title and spinner label are passed unchanged.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.adapter.UnitSpinnerAdapter
import app.databinding.EditFormBinding3 as DialogTotalPackageBinding
import app.model.ThemeModel
import app.util.unitFor
import app.util.getDialogWidth as getGridWidth
import app.util.parseDoubleOrZero
import app.util.toDisplayValue
import app.util.toKilobytes as toBytes
import cu.jaco.datamax.R
import java.util.Locale

class TotalPackageDialog(
    context: Context,
    themeModel: ThemeModel,
    note: String?,
    spinnerLabel: CharSequence?,
    title: String?,
    subtitle: String?,
    total: Double,
    listener: TotalPackageListener?
) : Dialog(context) {
    init {
        val units = UnitSpinnerAdapter(context, themeModel, R.array.package_unit)
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<DialogTotalPackageBinding>(inflater, R.layout.dialog_total_package, null, false)

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding.root.findViewById<TextView>(R.id.accept_button).setOnClickListener {
            dismiss()
            // The unit is upper-cased with the default locale before toBytes receives it along
            // with the typed number.
            listener?.onConfirm(toBytes(binding.inputField.text.toString().parseDoubleOrZero(), binding.spinner.selectedItem.toString().uppercase(Locale.getDefault())))
        }
        binding.root.findViewById<TextView>(R.id.cancel_button).setOnClickListener {
            dismiss()
            listener?.onCancel()
        }

        binding.setNote(note ?: "")
        binding.setSpinnerLabel(spinnerLabel)
        binding.setTitle(title)
        binding.setSubtitle(subtitle ?: "")

        binding.spinner.adapter = units
        // Index 1 is picked when unitFor reports GB, so the GB entry must be second in
        // R.array.package_unit for the preselected unit to match the number shown.
        binding.spinner.setSelection(if (unitFor(total) == "GB") 1 else 0)

        // Shows two decimals, so 1.5 becomes 1.50; select-all on focus lets typing replace the
        // whole prefilled value.
        binding.inputField.setText(String.format("%.2f", toDisplayValue(total)))
        binding.inputField.setSelectAllOnFocus(true)

        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        window?.setLayout(getGridWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.setTheme(themeModel)
        binding.executePendingBindings()
    }

    interface TotalPackageListener {
        fun onConfirm(value: Double)
        fun onCancel()
    }
}

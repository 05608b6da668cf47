/*
 * Bottom-sheet dialog for entering an amount with a unit chosen from a spinner. The constructor
 * does all the setup: it shows the default value converted by toBestUnit with two decimals,
 * preselects the unit from what formatSizeKb reports for that value, and applies the theme.
 * Tapping the container closes the sheet and passes the listener the typed number converted by
 * toBytes with the uppercased spinner text as its unit.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import app.adapter.UnitSpinnerAdapter
import app.databinding.SettingsItemBinding as BottomSheetSetTotalBinding
import app.model.ThemeModel
import app.util.unitFor as formatSizeKb
import app.util.getDialogWidth as getGridWidth
import app.util.parseDoubleOrZero
import app.util.toDisplayValue as toBestUnit
import app.util.toKilobytes as toBytes
import cu.jaco.datamax.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale

class PackageTotalDialog(context: Context, themeModel: ThemeModel, defaultTitle: CharSequence?,
                         defaultValue: Double, listener: OnConfirmListener?) : BottomSheetDialog(context) {

    interface OnConfirmListener {
        fun onConfirm(amount: Double)
    }

    init {
        val adapter = UnitSpinnerAdapter(context, themeModel, R.array.package_unit)
        val inflater = LayoutInflater.from(context)
        val itemBinding = BottomSheetSetTotalBinding.inflate(inflater)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Two decimals with the default locale; for example, a converted value of 1.5 shows as
        // 1.50.
        itemBinding.editText.setText(String.format("%.2f", toBestUnit(defaultValue)))
        itemBinding.editText.setSelectAllOnFocus(true)
        itemBinding.hint = defaultTitle
        itemBinding.spinner.adapter = adapter
        itemBinding.container.setOnClickListener {
            dismiss()
            // The sheet is dismissed before the listener runs, and the text and unit are read at
            // tap time, so edits made after opening are what get converted.
            listener?.onConfirm(toBytes(itemBinding.editText.text.toString().parseDoubleOrZero(),
                                        itemBinding.spinner.selectedItem.toString().uppercase(Locale.getDefault())))
        }
        // Index 1 is chosen only when formatSizeKb returns "GB", so position 1 of the package_unit
        // array must hold that unit; any other result selects position 0.
        itemBinding.spinner.setSelection(if (formatSizeKb(defaultValue) == "GB") 1 else 0)
        setContentView(itemBinding.root)
        setCanceledOnTouchOutside(true)
        // Width comes from getGridWidth and height wraps the content; the transparent background
        // lets the layout's own background show instead of the window default.
        window?.setLayout(getGridWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        itemBinding.theme = themeModel
        itemBinding.executePendingBindings()
    }
}

/*
 * Applies a theme picked from a list dialog: it stores the picked position, rebuilds the app theme
 * from the view model's current colors, and pushes the resolved colors back into that view model.
 */
package app.ui.settings

import android.content.Context
import android.view.View
import app.dialog.ListDialog
import app.model.ThemeModel
import app.model.ThemeStyle
import app.prefs.AppSettings
import cu.jaco.datamax.DrawerActivity

class ColorPickCallback(
    val owner: SettingsViewModel,
    val context: Context,
    val colors: IntArray,
    val items: List<*>,
    val view: View
) : ListDialog.ItemSelectListener {
    override fun onSelect(i: Int) {
        AppSettings.themeSettingsPosition = i
        // The colors are read here, before they are overwritten below.
        val bg  = owner.bgColor.value ?: ThemeStyle.BLUE.primaryColor
        val txt = owner.textColor.value ?: ThemeStyle.BLUE.textsColor
        AppSettings.theme = ThemeModel.resolve(context, bg, txt)
        owner.isDefaultTheme.value = colors[i] == colors.last()
        owner.hexText.value = items[i].toString()
        owner.bgColor.value = AppSettings.theme.primary
        owner.textColor.value = AppSettings.theme.texts
        if (view.context is DrawerActivity) (view.context as DrawerActivity).updateTheme()
    }
}

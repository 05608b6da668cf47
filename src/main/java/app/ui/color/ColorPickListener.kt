/*
 * Handles a choice in a theme list dialog. It saves the chosen position and rebuilds
 * AppSettings.theme from the view model's current colours, falling back to the blue style when
 * they are unset. It then copies the resolved theme and the chosen name back into ColorViewModel
 * and asks a DrawerActivity host to redraw.
 */
package app.ui.color

import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.model.ThemeModel
import app.model.ThemeStyle
import app.prefs.AppSettings
import cu.jaco.datamax.DrawerActivity

class ColorPickListener(
        private val colorViewModel: ColorViewModel,
        private val context: Context,
        private val colors: IntArray,
        private val names: List<*>,
        private val view: View
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        AppSettings.themeSettingsPosition = which
        val primary = colorViewModel.primaryColor.value ?: ThemeStyle.BLUE.primaryColor
        val text = colorViewModel.textColor.value ?: ThemeStyle.BLUE.textsColor
        AppSettings.theme =ThemeModel.resolve(context, primary, text)

        // 3 is the custom theme's value in theme_settings_value
        colorViewModel.isDarkTheme.value = colors[which] == 3
        // names and colors are both indexed by which, so each must have an entry for every dialog
        // position.
        colorViewModel.colorName.value = names[which].toString()
        colorViewModel.primaryColor.value = AppSettings.theme.primary
        colorViewModel.textColor.value = AppSettings.theme.texts

        // The host is taken from the view's context, not from the context passed to the
        // constructor.
        if(view.context is DrawerActivity){
            (view.context as DrawerActivity).updateTheme()
        }
    }
}

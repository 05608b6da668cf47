/*
 * Holds settings-screen state as LiveData and writes user choices into AppSettings. Two boolean
 * flags reach AppSettings through a MediatorLiveData that observes forever, so setting bgFlag or
 * textFlag saves it without any UI observer. The color picker builds a new ThemeModel with a
 * contrast-checked partner color, stores it in AppSettings, updates bgColor and textColor, and
 * asks a DrawerActivity host to redraw.
 */
package app.ui.settings

import android.content.Context
import android.graphics.Color
import android.view.View
import app.dialog.AdaptiveColorPickerDialog
import app.errors.LicenceChecker
import app.model.ThemeModel
import app.prefs.AppSettings
import cu.jaco.datamax.DrawerActivity
import cu.jaco.datamax.R
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class SettingsViewModel(val theme: ThemeModel) : ViewModel() {
    init {
        // инициализирует LicenceChecker до остальных полей
        LicenceChecker.expiryDate
    }

    val darkEnabled   = MutableLiveData(true)

    /* --- флаги --- */
    val bgFlag   = MutableLiveData<Boolean>(AppSettings.isNewDesigns)
    val textFlag = MutableLiveData<Boolean>(AppSettings.isShowExactTime)

    /* --- цвета --- */
    val bgColor   = MutableLiveData(theme.primary)
    val textColor = MutableLiveData(theme.texts)

    val hexText   = MutableLiveData("")
    val isDefaultTheme = MutableLiveData(AppSettings.themeSettingsPosition == 4)

    /**
     * A MutableLiveData created with a value already holds it, so each source delivers its
     * starting value once the mediator is active, and the current flags are written back to
     * AppSettings right away.
     */
    init {
        val merged = MediatorLiveData<Boolean>()
        merged.addSource(bgFlag,   FlagObserver.bgObserver)
        merged.addSource(textFlag, FlagObserver.textObserver)
        // держит источники активными, чтобы их наблюдатели срабатывали
        merged.observeForever(NoOpObserver)
    }

    object NoOpObserver : Observer<Boolean> {
        override fun onChanged(value: Boolean) { /* ничего не делает */ }
    }

    /**
     * Index 0 maps to isNewDesigns and 1 to isShowExactTime. The two companion instances are
     * shared by every SettingsViewModel.
     */
    class FlagObserver(private val index: Int) : Observer<Boolean> {
        companion object {
            val bgObserver = FlagObserver(0)
            val textObserver = FlagObserver(1)
        }

        override fun onChanged(value: Boolean) {
            when (index) {
                0 -> AppSettings.isNewDesigns = value
                1 -> AppSettings.isShowExactTime = value
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * A null or false value becomes true, and true becomes false.
     */
    fun toggleBgFlag() { bgFlag.value = (bgFlag.value != true) }

    /* ---------- вспомогательное ---------- */
    companion object {
        /**
         * The candidate is made opaque first, so its alpha does not affect the ratio, and
         * ColorUtils requires bg to be opaque. For example, a white bg with a white candidate
         * gives ratio 1.0 and luminance 1.0, so BLACK is returned.
         */
        private fun pickContrastColor(ref: SettingsViewModel, bg: Int, candidate: Int): Int {
            val range = ColorUtils.calculateContrast(bg, Color.argb(255,Color.red(candidate),Color.green(candidate),Color.blue(candidate)))
            val darkness = ColorUtils.calculateLuminance(bg)
            return when {
                // At a contrast of 1.5 or less, the candidate is replaced by black or white, chosen by
                // the luminance of bg.
                range <= 1.5 && darkness >= .5 -> Color.BLACK
                range <= 1.5 && darkness < .5 -> Color.WHITE
                else -> candidate
            }
        }
    }

    /* ====================================================================== */
    fun showColorPicker(view: View, current: ThemeModel, type: Int) {
        val ctx = view.context
        val title  = if (type == 1) view.context.getString(R.string.bg_color)
        else view.context.getString (R.string.text_color)
        val accept = view.context.getString(R.string.accept)
        val deny   = view.context.getString( R.string.cancel)

        // Type 1 edits the background and any other type edits the text. The dialog starts from
        // the live value, or from current's color if the live value is null.
        val start  = if (type == 1) bgColor.value ?: current.primary
        else           textColor.value ?: current.texts

        val listener = object : AdaptiveColorPickerDialog.DialogListener {
            override fun onAccept(newValue: Int) {
                // Only the edited role takes newValue. The other role keeps current's color,
                // swapped for black or white when its contrast with the new color is 1.5 or less.
                AppSettings.theme = if (type == 1) {
                    ThemeModel(newValue, pickContrastColor(this@SettingsViewModel, newValue, current.texts))
                } else {
                    ThemeModel(pickContrastColor(this@SettingsViewModel, newValue, current.primary), newValue)
                }
                bgColor.value = AppSettings.theme.primary
                textColor.value = AppSettings.theme.texts
                if(view.context is DrawerActivity){
                    (view.context as DrawerActivity).updateTheme()
                }
            }
            override fun onCancel() { /* ничего */ }
        }

        AdaptiveColorPickerDialog(ctx, current, title, accept, deny, start, listener)
            .dialog.show()
    }

    class Factory(val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This returns a SettingsViewModel whatever class is requested, with its theme
            // resolved from the stored context.
            return SettingsViewModel(ThemeModel.resolve(context)) as T
        }
    }
}

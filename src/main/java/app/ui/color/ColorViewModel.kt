/*
 * Backs the appearance screen with LiveData for the theme colours, the colour name, the
 * custom-theme flag and three display switches, all seeded from AppSettings and the given
 * ThemeModel. A MediatorLiveData, kept active by a no-op forever observer, routes each switch to a
 * PreferenceSaver that writes its value. showColorDialog builds a new AppSettings.theme from the
 * picked colour, adjusting the other colour for contrast with pickReadableColor. It then mirrors
 * that theme into primaryColor and textColor and asks a DrawerActivity host to redraw. The nested
 * factory builds the view model from ThemeModel.resolve(context).
 */
package app.ui.color

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.edit
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dialog2.ColorPickerDialog
import app.model.ThemeModel
import app.prefs.AppSettings
import cu.jaco.datamax.DrawerActivity
import cu.jaco.datamax.R

class ColorViewModel(val colorState: ThemeModel) : ViewModel() {

    val topIsVisible = MutableLiveData<Boolean>(true)

    val showAnimationPercent = MutableLiveData<Boolean>(AppSettings.isShowAnimationPercent)

    val showBtnUpdate = MutableLiveData<Boolean>(AppSettings.isNewDesigns)

    val showOption = MutableLiveData<Boolean>(AppSettings.isShowBtnUpdate)

    val primaryColor = MutableLiveData<Int>(colorState.primary)

    val textColor = MutableLiveData<Int>(colorState.texts)

    val colorName = MutableLiveData<String>("")

    // theme position 4 is the custom theme, whose colours the rows edit
    val isDarkTheme = MutableLiveData<Boolean>(AppSettings.themeSettingsPosition == 4)

    init {
        // persists the switches whenever they change
        val mediator = MediatorLiveData<Boolean>()
        mediator.addSource(showAnimationPercent,PreferenceSaver.animationPercentSaver)
        mediator.addSource(showBtnUpdate,PreferenceSaver.newDesignsSaver)
        mediator.addSource(showOption,PreferenceSaver.btnUpdateSaver)
        // Sources are only observed while the mediator is active, so without this observer no
        // saver would run; once active, each source delivers its current value, so the initial
        // settings are written back once.
        mediator.observeForever(IgnoreObserver.instance)
    }

    fun toggleBtnUpdate() {
        // A null value counts as false, so toggling from null gives true.
        showBtnUpdate.value = (showBtnUpdate.value != true)
    }

    /**
     * type 1 edits the primary colour; any other value edits the text colour.
     */
    fun showColorDialog(view: View, theme: ThemeModel, type: Int) {
        ColorPickerDialog(view.context, theme, view.context.getString(R.string.color),
                view.context.getString(R.string.accept), view.context.getString(R.string.cancel),
                if (type == 1) primaryColor.value ?: theme.primary else textColor.value
                        ?: theme.texts, object : ColorPickerDialog.ColorPickerListener {
            override fun onColorSelected(color: Int) {
                when (type) {
                    1 -> {
                        // The new primary is kept, and the theme's text colour is swapped for
                        // black or white if it would be unreadable on it.
                        AppSettings.theme = ThemeModel(color, pickReadableColor(color, theme.texts))
                    }
                    else -> {
                        // The new text colour is kept, and the theme's primary is checked against
                        // it the same way.
                        AppSettings.theme = ThemeModel(pickReadableColor(color, theme.primary), color)
                    }
                }

                primaryColor.value = AppSettings.theme.primary
                textColor.value = AppSettings.theme.texts

                if(view.context is DrawerActivity){
                    (view.context as DrawerActivity).updateTheme()
                }
            }

            override fun onCancel() {

            }
        }).show()
    }

    // keeps defaultColor if it contrasts enough with color, else falls back to black or white
    private fun pickReadableColor(color: Int, defaultColor: Int): Int {
        // The second colour is rebuilt with full alpha because ColorUtils.calculateContrast
        // rejects a translucent background.
        val contrast = ColorUtils.calculateContrast(color, Color.argb(255,
                Color.red(defaultColor), Color.green(defaultColor), Color.blue(defaultColor)))
        val lightness = ColorUtils.calculateLuminance(color)

        // Contrast above 1.5 keeps defaultColor. Otherwise a light colour gets black and a dark
        // one gets white: picking white with default white gives contrast 1.0 and luminance 1.0,
        // so black; black on black gives luminance 0, so white.
        return if (contrast > 1.5 || lightness >= 0.5) {
            if (contrast > 1.5) defaultColor else Color.BLACK
        } else {
            Color.WHITE
        }
    }



    /**
     * Needed because the view model takes a constructor argument; the ThemeModel is resolved from
     * the context each time create is called.
     */
    class ColorViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
                ColorViewModel(ThemeModel.resolve(context)) as T
    }

    /**
     * Receives every mediator change and does nothing; it only keeps the mediator active.
     */
    class IgnoreObserver private constructor(): Observer<Boolean?>{
        companion object {
            val instance = IgnoreObserver()
        }
        override fun onChanged(t: Boolean?) {

        }
    }

    /**
     * type chooses which setting to write: 0 the animation-percent key, 1 the
     * AppSettings.isNewDesigns property, 2 the showBtnUpdate key.
     */
    class PreferenceSaver private constructor(private val type: Int): Observer<Boolean?> {

        override fun onChanged(t: Boolean?) {
            when(type){
                0 -> AppSettings.preferences.edit { putBoolean("showAnimationPercent",t!!) }
                1 -> AppSettings.isNewDesigns = t!!
                2 -> AppSettings.preferences.edit { putBoolean("showBtnUpdate",t!!) }
            }
        }

        companion object {
            /**
             * One shared saver per switch, each matched to its source in ColorViewModel's init
             * block.
             */
            val animationPercentSaver = PreferenceSaver(0)
            val newDesignsSaver = PreferenceSaver(1)
            val btnUpdateSaver = PreferenceSaver(2)
        }
    }
}

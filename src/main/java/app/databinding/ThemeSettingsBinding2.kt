/*
 * Binds a settings screen of 25 mapped views to a ColorViewModel and a ThemeModel: three switches,
 * several rows with labels and dividers, and two ColorCircle views. Setters, LiveData change
 * callbacks and invalidateAll only set bits in dirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object lock and updates just the views whose inputs
 * changed. Switch toggles flow back into the view model's LiveData through three inverse
 * listeners, while row taps go through numbered ClickListener objects into onClick. Theme colors
 * come from ThemeModel; switch states, the color name and the circle colors come from LiveData
 * that the binding observes.
 */
package app.databinding

import android.graphics.drawable.ColorDrawable
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import app.model.ThemeModel
import app.ui.color.ColorViewModel
import app.util.showItemsDialog as showChoiceDialog
import app.prefs.AppSettings
import app.util.BindingAdapters
import app.ui.color.ColorPickListener
import app.generated.callback.ClickListener
import app.generated.callback.ClickListener.ClickHandler
import cu.jaco.datamax.R
import cu.jaco.datamax.views.ColorCircle

/**
 * The private constructor receives the already mapped view array; os[24] is handed to the base
 * class as its LinearLayout, and implementing ClickHandler lets the numbered ClickListener fields
 * call back into onClick.
 */
class ThemeSettingsBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    os: Array<Any?>
) : ThemeBinding(bindingComponent, root, 8, os[24] as LinearLayout),
    ClickHandler {

    /**
     * Maps 25 views under root into one array. sViewsWithIds places R.id.view_layout at index 24,
     * and init reads the rest from indexes 0 to 23.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 25, null, sViewsWithIds)
    )

    /**
     * Bits 0x1 to 0x80 stand for the eight observed LiveData, in the order of local field ids 0 to
     * 7. 0x100 marks a new view model, 0x200 a new theme and 0x400 a full rebind; higher bits are
     * only ever set on the local copy inside executeBindings. The field starts at -1 (every bit
     * set) until init's invalidateAll replaces it with 0x400. Every access goes through
     * synchronized(this).
     */
    var dirtyFlags: Long = -1

    val scrollView: NestedScrollView
    val themeRow: LinearLayout
    val themeSummary: TextView
    val blackSwitch: SwitchCompat
    val blackDivider: View
    val autoRow: LinearLayout
    val autoLabel: TextView
    val autoSwitch: SwitchCompat
    val autoDivider: View
    val lastRow: LinearLayout
    val themeLabel: TextView
    val darkSwitch: SwitchCompat
    val darkDivider: View
    val nightRow: LinearLayout
    val nightLabel: TextView
    val nightSummary: TextView
    val nightDivider: View
    val accentRow: LinearLayout
    val accentLabel: TextView
    val accentCircle: ColorCircle
    val accentDivider: View
    val blackRow: LinearLayout
    val accentValue: TextView
    val accentCircleSecond: ColorCircle

    /**
     * Stores the view model and marks 0x100, which appears in every LiveData read mask, so the
     * next executeBindings re-reads and re-registers all eight LiveData. Property id 13 is the
     * same id that setVariable routes here.
     */
    override fun setLicenceModel(viewModel: ColorViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x100L
        }
        notifyPropertyChanged(13)
        super.requestRebind()
    }

    /**
     * Marks 0x200, which triggers the theme-only colors (mask 0x600) and also re-reads isDarkTheme
     * and topIsVisible (masks 0x702 and 0x740), because their derived text colors come from the
     * theme.
     */
    override fun setTheme(theme: ThemeModel?) {
        this.theme = theme
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x200L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    /**
     * Runs when the user flips darkSwitch and copies isChecked into showOption; with no view model
     * nothing is written. The opposite direction, LiveData to switch, happens in executeBindings
     * under mask 0x508.
     */
    val darkSwitchListener: InverseBindingListener =
        object : InverseBindingListener {
            override fun onChange() {
                val showOptionLiveDataVal = darkSwitch.isChecked
                val androidViewModel = viewModel
                androidViewModel?.showOption?.let {
                    it.value = showOptionLiveDataVal
                }
            }
        }

    /**
     * Same write-back for blackSwitch into showBtnUpdate; the switch is set from that LiveData
     * under mask 0x504.
     */
    val blackSwitchListener: InverseBindingListener =
        object : InverseBindingListener {
            override fun onChange() {
                val showBtnUpdateLiveDataVal = blackSwitch.isChecked
                val androidViewModel = viewModel
                androidViewModel?.showBtnUpdate?.let {
                    it.value = showBtnUpdateLiveDataVal
                }
            }
        }

    /**
     * Same write-back for autoSwitch into showAnimationPercent; the switch is set from that
     * LiveData under mask 0x501.
     */
    val autoSwitchListener: InverseBindingListener =
        object : InverseBindingListener {
            override fun onChange() {
                val showAnimationPercentLiveDataVal = autoSwitch.isChecked
                val androidViewModel = viewModel
                androidViewModel?.showAnimationPercent?.let {
                    it.value = showAnimationPercentLiveDataVal
                }
            }
        }
    /**
     * Each number becomes the sourceId in onClick. executeBindings attaches them as follows: 1 to
     * themeRow, 2 to autoRow, 3 to lastRow, 4 to nightRow, 5 to accentRow and 6 to blackRow.
     */
    val themeRowClickListenerAlt: View.OnClickListener = ClickListener(this, 1)
    val themeRowClickListener: View.OnClickListener = ClickListener(this, 2)
    val nightRowClickListener: View.OnClickListener = ClickListener(this, 3)
    val accentRowClickListener: View.OnClickListener = ClickListener(this, 4)
    val autoRowClickListener: View.OnClickListener = ClickListener(this, 5)
    val blackRowClickListener: View.OnClickListener = ClickListener(this, 6)

    /**
     * Dispatches row taps by the listener number; every branch does nothing while no view model is
     * set.
     */
    override fun onClick(
        sourceId: Int,
        callbackArg_0: View?
    ) {
        when (sourceId) {
            1 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    viewModel.toggleBtnUpdate()
                }
                return
            }
            2 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    // toggle viewModel.showAnimationPercent
                    viewModel.showAnimationPercent.let {
                        // The test against true turns a null value into true, so the first tap on
                        // an unset LiveData switches it on, while true becomes false and false
                        // becomes true.
                        it.value = it.value != true
                    }
                }
                return
            }
            3 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    // toggle viewModel.showOption
                    viewModel.showOption.let {
                        it.value = it.value != true
                    }
                }
                return
            }
            4 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    // let the user pick a theme from the list of theme settings
                    val view = callbackArg_0!!.context
                    // Values from theme_settings_value and labels from theme_settings are handed
                    // over together with the context and the clicked view to ColorPickListener,
                    // which receives the user's choice; the dialog title is R.string.theme. A null
                    // clicked view throws at the context lookup.
                    val color = view.resources.getIntArray(R.array.theme_settings_value)
                    val text = view.resources.getTextArray(R.array.theme_settings).toList()
                    showChoiceDialog(
                        view,
                        view.resources.getString(R.string.theme),
                        text.toTypedArray(),
                        ColorPickListener(viewModel, view, color, text, callbackArg_0)
                    )
                }
                return
            }
            5 -> {
                val theme = theme
                val viewModel = viewModel
                // The color dialog opens only while isDarkTheme holds true; a null isDarkTheme
                // value or a null theme throws through !!. Kind 1 here against kind 2 in case 6 is
                // the only difference between the two rows.
                if (viewModel != null && viewModel.isDarkTheme.value!!) {
                    viewModel.showColorDialog(callbackArg_0!!, theme!!, 1)
                }
                return
            }
            6 -> {
                val theme = theme
                val viewModel = viewModel
                // Same check as case 5, opening the color dialog with kind 2 for the row bound to
                // listener 6.
                if (viewModel != null && viewModel.isDarkTheme.value!!) {
                    viewModel.showColorDialog(callbackArg_0!!, theme!!, 2)
                }
                return
            }
        }
    }

    /**
     * Casts each mapped view to its field and clears its tag. The root is then registered under
     * R.id.dataBinding, and invalidateAll schedules the first full bind.
     */
    init {
        this.themeRow = os[1] as LinearLayout
        this.themeRow.tag = null
        this.scrollView = os[0] as NestedScrollView
        this.scrollView.tag = null
        this.themeSummary = os[2] as TextView
        this.themeSummary.tag = null
        this.blackSwitch = os[3] as SwitchCompat
        this.blackSwitch.tag = null
        this.blackDivider = os[4] as View
        this.blackDivider.tag = null
        this.autoRow = os[5] as LinearLayout
        this.autoRow.tag = null
        this.autoLabel = os[6] as TextView
        this.autoLabel.tag = null
        this.autoSwitch = os[7] as SwitchCompat
        this.autoSwitch.tag = null
        this.autoDivider = os[8] as View
        this.autoDivider.tag = null
        this.lastRow = os[9] as LinearLayout
        this.lastRow.tag = null
        this.themeLabel = os[10] as TextView
        this.themeLabel.tag = null
        this.darkSwitch = os[11] as SwitchCompat
        this.darkSwitch.tag = null
        this.darkDivider = os[12] as View
        this.darkDivider.tag = null
        this.nightRow = os[13] as LinearLayout
        this.nightRow.tag = null
        this.nightLabel = os[14] as TextView
        this.nightLabel.tag = null
        this.nightSummary = os[15] as TextView
        this.nightSummary.tag = null
        this.nightDivider = os[16] as View
        this.nightDivider.tag = null
        this.accentRow = os[17] as LinearLayout
        this.accentRow.tag = null
        this.accentLabel = os[18] as TextView
        this.accentLabel.tag = null
        this.accentCircle = os[19] as ColorCircle
        this.accentCircle.tag = null
        this.accentDivider = os[20] as View
        this.accentDivider.tag = null
        this.blackRow = os[21] as LinearLayout
        this.blackRow.tag = null
        this.accentValue = os[22] as TextView
        this.accentValue.tag = null
        this.accentCircleSecond = os[23] as ColorCircle
        this.accentCircleSecond.tag = null
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * True whenever any dirty bit is set, including the 0x400 left by init before the first
     * executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Assigns instead of ORing: 0x400 is contained in every mask tested by executeBindings, so all
     * steps run, including the steps guarded by 0x400 alone (listeners and divider visibility).
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x400L
        }
        super.requestRebind()
    }

    /**
     * localFieldId is the index that executeBindings passes to updateLiveDataRegistration: 0
     * showAnimationPercent, 1 isDarkTheme, 2 showBtnUpdate, 3 showOption, 4 textColor, 5
     * colorName, 6 topIsVisible, 7 primaryColor. Returning true asks for a rebind, and unknown ids
     * return false.
     */
    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        when (localFieldId) {
            0 -> {
                return this.onChangeViewModelShowAnimationPercent(`object`, fieldId)
            }

            1 -> {
                return this.onChangeViewModelIsDarkTheme(`object`, fieldId)
            }

            2 -> {
                return this.onChangeViewModelShowBtnUpdate(`object`, fieldId)
            }

            3 -> {
                return this.onChangeViewModelShowOption(`object`, fieldId)
            }

            4 -> {
                return this.onChangeViewModelTextColor(`object`, fieldId)
            }

            5 -> {
                return this.onChangeViewModelColorName(`object`, fieldId)
            }

            6 -> {
                return this.onChangeViewModelShowAnimations(`object`, fieldId)
            }

            7 -> {
                return this.onChangeViewModelPrimaryColor(`object`, fieldId)
            }
        }
        return false
    }

    /**
     * Each of the eight handlers sets the bit 1 shl localFieldId only when fieldId is 0; any other
     * fieldId changes nothing and returns false. Bit 0x1 matches mask 0x501, re-reading
     * showAnimationPercent and setting autoSwitch.
     */
    private fun onChangeViewModelShowAnimationPercent(
        viewModelShowAnimationPercent: Any?,
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x2 matches masks 0x702 and 0x502, updating the accent text colors and whether accentRow
     * and blackRow are clickable.
     */
    private fun onChangeViewModelIsDarkTheme(
        viewModelIsDarkTheme: Any?,
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x4 matches mask 0x504, which sets blackSwitch.
     */
    private fun onChangeViewModelShowBtnUpdate(
        viewModelShowBtnUpdate: Any?,
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x8 matches mask 0x508, which sets darkSwitch.
     */
    private fun onChangeViewModelShowOption(
        viewModelShowOption: Any?,
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x10 matches mask 0x510, which sets accentCircleSecond.
     */
    private fun onChangeViewModelTextColor(
        viewModelTextColor: Any?,
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x20 matches mask 0x520, which sets the nightSummary text.
     */
    private fun onChangeViewModelColorName(
        viewModelColorName: Any?,
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x20L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x40 matches masks 0x740 and 0x540: the nightLabel and nightSummary colors and whether
     * nightRow is clickable.
     */
    private fun onChangeViewModelShowAnimations(
        viewModelShowAnimations: Any?,
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x40L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x80 matches mask 0x580, which sets accentCircle.
     */
    private fun onChangeViewModelPrimaryColor(
        viewModelPrimaryColor: Any?,
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x80L
                }
                return true
            }
        }
        return false
    }

    /**
     * Id 13 goes to setLicenceModel and id 14 to setTheme; a value of the wrong type throws
     * ClassCastException, and any other id returns false without changing state.
     */
    override fun setVariable(
        variableId: Int,
        variable: Any?
    ): Boolean {
        var variableSet = true
        when (variableId) {
            13 -> setLicenceModel(
                variable as ColorViewModel?
            )
            14 -> setTheme(
                variable as ThemeModel?
            )
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * Works in three phases: read each input whose bit is set, derive the text colors that depend
     * on two inputs, then write only the views whose masks match.
     */
    override fun executeBindings() {
        var screensModelTextColor = 0
        var androidViewModelColorNameGet: String? = null
        var androidViewModelIsDarkTheme = false
        var androidViewModelShowOption = false
        var androidViewModelPrimaryColorGetInt = 0
        var androidViewModelShowAnimationsGet = false
        var screensModelPrimary = 0
        var screensModelContrastColor = 0
        var themeWindowBackground = 0
        var screensModelTexts = 0
        var androidViewModelShowBtnUpdate = false
        var screensModelTranslucentTexts = 0
        var viewModelShowAnimationPercentGet = false
        var dividerVisibility = 0
        var androidViewModelShowAnimationsForMainColorsTexts = 0
        var androidViewModelIsDarkThemeScreensModelTexts = 0

        var dirtyFlags = 0L
        // Copying and clearing under the lock means a change that arrives during binding sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val androidViewModel = viewModel
        val screensModel = theme

        // 0x7ff covers bits 0 to 10, all direct inputs. Each read mask is 0x400 or 0x100 plus its
        // own bit, with 0x200 added where the value feeds a theme-derived color. Example: after
        // setTheme alone the flags are 0x200, so only isDarkTheme (0x702) and topIsVisible (0x740)
        // are read here.
        if (dirtyFlags and 0x7ffL != 0L) {

            if (dirtyFlags and 0x501L != 0L) {
                // read viewModel.showAnimationPercent
                val viewModelShowAnimationPercent = androidViewModel?.showAnimationPercent
                // Points local field 0 at the current LiveData so a replaced view model is
                // observed; safeUnbox yields false when the view model or its value is null.
                updateLiveDataRegistration(0, viewModelShowAnimationPercent)
                viewModelShowAnimationPercentGet =
                    ViewDataBinding.safeUnbox(viewModelShowAnimationPercent?.value)
            }
            if (dirtyFlags and 0x702L != 0L) {
                // read viewModel.isDarkTheme
                val viewModelIsDarkTheme = androidViewModel?.isDarkTheme
                updateLiveDataRegistration(1, viewModelIsDarkTheme)
                androidViewModelIsDarkTheme = ViewDataBinding.safeUnbox(viewModelIsDarkTheme?.value)
                // These bits go only into the local copy: 0x10000 when dark and 0x8000 when not.
                // They select which ThemeModel text color is read further down.
                dirtyFlags = dirtyFlags or (if (androidViewModelIsDarkTheme)
                    0x10000L
                else
                    0x8000L)
            }
            if (dirtyFlags and 0x504L != 0L) {
                // read viewModel.showBtnUpdate
                val viewModelShowBtnUpdate = androidViewModel?.showBtnUpdate
                updateLiveDataRegistration(2, viewModelShowBtnUpdate)
                androidViewModelShowBtnUpdate = ViewDataBinding.safeUnbox(viewModelShowBtnUpdate?.value)
            }
            if (dirtyFlags and 0x508L != 0L) {
                // read viewModel.showOption
                val viewModelShowOption = androidViewModel?.showOption
                updateLiveDataRegistration(3, viewModelShowOption)
                androidViewModelShowOption = ViewDataBinding.safeUnbox(viewModelShowOption?.value)
            }
            if (dirtyFlags and 0x510L != 0L) {
                // read viewModel.textColor
                val viewModelTextColor = androidViewModel?.textColor
                updateLiveDataRegistration(4, viewModelTextColor)
                screensModelTextColor = ViewDataBinding.safeUnbox(viewModelTextColor?.value)
            }
            if (dirtyFlags and 0x520L != 0L) {
                // read viewModel.colorName
                val viewModelColorName = androidViewModel?.colorName
                updateLiveDataRegistration(5, viewModelColorName)
                androidViewModelColorNameGet = viewModelColorName?.value
            }
            if (dirtyFlags and 0x740L != 0L) {
                // read viewModel.showAnimations
                val viewModelShowAnimations = androidViewModel?.topIsVisible
                // The value comes from topIsVisible; true adds 0x4000 and false 0x2000, again only
                // locally, to pick texts or translucentTexts.
                updateLiveDataRegistration(6, viewModelShowAnimations)
                androidViewModelShowAnimationsGet = ViewDataBinding.safeUnbox(viewModelShowAnimations?.value)
                dirtyFlags = dirtyFlags or (if (androidViewModelShowAnimationsGet)
                    0x4000L
                else
                    0x2000L)
            }
            if (dirtyFlags and 0x580L != 0L) {
                // read viewModel.primaryColor
                val viewModelPrimaryColor = androidViewModel?.primaryColor
                updateLiveDataRegistration(7, viewModelPrimaryColor)
                androidViewModelPrimaryColorGetInt = ViewDataBinding.safeUnbox(viewModelPrimaryColor?.value)
            }
        }
        // AppSettings.isNewDesigns is read only on a full rebind, so a later change shows only
        // after invalidateAll. True hides the dividers.
        if (dirtyFlags and 0x400L != 0L) {

            // read AppSettings.isNewDesigns
            val commonNewDesigns = AppSettings.isNewDesigns
            if (dirtyFlags and 0x400L != 0L) {
                dirtyFlags = dirtyFlags or (if (commonNewDesigns)
                    0x1000L
                else
                    0x800L)
            }
            // the dividers are hidden in the new design
            dividerVisibility = if (commonNewDesigns)
                View.GONE
            else
                View.VISIBLE
        }
        // With a null theme these stay 0, so the backgrounds become a fully transparent
        // ColorDrawable and the tints and text colors receive 0.
        if (dirtyFlags and 0x600L != 0L && screensModel != null) {
            screensModelContrastColor = screensModel.contrastColor
            screensModelPrimary = screensModel.primary
            themeWindowBackground = screensModel.primaryDarkColor
            screensModelTexts = screensModel.texts
        }
        // 0x1e000 gathers the four choice bits. 0xa000 means one of the two flags is false, which
        // needs translucentTexts; 0x14000 means one is true, which needs texts. Example: dark true
        // and topIsVisible false gives 0x10000 or 0x2000, so both colors are read.
        if (dirtyFlags and 0x1e000L != 0L) {

            if (dirtyFlags and 0xa000L != 0L && screensModel != null) {
                // read screensModel.getTranslucentTexts()
                screensModelTranslucentTexts = screensModel.translucentTexts
            }
            if (dirtyFlags and 0x14000L != 0L && screensModel != null) {
                // read screensModel.getTexts()
                screensModelTexts = screensModel.texts
            }
        }
        // The night label color follows topIsVisible; the mask includes 0x200, so a new theme also
        // recomputes it.
        if (dirtyFlags and 0x740L != 0L) {

            // read viewModel.showAnimations == true ? screensModel.texts:screensModel.translucentTexts
            androidViewModelShowAnimationsForMainColorsTexts = if (androidViewModelShowAnimationsGet)
                screensModelTexts
            else
                screensModelTranslucentTexts
        }
        // The accent label color follows isDarkTheme, again recomputed on a new theme through
        // 0x200.
        if (dirtyFlags and 0x702L != 0L) {

            // read viewModel.isDarkTheme == true ? screensModel.texts:screensModel.translucentTexts
            androidViewModelIsDarkThemeScreensModelTexts = if (androidViewModelIsDarkTheme)
                screensModelTexts
            else
                screensModelTranslucentTexts
        }
        // Theme-only styling: rows tinted with primary, switches colored from contrastColor and
        // texts, dividers filled with the texts color, and the scroll view painted with
        // primaryDarkColor.
        if (dirtyFlags and 0x600L != 0L) {

            this.scrollView.background = ColorDrawable(themeWindowBackground)
            BindingAdapters.setBackgroundTint(this.themeRow, screensModelPrimary)
            this.themeLabel.setTextColor(screensModelTexts)
            BindingAdapters.setSwitchColors(this.darkSwitch, screensModelContrastColor, screensModelTexts)
            this.darkDivider.background = ColorDrawable(screensModelTexts)
            BindingAdapters.setBackgroundTint(this.nightRow, screensModelPrimary)
            this.nightDivider.background = ColorDrawable(screensModelTexts)
            BindingAdapters.setBackgroundTint(this.accentRow, screensModelPrimary)
            this.themeSummary.setTextColor(screensModelTexts)
            this.accentDivider.background = ColorDrawable(screensModelTexts)
            BindingAdapters.setBackgroundTint(this.blackRow, screensModelPrimary)
            BindingAdapters.setSwitchColors(this.blackSwitch, screensModelContrastColor, screensModelTexts)
            this.blackDivider.background = ColorDrawable(screensModelTexts)
            BindingAdapters.setBackgroundTint(this.autoRow, screensModelPrimary)
            this.autoLabel.setTextColor(screensModelTexts)
            BindingAdapters.setSwitchColors(this.autoSwitch, screensModelContrastColor, screensModelTexts)
            this.autoDivider.background = ColorDrawable(screensModelTexts)
            BindingAdapters.setBackgroundTint(this.lastRow, screensModelPrimary)
        }
        // Click listeners, inverse switch listeners and divider visibility are set once per full
        // rebind. The inverse listeners attached here are what carry switch toggles back into the
        // LiveData.
        if (dirtyFlags and 0x400L != 0L) {

            this.themeRow.setOnClickListener(themeRowClickListenerAlt)
            CompoundButtonBindingAdapter.setListeners(this.darkSwitch, null, darkSwitchListener)
            this.darkDivider.visibility = dividerVisibility
            this.nightDivider.visibility = dividerVisibility
            this.accentDivider.visibility = dividerVisibility
            CompoundButtonBindingAdapter.setListeners(this.blackSwitch, null, blackSwitchListener)
            this.blackDivider.visibility = dividerVisibility
            this.autoRow.setOnClickListener(themeRowClickListener)
            CompoundButtonBindingAdapter.setListeners(this.autoSwitch, null, autoSwitchListener)
            this.autoDivider.visibility = dividerVisibility
            this.lastRow.setOnClickListener(nightRowClickListener)
        }
        if (dirtyFlags and 0x508L != 0L) {

            CompoundButtonBindingAdapter.setChecked(this.darkSwitch, androidViewModelShowOption)
        }
        // Uses 0x540 instead of 0x740 because clickability does not depend on the theme; nightRow
        // accepts taps only while topIsVisible is true.
        if (dirtyFlags and 0x540L != 0L) {

            this.nightRow.setOnClickListener(accentRowClickListener)
            this.nightRow.isClickable = androidViewModelShowAnimationsGet
        }
        if (dirtyFlags and 0x740L != 0L) {

            this.nightLabel.setTextColor(androidViewModelShowAnimationsForMainColorsTexts)
            this.nightSummary.setTextColor(androidViewModelShowAnimationsForMainColorsTexts)
        }
        if (dirtyFlags and 0x520L != 0L) {

            TextViewBindingAdapter.setText(this.nightSummary, androidViewModelColorNameGet)
        }
        // accentRow and blackRow are clickable only while isDarkTheme is true; onClick cases 5 and
        // 6 check the same value again.
        if (dirtyFlags and 0x502L != 0L) {

            this.accentRow.setOnClickListener(autoRowClickListener)
            this.accentRow.isClickable = androidViewModelIsDarkTheme
            this.blackRow.setOnClickListener(blackRowClickListener)
            this.blackRow.isClickable = androidViewModelIsDarkTheme
        }
        if (dirtyFlags and 0x702L != 0L) {

            this.accentLabel.setTextColor(androidViewModelIsDarkThemeScreensModelTexts)
            this.accentValue.setTextColor(androidViewModelIsDarkThemeScreensModelTexts)
        }
        // accentCircle shows primaryColor, or 0 when the view model or its value is missing.
        if (dirtyFlags and 0x580L != 0L) {

            this.accentCircle.colorCircle = androidViewModelPrimaryColorGetInt
        }
        if (dirtyFlags and 0x510L != 0L) {

            this.accentCircleSecond.colorCircle = screensModelTextColor
        }
        // setChecked from the androidx adapter only touches the switch when its state differs, so
        // writing a LiveData value back through blackSwitchListener does not loop.
        if (dirtyFlags and 0x504L != 0L) {

            CompoundButtonBindingAdapter.setChecked(this.blackSwitch, androidViewModelShowBtnUpdate)
        }
        // Same for autoSwitch and showAnimationPercent.
        if (dirtyFlags and 0x501L != 0L) {

            CompoundButtonBindingAdapter.setChecked(this.autoSwitch, viewModelShowAnimationPercentGet)
        }
    }

    /**
     * sViewsWithIds holds only R.id.view_layout, at index 24, the view the constructor passes to
     * the base class as its LinearLayout.
     */
    companion object {
        val sViewsWithIds: SparseIntArray

        init {
            val viewsWithIds = SparseIntArray()
            sViewsWithIds = viewsWithIds
            viewsWithIds.put(R.id.view_layout, 24)
        }
    }
}

/*
 * Binds a colour-settings screen to a ColourViewModel and a ThemeModel through Android data
 * binding, and tracks what needs refreshing in a bitmask. The setters and the LiveData change
 * handlers OR bits into mDirtyFlags under a lock and then request a rebind. executeBindings swaps
 * the mask for zero, reads only the inputs whose bits are set, and pushes colours, text,
 * visibility and click wiring to the views. Clicks on the four row layouts come back through
 * ClickListener into onClick, which opens list, slider or colour dialogs against the current
 * model; a non-null model also needs a theme set before its rows are tapped.
 */
package app.databinding

import android.graphics.drawable.ColorDrawable
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dialog2.SliderDialog
import app.generated.callback.ClickListener
import app.model.ThemeModel
import app.prefs.AppSettings
import app.state.ColourChoiceClickListener
import app.state.ColourPickedListener
import app.state.ColourViewModel
import app.util.showItemsDialog
import cu.jaco.datamax.BR
import cu.jaco.datamax.R
import cu.jaco.datamax.views.ColorCircle
import app.util.BindingAdapters

/**
 * Acts as the ClickHandler for its own four ClickListener instances, so the numeric id each
 * listener carries picks the branch in onClick.
 */
class ColorSettingsBinding : SimpleLayoutBinding, ClickListener.ClickHandler {
    private var itemState: ColourViewModel? = null
    /**
     * Bit 0x20 is part of every mask that reads model LiveData. Swapping the model therefore
     * re-reads and re-registers all five observers on the next pass.
     */
    override fun setItemState(itemState: ColourViewModel?) {
            this.itemState = itemState
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20
            }
            notifyPropertyChanged(13)
            requestRebind()
        }


    private var themeColors: ThemeModel? = null
    /**
     * Bit 0x40 covers the theme-derived output: backgrounds, tints, dividers and text colours
     * (masks 0xc0 and 0xe4). It is not part of 0xa4, so a theme change alone does not touch the
     * click wiring.
     */
    override fun setThemeColors(themeColors: ThemeModel?) {
            this.themeColors = themeColors
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40
            }
            notifyPropertyChanged(14)
            requestRebind()
        }
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x80. Bits 0x1
     * to 0x10 are LiveData changes, 0x20 is the model, 0x40 the theme and 0x80 a full refresh;
     * 0x100 to 0x800 exist only in executeBindings' local copy.
     */
    var mDirtyFlags = -0x1L
    val scrollView: NestedScrollView
    val widgetPackageLayout: LinearLayout
    val primaryLabel: TextView
    val colorCircle: ColorCircle
    val divider: View
    val opacityLayout: LinearLayout
    val secondaryText: TextView
    val secondaryColorCircle: ColorCircle
    val primaryText: TextView
    val titleText: TextView
    val secondaryDivider: View
    val secondaryLayout: LinearLayout
    val subtitleText: TextView
    val descriptionText: TextView
    val footerDivider: View
    val footerLayout: LinearLayout
    /**
     * The ids passed at construction map mCallback13 to 1, mCallback14 to 2, mCallback15 to 3 and
     * mCallback16 to 4 in onClick.
     */
    val mCallback16: ClickListener
    val mCallback14: ClickListener
    val mCallback15: ClickListener
    val mCallback13: ClickListener

    /**
     * mapBindings fills 17 slots. view_layout is found by id through sViewsWithIds and lands in
     * slot 16.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, null, sViewsWithIds)) { }

    /**
     * Slot 16 becomes the root layout handed to the base. The 5 matches the five LiveData slots, 0
     * to 4, used by updateLiveDataRegistration and onFieldChange.
     */
    private constructor(bindingComponent: DataBindingComponent?, view: View, os: Array<Any?>) : super(bindingComponent, view, 5, os[16] as LinearLayout) {
        scrollView = os[0] as NestedScrollView
        scrollView.tag = null
        widgetPackageLayout = os[1] as LinearLayout
        widgetPackageLayout.tag = null
        primaryLabel = os[10] as TextView
        primaryLabel.tag = null
        colorCircle = os[11] as ColorCircle
        colorCircle.tag = null
        divider = os[12] as View
        divider.tag = null
        opacityLayout = os[13] as LinearLayout
        opacityLayout.tag = null
        secondaryText = os[14] as TextView
        secondaryText.tag = null
        secondaryColorCircle = os[15] as ColorCircle
        secondaryColorCircle.tag = null
        primaryText = os[2] as TextView
        primaryText.tag = null
        titleText = os[3] as TextView
        titleText.tag = null
        secondaryDivider = os[4] as View
        secondaryDivider.tag = null
        secondaryLayout = os[5] as LinearLayout
        secondaryLayout.tag = null
        subtitleText = os[6] as TextView
        subtitleText.tag = null
        descriptionText = os[7] as TextView
        descriptionText.tag = null
        footerDivider = os[8] as View
        footerDivider.tag = null
        footerLayout = os[9] as LinearLayout
        footerLayout.tag = null
        // Tagging the root with this binding lets code holding only the root view get back to this
        // object.
        view.setTag(R.id.dataBinding, this)
        mCallback16 = ClickListener(this, 4)
        mCallback14 = ClickListener(this, 2)
        mCallback15 = ClickListener(this, 3)
        mCallback13 = ClickListener(this, 1)
        // Runs last, so the first executeBindings finds every view field and callback already
        // assigned.
        invalidateAll()
    }

    override fun onClick(sourceView: Int, childView: View) {
        when (sourceView) {
            // Shows the widget_packages labels as a list titled widget_package_title. The listener
            // gets the labels, the widget_packages_value ints and the clicked view together.
            1 -> {
                val viewModel = itemState
                if (viewModel != null) {
                    val context = childView.context
                    val widgetPackages = context.resources
                            .getTextArray(R.array.widget_packages)
                    val widgetPackagesArray = widgetPackages.toList()
                    val widgetValuesArray = context.resources
                            .getIntArray(R.array.widget_packages_value)
                    val widgetPackageSelectedItem = context
                            .resources
                            .getString(R.string.widget_package_title)
                    val listener = ColourChoiceClickListener(viewModel, widgetValuesArray, childView, widgetPackagesArray)
                    showItemsDialog(context, widgetPackageSelectedItem, widgetPackagesArray.toTypedArray(), listener)
                }
            }
            // Opens the opacity slider, starting at AppSettings.widgetAlpha with a maximum of 100.
            // With a model but no theme set, themeColors!! throws here.
            2 -> {
                val listener = itemState
                if (listener != null) {
                    val context = childView.context
                    val title = context.getString(R.string.opacity)
                    val text1 = context.getString(R.string.accept)
                    val text2 = context.getString(R.string.cancel)
                    // The unit label is a leading space followed by the _percent string.
                    val text3 = StringBuilder().append(" ").append(context.getString(R.string._percent)).toString()
                    val progress = AppSettings.widgetAlpha
                    val listener2 = ColourPickedListener(listener, context, childView)
                    SliderDialog(
                            context,
                            themeColors!!,
                            title,
                            text1,
                            text2,
                            text3,
                            progress,
                            100,
                            listener2
                    ).show()
                }
            }
            // Cases 3 and 4 differ only in passing 1 or 2 to showColourDialog. With a null model
            // the safe call skips the whole call, including the themeColors!! check.
            3 -> {
                val viewModel = itemState
                viewModel?.showColourDialog(childView, themeColors!!, 1)
            }
            4 -> {
                val viewModel = itemState
                viewModel?.showColourDialog(childView, themeColors!!, 2)
            }
        }
    }

    /**
     * Returns false for any id other than BR.model or BR.theme, so the caller can tell the
     * variable was not taken.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            BR.model -> setItemState(variable as ColourViewModel?)
            BR.theme -> setThemeColors(variable as ThemeModel?)
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * Each output block is guarded by a mask of the bits it depends on. Inputs that are not dirty
     * keep their defaults of null, 0 or false.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long
        var textColorFlags: Int
        // Taking and clearing the mask inside one lock means a change that arrives during this
        // pass sets fresh bits for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        val viewModel = itemState
        val theme = themeColors
        var sTitle: String? = null
        var sPercentLabel: String? = null
        var enableDir = false
        var primaryColour = 0
        var secondaryColour = 0
        var titleLiveData: LiveData<String>? = null
        var secondaryColourLiveData: LiveData<Int>? = null
        var enableDirLiveData: LiveData<Boolean>? = null
        var primaryColourLiveData: LiveData<Int>? = null
        var percentLabelLiveData: LiveData<String>? = null
        // 0x80 is set only by invalidateAll, so AppSettings.isNewDesigns is re-read only on a full
        // refresh. It picks GONE for the three dividers when new designs are on and VISIBLE
        // otherwise.
        if (dirtyFlags and 0x80L != 0L) {
            val newDesigns = AppSettings.isNewDesigns
            if (dirtyFlags and 0x80L != 0L) {
                // Records the choice as 0x200 or 0x100; nothing later in this pass tests either
                // bit.
                dirtyFlags = dirtyFlags or if (newDesigns) 512L else 256L
            }
            textColorFlags = if (newDesigns) View.GONE else View.VISIBLE
        } else {
            textColorFlags = 0
        }
        // 0xff covers every input bit. Each inner mask is 0x80 or 0x20 plus that LiveData's own
        // bit, so a title change (0x1) meets 0xa1 and re-reads only the title.
        if (dirtyFlags and 0xffL != 0L) {
            if (dirtyFlags and 0xa1L != 0L) {
                if (viewModel != null) {
                    titleLiveData = viewModel.title
                }
                // Ties slot 0 to the current title LiveData, so later changes to it reach
                // onFieldChange with index 0.
                updateLiveDataRegistration(0, titleLiveData)
                if (titleLiveData != null) {
                    sTitle = titleLiveData.value
                }
            }
            if (dirtyFlags and 0xa2L != 0L) {
                if (viewModel != null) {
                    secondaryColourLiveData = viewModel.secondaryColour
                }
                updateLiveDataRegistration(1, secondaryColourLiveData)
                // safeUnbox turns a missing value into 0, or into false for the Boolean below.
                secondaryColour = ViewDataBinding.safeUnbox(secondaryColourLiveData?.value)
            }
            // 0xe4 also contains theme bit 0x40 because text colour depends on both the enabled
            // state and the theme.
            if (dirtyFlags and 0xe4L != 0L) {
                if (viewModel != null) {
                    enableDirLiveData = viewModel.enabled
                }
                updateLiveDataRegistration(2, enableDirLiveData)
                enableDir = ViewDataBinding.safeUnbox(enableDirLiveData?.value)
                // Turns the flag into 0x800 (enabled) or 0x400 (disabled) for the text-colour step
                // below.
                if (dirtyFlags and 0xe4L != 0L) {
                    dirtyFlags = if (enableDir) {
                        dirtyFlags or 0x800L
                    } else {
                        dirtyFlags or 0x400L
                    }
                }
            }
            if (dirtyFlags and 0xa8L != 0L) {
                if (viewModel != null) {
                    primaryColourLiveData = viewModel.primaryColour
                }
                updateLiveDataRegistration(3, primaryColourLiveData)
                primaryColour = ViewDataBinding.safeUnbox(primaryColourLiveData?.value)
            }
            if (dirtyFlags and 0xb0L != 0L) {
                if (viewModel != null) {
                    percentLabelLiveData = viewModel.percentLabel
                }
                updateLiveDataRegistration(4, percentLabelLiveData)
                if (percentLabelLiveData != null) {
                    sPercentLabel = percentLabelLiveData.value
                }
            }
        }
        val themeDarkColor: Int
        var themeTexts: Int
        val btnPrimary: Int
        // Theme colours are read only when the theme or a full refresh is dirty. Otherwise all
        // three stay 0, and the blocks that use them are skipped by the same mask.
        if (dirtyFlags and 0xc0L != 0L) {
            if (theme != null) {
                btnPrimary = theme.primary
                themeDarkColor = theme.primaryDarkColor
                themeTexts = theme.texts
            } else {
                btnPrimary = 0
                themeDarkColor = 0
                themeTexts = 0
            }
        } else {
            btnPrimary = 0
            themeDarkColor = 0
            themeTexts = 0
        }
        // 0x400: items disabled (translucent text), 0x800: items enabled (plain text colour)
        var textColor: Int
        // Worked case: with enabled true and theme.texts = T, 0x800 is set, themeTexts becomes T,
        // and the block below sets textColor to T. With enabled false, 0x400 yields
        // theme.translucentTexts. A null theme leaves 0.
        if (dirtyFlags and 0xc00L != 0L) {
            textColor = if (dirtyFlags and 0x400L != 0L && theme != null)
                theme.translucentTexts
            else
                0
            if (dirtyFlags and 0x800L != 0L && theme != null) {
                themeTexts = theme.texts
            }
        } else {
            textColor = 0
        }
        // When no 0xe4 bit is dirty, textColor goes unused, because the setTextColor block has the
        // same mask.
        if (dirtyFlags and 0xe4L != 0L) {
            if (enableDir) {
                textColor = themeTexts
            }
        } else {
            textColor = 0
        }
        // Each row layout is tinted with primaryDarkColor, each divider is filled with the text
        // colour, and the scroll view gets the primary colour.
        if (dirtyFlags and 0xc0L != 0L) {
            this.scrollView.setBackground(ColorDrawable(btnPrimary))
            BindingAdapters.setBackgroundTint(widgetPackageLayout, themeDarkColor)
            this.divider.setBackground(ColorDrawable(themeTexts))
            BindingAdapters.setBackgroundTint(opacityLayout, themeDarkColor)
            this.secondaryDivider.setBackground(ColorDrawable(themeTexts))
            BindingAdapters.setBackgroundTint(secondaryLayout, themeDarkColor)
            this.footerDivider.setBackground(ColorDrawable(themeTexts))
            BindingAdapters.setBackgroundTint(footerLayout, themeDarkColor)
        }
        // widgetPackageLayout goes to case 1, opacityLayout to case 4, secondaryLayout to case 2
        // and footerLayout to case 3. Every row is clickable only while the model's enabled value
        // is true.
        if (dirtyFlags and 0xa4L != 0L) {
            this.widgetPackageLayout.setOnClickListener(mCallback13)
            this.widgetPackageLayout.setClickable(enableDir)
            this.opacityLayout.setOnClickListener(mCallback16)
            this.opacityLayout.setClickable(enableDir)
            this.secondaryLayout.setOnClickListener(mCallback14)
            this.secondaryLayout.setClickable(enableDir)
            this.footerLayout.setOnClickListener(mCallback15)
            this.footerLayout.setClickable(enableDir)
        }
        if (dirtyFlags and 0xe4L != 0L) {
            this.primaryLabel.setTextColor(textColor)
            this.secondaryText.setTextColor(textColor)
            this.primaryText.setTextColor(textColor)
            this.titleText.setTextColor(textColor)
            this.subtitleText.setTextColor(textColor)
            this.descriptionText.setTextColor(textColor)
        }
        // ColorCircle takes the raw colour int through its colorCircle property. The value is 0
        // when the model or its value is null.
        if (dirtyFlags and 0xa8L != 0L) {
            this.colorCircle.colorCircle = primaryColour
        }
        // Divider visibility changes only on a full refresh, matching the one place isNewDesigns
        // is read.
        if (dirtyFlags and 0x80L != 0L) {
            this.divider.setVisibility(textColorFlags)
            this.secondaryDivider.setVisibility(textColorFlags)
            this.footerDivider.setVisibility(textColorFlags)
        }
        if (dirtyFlags and 0xa2L != 0L) {
            this.secondaryColorCircle.colorCircle = secondaryColour
        }
        if (dirtyFlags and 0xa1L != 0L) {
            TextViewBindingAdapter.setText(this.titleText, sTitle)
        }
        // The percent label is shown in descriptionText, while the title goes to titleText above.
        if (dirtyFlags and 0xb0L != 0L) {
            TextViewBindingAdapter.setText(descriptionText, sPercentLabel)
        }

    }

    /**
     * Any set bit means executeBindings still has work, including bits set while a pass is
     * running.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    /**
     * Assigns 0x80 instead of ORing it in. Every mask includes 0x80, so this still forces every
     * binding to run again.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L
        }
        requestRebind()
    }

    /**
     * index is the slot given to updateLiveDataRegistration. A true result tells the data binding
     * base that the change matters, so it schedules a rebind.
     */
    public override fun onFieldChange(index: Int, o: Any?, mode: Int): Boolean {
        when (index) {
            0 -> return onChangeViewModelTitle(o as MutableLiveData<*>?, mode)
            1 -> return onChangeViewModelSecondaryColour(o as MutableLiveData<*>?, mode)
            2 -> return onChangeViewModelEnabled(o as MutableLiveData<*>?, mode)
            3 -> return onChangeViewModelPrimaryColour(o as MutableLiveData<*>?, mode)
            4 -> return onChangeViewModelPercentLabel(o as MutableLiveData<*>?, mode)
        }
        return false
    }

    /**
     * Only fieldId 0, a change of the whole value, marks bit 0x1; any other id returns false. The
     * four handlers below follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
     */
    private fun onChangeViewModelTitle(liveData: MutableLiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelSecondaryColour(liveData: MutableLiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelEnabled(liveData: MutableLiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelPrimaryColour(liveData: MutableLiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelPercentLabel(liveData: MutableLiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Maps a view id to its slot in the array from mapBindings. Only view_layout is located
         * this way, landing in slot 16.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.view_layout, 16)
        }
    }
}

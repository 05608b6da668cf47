/*
 * Binds a notification settings screen of rows, switches, titles and dividers to a
 * NotificationSettingsViewModel and a ThemeModel, and sends clicks and switch toggles back to the
 * view model. Setters, LiveData change callbacks and invalidateAll only set bits in dirtyFlags
 * under a lock and request a rebind. executeBindings later takes those bits, reads just the values
 * they cover, and writes just the views that depend on them. Clicks reach onClick through
 * ClickListener objects that each carry a numeric source id. Two switches also write their checked
 * state back to the view model through inverse listeners.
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
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import app.generated.callback.ClickListener
import app.model.ThemeModel
import app.notify.NotificationSettingsViewModel
import app.notify.OptionClickListener
import app.prefs.AppSettings
import app.util.showItemsDialog as showChoiceDialog
import app.util.BindingAdapters as ThemeBindings
import cu.jaco.datamax.BR
import cu.jaco.datamax.R

/**
 * The private constructor expects the view array from mapBindings and hands the entry at index 20
 * to the superclass as a LinearLayout.
 */
class FragmentSettingsNotificationsBinding private constructor(
        d: DataBindingComponent?, view: View, os: Array<Any?>
) : ItemBindingBase(d, view, 6, os[20] as LinearLayout), ClickListener.ClickHandler {

    /**
     * mapBindings collects 21 views, and VIEW_IDS places the view with id view_layout at index 20.
     * The other indices are read in init.
     */
    constructor(d: DataBindingComponent?, view: View) : this(d, view, mapBindings(d, view, 21, null, VIEW_IDS))

    /**
     * Two-way bindings: syncListener stores syncSwitch's checked state in alarmsEnabled, and
     * notifyListener stores notifySwitch's state in vibrationEnabled. Both do nothing while
     * viewModel is null.
     */
    val syncListener: InverseBindingListener
    val notifyListener: InverseBindingListener
    /**
     * Bits 1, 2, 4, 8, 16 and 32 mark the six LiveData values (messageText, vibrationEnabled,
     * visible, notificationsEnabled, alarmsEnabled, dismissed), 64 a new viewModel, 128 a new
     * themeModel, and 256 a full rebind. executeBindings adds 2048 or 4096 locally to pick the
     * text color. Read and write it only while synchronized on this.
     */
    var dirtyFlags: Long = -1L

    val scrollView: NestedScrollView
    val syncRow: LinearLayout
    val syncTitle: TextView
    val syncSwitch: SwitchCompat
    val syncDivider: View
    val wifiRow: LinearLayout
    val wifiTitle: TextView
    val wifiSummary: TextView
    val wifiDivider: View
    val frequencyRow: LinearLayout
    val frequencyTitle: TextView
    val frequencySwitch: SwitchCompat
    val wifiOnlySummary: TextView
    val wifiOnlySwitch: SwitchCompat
    val wifiOnlyDivider: View
    val notifyRow: LinearLayout
    val notifyTitle: TextView
    val notifySwitch: SwitchCompat
    val notifyDivider: View
    val lastRow: LinearLayout
    /**
     * Each listener calls onClick with the id given in init. The ids do not follow the order of
     * these fields, so check the ACTIONTYPE constants before rewiring a row.
     */
    val onWifiRowClick: View.OnClickListener
    val onSyncRowClick: View.OnClickListener
    val onWifiOnlyClick: View.OnClickListener
    val onNotifyRowClick: View.OnClickListener
    val onFrequencyRowClick: View.OnClickListener
    val onLastRowClick: View.OnClickListener
    val onFrequencySwitchClick: View.OnClickListener

    init {

        syncListener = object : InverseBindingListener {
            override fun onChange() {
                val booleanChecked: Boolean = syncSwitch.isChecked
                viewModel?.alarmsEnabled?.setValue(booleanChecked)
            }
        }
        notifyListener = object : InverseBindingListener {
            override fun onChange() {
                val booleanChecked: Boolean = notifySwitch.isChecked
                viewModel?.vibrationEnabled?.setValue(booleanChecked)
            }
        }
        scrollView = os[0] as NestedScrollView
        syncRow = os[1] as LinearLayout
        syncTitle = os[10] as TextView
        syncSwitch = os[11] as SwitchCompat
        syncDivider = os[12] as View
        wifiRow = os[13] as LinearLayout
        wifiTitle = os[14] as TextView
        wifiSummary = os[15] as TextView
        wifiDivider = os[16] as View
        frequencyRow = os[17] as LinearLayout
        frequencyTitle = os[18] as TextView
        frequencySwitch = os[19] as SwitchCompat
        wifiOnlySummary = os[2] as TextView
        wifiOnlySwitch = os[3] as SwitchCompat
        wifiOnlyDivider = os[4] as View
        notifyRow = os[5] as LinearLayout
        notifyTitle = os[6] as TextView
        notifySwitch = os[7] as SwitchCompat
        notifyDivider = os[8] as View
        lastRow = os[9] as LinearLayout
        scrollView.setTag(null)
        syncRow.setTag(null)
        syncTitle.setTag(null)
        syncSwitch.setTag(null)
        syncDivider.setTag(null)
        wifiRow.setTag(null)
        wifiTitle.setTag(null)
        wifiSummary.setTag(null)
        wifiDivider.setTag(null)
        frequencyRow.setTag(null)
        frequencyTitle.setTag(null)
        frequencySwitch.setTag(null)
        wifiOnlySummary.setTag(null)
        wifiOnlySwitch.setTag(null)
        wifiOnlyDivider.setTag(null)
        notifyRow.setTag(null)
        notifyTitle.setTag(null)
        notifySwitch.setTag(null)
        notifyDivider.setTag(null)
        lastRow.setTag(null)
        // The binding is stored on the root view under R.id.dataBinding, after the tags of the
        // bound views are cleared.
        view.setTag(R.id.dataBinding, this)
        onWifiRowClick = ClickListener(this, 5)
        onSyncRowClick = ClickListener(this, 1)
        onWifiOnlyClick = ClickListener(this, 2)
        onNotifyRowClick = ClickListener(this, 3)
        onFrequencyRowClick = ClickListener(this, 6)
        onLastRowClick = ClickListener(this, 4)
        onFrequencySwitchClick = ClickListener(this, 7)
        // The -1 starting value of dirtyFlags is replaced by 256, so the first executeBindings
        // takes every branch, because each mask includes 256.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Bit 64 is part of every LiveData mask, so a new model makes executeBindings re-register and
     * re-read all six LiveData fields. A null model leaves the switches unchecked and the rows
     * disabled.
     */
    override fun setItem(viewModel: NotificationSettingsViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 64
        }
        notifyPropertyChanged(13)
        super.requestRebind()
    }

    /**
     * Bit 128 triggers the color block (mask 384) and the text-color block (mask 452). A null
     * theme leaves every color at 0.
     */
    override fun setColors(colors: ThemeModel?) {
        this.themeModel = colors
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 128
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    /**
     * Returns false for any id other than BR.model or BR.theme, and no state changes in that case.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            BR.model -> setItem(variable as NotificationSettingsViewModel?)
            BR.theme -> setColors(variable as ThemeModel?)
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * Works in two phases: it computes values from the dirty bits, then applies them to views.
     * Flags are taken and cleared in one locked step, so a change that arrives mid-run sets fresh
     * bits for the next pass instead of being lost.
     */
    override fun executeBindings() {
        var id: Long
        var frequencyText: String? = null
        var notifyChecked = false
        var enabled = false
        var wifiOnlyChecked = false
        var alarmsChecked = false
        var frequencyChecked = false
        var dividerVisibility = 0
        var primary = 0
        var texts = 0
        var primaryDarkColor = 0
        var contrastColor = 0
        var translucentColor = 0
        val textColor: Int

        synchronized(this) {
            id = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val viewModel = this.viewModel
        val themeModel = this.themeModel

        // 511 covers bits 1 through 256, so this block is skipped when no model or LiveData input
        // changed.
        if (id and 511L != 0L) {
            // Mask 321 is 256 + 64 + 1: a full rebind, a new model, or a messageText change. Each
            // LiveData block below follows the same pattern with its own low bit.
            if (id and 321L != 0L) {
                val summary = viewModel?.messageText
                updateLiveDataRegistration(0, summary)
                frequencyText = summary?.value
            }
            if (id and 322L != 0L) {
                val vibration = viewModel?.vibrationEnabled
                updateLiveDataRegistration(1, vibration)
                notifyChecked = vibration?.value ?: false
            }
            // Mask 452 also includes the theme bit 128. The text color mixes `visible` with theme
            // colors, so a theme change alone must re-read `visible` too.
            if (id and 452L != 0L) {
                val settings = viewModel?.visible
                updateLiveDataRegistration(2, settings)
                enabled = settings?.value ?: false
                // 4096 picks the normal text color, 2048 the translucent one
                if (enabled) {
                    id = id or 4096L
                } else {
                    id = id or 2048L
                }
            }
            if (id and 328L != 0L) {
                val wifiOnly = viewModel?.notificationsEnabled
                updateLiveDataRegistration(3, wifiOnly)
                wifiOnlyChecked = wifiOnly?.value ?: false
            }
            if (id and 336L != 0L) {
                val alarms = viewModel?.alarmsEnabled
                updateLiveDataRegistration(4, alarms)
                alarmsChecked = alarms?.value ?: false
            }
            if (id and 352L != 0L) {
                val frequency = viewModel?.dismissed
                updateLiveDataRegistration(5, frequency)
                frequencyChecked = frequency?.value ?: false
            }
        }
        // isNewDesigns is read only on a full rebind (bit 256). A change to that setting shows
        // only after invalidateAll. When it is true, the four dividers are GONE.
        if (id and 256L != 0L) {
            val isNewDesigns = AppSettings.isNewDesigns
            if (id and 256L != 0L) {
                id = id or if (isNewDesigns) 1024L else 512L
            }
            dividerVisibility = if (isNewDesigns) View.GONE else View.VISIBLE
        }
        // With a null themeModel these colors stay 0, which draws as a fully transparent
        // ColorDrawable.
        if (id and 384L != 0L) {
            if (themeModel != null) {
                contrastColor = themeModel.contrastColor
                primaryDarkColor = themeModel.primaryDarkColor
                primary = themeModel.primary
                texts = themeModel.texts
            }
        }
        // 6144 is 2048 + 4096, the local bits set above. translucentTexts is read only when
        // `visible` was false, and texts is re-read only when it was true.
        if (id and 6144L != 0L) {
            translucentColor = if (id and 2048L != 0L && themeModel != null) themeModel.translucentTexts else 0
            if (id and 4096L != 0L && themeModel != null) {
                texts = themeModel.texts
            }
        }
        // Example: visible true with theme texts 0xFF000000 gives 0xFF000000. Visible false gives
        // translucentTexts. A null theme gives 0 either way.
        if (id and 452L != 0L) {
            textColor = if (enabled) texts else translucentColor
        } else {
            textColor = 0
        }
        if (id and 384L != 0L) {
            scrollView.setBackground(ColorDrawable(primary))
            ThemeBindings.setBackgroundTint(syncRow, primaryDarkColor)
            ThemeBindings.setSwitchColors(syncSwitch, contrastColor, texts)
            syncDivider.setBackground(ColorDrawable(texts))
            ThemeBindings.setBackgroundTint(wifiRow, primaryDarkColor)
            wifiDivider.setBackground(ColorDrawable(texts))
            ThemeBindings.setBackgroundTint(frequencyRow, primaryDarkColor)
            ThemeBindings.setSwitchColors(frequencySwitch, contrastColor, texts)
            ThemeBindings.setSwitchColors(wifiOnlySwitch, contrastColor, texts)
            wifiOnlyDivider.setBackground(ColorDrawable(texts))
            ThemeBindings.setBackgroundTint(notifyRow, primaryDarkColor)
            ThemeBindings.setSwitchColors(notifySwitch, contrastColor, texts)
            notifyDivider.setBackground(ColorDrawable(texts))
            ThemeBindings.setBackgroundTint(lastRow, primaryDarkColor)
        }
        // Mask 324 (256 + 64 + 4) reattaches the row listeners and lets `visible` decide whether
        // rows are clickable and switches are enabled.
        if (id and 324L != 0L) {
            syncRow.setOnClickListener(onSyncRowClick)
            syncRow.setClickable(enabled)
            syncSwitch.setEnabled(enabled)
            wifiRow.setOnClickListener(onWifiRowClick)
            wifiRow.setClickable(enabled)
            frequencyRow.setOnClickListener(onFrequencyRowClick)
            frequencyRow.setClickable(enabled)
            frequencySwitch.setEnabled(enabled)
            wifiOnlySwitch.setEnabled(enabled)
            notifyRow.setOnClickListener(onNotifyRowClick)
            notifyRow.setClickable(enabled)
            notifySwitch.setEnabled(enabled)
            lastRow.setOnClickListener(onLastRowClick)
            lastRow.setClickable(enabled)
        }
        if (id and 452L != 0L) {
            syncTitle.setTextColor(textColor)
            wifiTitle.setTextColor(textColor)
            wifiSummary.setTextColor(textColor)
            frequencyTitle.setTextColor(textColor)
            wifiOnlySummary.setTextColor(textColor)
            notifyTitle.setTextColor(textColor)
        }
        // CompoundButtonBindingAdapter.setChecked changes the switch only when the state differs.
        // That keeps syncListener from writing the same value back in a loop.
        if (id and 336L != 0L) {
            CompoundButtonBindingAdapter.setChecked(syncSwitch, alarmsChecked)
        }
        // The inverse listeners and the two switch click listeners are attached only on a full
        // rebind, because they never change afterwards.
        if (id and 256L != 0L) {
            CompoundButtonBindingAdapter.setListeners(syncSwitch, null, syncListener)
            syncDivider.setVisibility(dividerVisibility)
            wifiDivider.setVisibility(dividerVisibility)
            frequencySwitch.setOnClickListener(onFrequencySwitchClick)
            wifiOnlySwitch.setOnClickListener(onWifiOnlyClick)
            wifiOnlyDivider.setVisibility(dividerVisibility)
            CompoundButtonBindingAdapter.setListeners(notifySwitch, null, notifyListener)
            notifyDivider.setVisibility(dividerVisibility)
        }
        if (id and 321L != 0L) {
            TextViewBindingAdapter.setText(wifiSummary, frequencyText)
        }
        if (id and 352L != 0L) {
            CompoundButtonBindingAdapter.setChecked(frequencySwitch, frequencyChecked)
        }
        if (id and 328L != 0L) {
            CompoundButtonBindingAdapter.setChecked(wifiOnlySwitch, wifiOnlyChecked)
        }
        if (id and 322L != 0L) {
            CompoundButtonBindingAdapter.setChecked(notifySwitch, notifyChecked)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 256L
        }
        requestRebind()
    }

    /**
     * Maps LiveData slots 0–5 to dirty bits 1, 2, 4, 8, 16 and 32, the same slots executeBindings
     * registers. Only fieldId 0, a change of the whole value, is handled. Any other field id
     * returns false without marking anything dirty.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            LOCALFIELD_FREQUENCY_SUMMARY -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 1
                }
                return true
            }
            LOCALFIELD_VIBRATION_ENABLED -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 2
                }
                return true
            }
            LOCALFIELD_SETTINGS_ENABLED -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 4
                }
                return true
            }
            LOCALFIELD_WIFI_ONLY_ENABLED -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 8
                }
                return true
            }
            LOCALFIELD_ALARMS_ENABLED -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 16
                }
                return true
            }
            LOCALFIELD_FREQUENCY_ENABLED -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 32
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * sourceId is the number passed to each ClickListener in init. All branches do nothing when
     * viewModel is null.
     */
    override fun onClick(sourceId: Int, view: View) {
        when (sourceId) {
            ACTIONTYPE_SYNC_ROW -> {
                viewModel?.showNotificationDialog(root.context)
            }
            ACTIONTYPE_WIFI_ONLY_SWITCH -> {
                viewModel?.showNotificationDialog(root.context)
            }
            // Toggles vibrationEnabled, treating a null value as false. notifySwitch then follows
            // through bit 2.
            ACTIONTYPE_NOTIFY_ROW -> {
                val notificationSettingsViewModel = viewModel
                if (notificationSettingsViewModel != null) {
                    notificationSettingsViewModel.vibrationEnabled.setValue(!(notificationSettingsViewModel.vibrationEnabled.value ?: false))
                    return
                }
                return
            }
            // Toggles alarmsEnabled, the value shown by syncSwitch (bit 16) and written by
            // syncListener.
            ACTIONTYPE_LAST_ROW -> {
                val notificationSettingsViewModel = viewModel
                if (notificationSettingsViewModel != null) {
                    notificationSettingsViewModel.alarmsEnabled.setValue(!(notificationSettingsViewModel.alarmsEnabled.value ?: false))
                    return
                }
                return
            }
            // The text and int arrays are loaded separately and passed to OptionClickListener
            // together with the view model, so index i of one is expected to match index i of the
            // other.
            ACTIONTYPE_WIFI_ROW -> {
                val notificationSettingsViewModel = viewModel
                if (notificationSettingsViewModel != null) {
                    // pick the update frequency from a choice dialog
                    val context = view.context
                    val list = context!!.resources.getTextArray(R.array.update_frequency).toList()
                    val intArray = context.resources.getIntArray(R.array.update_frequency_time)
                    val title = context.resources.getString(R.string.auto_sync_frequency)
                    showChoiceDialog(context, title, list.toTypedArray(),
                            OptionClickListener(notificationSettingsViewModel, intArray, context, list))
                }
            }
            // The row and its switch both call toggleDismissed, so tapping either one has the same
            // effect.
            ACTIONTYPE_FREQUENCY_ROW -> {
                viewModel?.toggleDismissed(view)
            }
            ACTIONTYPE_FREQUENCY_SWITCH -> {
                viewModel?.toggleDismissed(view)
            }
        }
    }

    companion object {
        private val VIEW_IDS = SparseIntArray()

        //BINDINGS ID
        private val LOCALFIELD_FREQUENCY_SUMMARY = 0
        private val LOCALFIELD_VIBRATION_ENABLED = 1
        private val LOCALFIELD_SETTINGS_ENABLED = 2
        private val LOCALFIELD_WIFI_ONLY_ENABLED = 3
        private val LOCALFIELD_ALARMS_ENABLED = 4
        private val LOCALFIELD_FREQUENCY_ENABLED = 5
        //CALL HANDLE ID
        private val ACTIONTYPE_SYNC_ROW = 1
        private val ACTIONTYPE_WIFI_ONLY_SWITCH = 2
        private val ACTIONTYPE_NOTIFY_ROW = 3
        private val ACTIONTYPE_LAST_ROW = 4
        private val ACTIONTYPE_WIFI_ROW = 5
        private val ACTIONTYPE_FREQUENCY_ROW = 6
        private val ACTIONTYPE_FREQUENCY_SWITCH = 7

        /**
         * Only view_layout gets a fixed index here. Its entry at 20 is the one the private
         * constructor passes to the superclass.
         */
        init {
            VIEW_IDS.put(R.id.view_layout, 20)
        }
    }
}

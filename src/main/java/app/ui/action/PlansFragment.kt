/*
 * Shows the data package that is currently selected from the account held by a shared view model,
 * drawing its remaining percentage on two progress rings and comparing it with the previous day's
 * snapshot in AppSettings. Account, loading, error and theme LiveData all feed one observer class
 * that dispatches on an event key and writes into the data binding. Clicks change display settings
 * and redraw, while a long press opens a daily-usage dialog. onViewCreated must run first because
 * it creates cubacelModel, which onResume and the click handlers read. Each resume of a new
 * instance can also show one tutorial step, and view creation applies the licence checks.
 */
package app.ui.action

import android.Manifest
import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.ThemeViewModel
import app.databinding.PackageDetailsBinding as FragmentPlansBinding
import app.data.model.AccountModel
import app.dialog2.CheckBoxDialog
import app.dialog2.TotalPackageDialog
import app.errors.LicenceChecker
import app.errors.PlanException
import app.model.Plan
import app.model.ThemeModel
import app.prefs.AppSettings
import app.prefs.TapPrefs
import app.util.TextViewUpdater
import app.util.applyTheme
import app.util.findPlan
import app.util.getNetworkTypeName
import app.util.showErrorToast
import app.util.sortPackages
import app.util.updateWidgets
import app.viewmodel.MiCubacelViewModel
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import cu.jaco.datamax.R
import cu.jaco.datamax.services.AlwaysUpUpdateService
import com.getkeepsafe.taptargetview.TapTargetView
import com.getkeepsafe.taptargetview.TapTarget.forView
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

class PlansFragment : BaseFragment(), View.OnClickListener, View.OnLongClickListener {
    lateinit var binding: FragmentPlansBinding
    lateinit var cubacelModel: MiCubacelViewModel
    lateinit var themeViewModel: ThemeViewModel
    /**
     * Starts true so that only the first onResume of this instance schedules a tutorial step.
     */
    private var showTutorial = true

    /**
     * One observer type serves every LiveData, and eventKey alone decides how t is cast, so the
     * key must match the type the LiveData emits (for example LOADING_EVENT needs a Boolean).
     */
    class LiveDataObserver<T> internal constructor(private val eventKey: Int,
                                                   private val planFragment: PlansFragment) : Observer<T> {

        override fun onChanged(t: T) {
            when (eventKey) {
                PACKAGE_EVENT -> {
                    // A null account is ignored, so the last shown package stays on screen.
                    val account = t as AccountModel?
                    if (account != null) {
                        // Packages are sorted before they are read, so the binding and the segment
                        // listener see the same order that AppSettings.lastPositionSegment indexes
                        // into.
                        account.datos.sortPackages()
                        val datos = account.datos

                        // With no packages the info binding is cleared and the activity's
                        // ViewPager, if present, moves to index 1.
                        if (datos == null || datos.isEmpty()) {
                            planFragment.binding.setPackageInfo(null)
                            planFragment.requireActivity().findViewById<ViewPager>(R.id.viewpager)?.currentItem = 1
                        } else
                            planFragment.binding.setDiaryEntries(account.datos)

                        // Refreshed on every account emission so the network label matches the
                        // latest load.
                        planFragment.updateNetworkName()


                        val control = planFragment.requireView().findViewById<SegmentedControl>(R.id.segmented_control)

                        // The listener receives this account, so segment clicks resolve against
                        // the packages of this emission.
                        val listener = PositionListener<Any>(planFragment, account)

                        // Register the segment click listener on the control's notifier
                        control.addOnSegmentClickListener(listener)

                    }
                }
                THEME_EVENT -> {
                    val themeModel = t as ThemeModel?
                    planFragment.binding.setPackageStyle(themeModel)
                }

                // After the toast the error is cleared in the view model, so the same message is
                // not shown again when the observer is called again.
                ERROR_EVENT -> {
                    val error = t as String
                    showErrorToast(planFragment.requireContext(), error)
                    planFragment.cubacelModel.clearError()
                }

                LOADING_EVENT -> {
                    val loading = t as Boolean
                    // The swipe spinner follows the view model's loading flag, whether loading
                    // started from a swipe or from the update button.
                    val swipe = planFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refreshDataPackage)
                    swipe.isRefreshing = loading

                }
            }
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The binding uses the view lifecycle, so its bound LiveData stops updating when the view
        // is destroyed, even if the fragment stays alive.
        binding = FragmentPlansBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    /**
     * Fills the info and comparison bindings, then draws the remaining percentage on both rings
     * and the label, animated or directly depending on AppSettings.
     */
    fun showPlan(plan: Plan?) {
        binding.setPackageInfo(plan)
        // The previous-day account snapshot gives the baseline plan of the same package type, and
        // the current plan itself is used when no snapshot or match exists.
        val holder = AppSettings.prevDayUpdate
        val account = holder?.datos

        var compare: Plan? = null

        if (account != null) {
            compare = findPlan(account, plan!!.dataPackage.type)
        }

        if (compare == null)
            compare = plan
        binding.setComparisonInfo(compare)

        // The AppSettings object itself is passed to the binding so the layout can read the
        // display toggles that onClick flips.
        binding.setNetworkSettings(AppSettings)

        val expire = requireView().findViewById<TextView>(R.id.expire_date)
        expire.setSelected(true)

        val largeCircle: CircularProgressBar = requireView().findViewById(R.id.circular_plan)
        val smallCircle: CircularProgressBar = requireView().findViewById(R.id.small_circular_plan)
        val percentProgress = requireView().findViewById<TextView>(R.id.percent_number)

        // Both rings take the float value while the label shows only its integer part, so 65.4
        // gives a 65.4 ring and the label "65".
        val percentPackage = plan!!.remainingPercent.toFloat()

        // The count animation starts from the number the label shows now and needs that text to
        // parse as an Int: with "80" shown and 65.4 remaining, the label counts from 80 to 65 over
        // 2500 ms while the rings animate to 65.4.
        if (AppSettings.isShowAnimationPercent) {
            largeCircle.setProgressWithAnimation(percentPackage, 2500)
            smallCircle.setProgressWithAnimation(percentPackage, 2500)

            // Set animation
            val animator = ValueAnimator.ofInt(percentProgress.text.toString().toInt(), percentPackage.toInt())
            animator.duration = 2500
            animator.addUpdateListener(TextViewUpdater(percentProgress))
            animator.start()
        } else {
            largeCircle.progress = percentPackage
            smallCircle.progress = percentPackage

            percentProgress.text = percentPackage.toInt().toString()

        }

    }

    fun updateNetworkName() {
        // On SDK versions below 24 the label is filled without a permission check, while on 24 and
        // above it is filled only when READ_PHONE_STATE is granted; otherwise the old text stays.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < 24) {
            val networkTextView = requireView().findViewById<TextView>(R.id.network)
            networkTextView.text = getNetworkTypeName(requireContext())
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the account on every resume, so the observer redraws with current data;
        // cubacelModel must already be set by onViewCreated.
        cubacelModel.reloadAccount()

        updateNetworkName()

        if (showTutorial) {
            // Posted with a 300 ms delay, after which the theme comes from the binding or is
            // resolved from the context.
            Handler().postDelayed({
                val theme = binding.packageStyle ?: ThemeModel.resolve(requireContext())

                TapPrefs.init(requireContext())


                // Show the next tutorial step
                val tap = when (TapPrefs.getLastPlanTap()) {
                    // The stored index picks one step from 0 to 7 and is advanced before that step
                    // is shown, so each new fragment shows the next step once; at index 8 or above
                    // nothing is shown.
                    0 -> {
                        TapPrefs.setLastPlanTap(TapPrefs.getLastPlanTap() + 1)
                        forView(binding.leftLayout, getString(R.string.left_message), getString(R.string.left_message_large)).apply {
                            applyTheme(theme)
                            transparentTarget(true)
                            targetRadius(60)
                        }
                    }
                    1 -> {
                        TapPrefs.setLastPlanTap(TapPrefs.getLastPlanTap() + 1)
                        forView(binding.diaryLayout, getString(R.string.left_time), getString(R.string.left_time_message)).apply {
                            applyTheme(theme)
                            transparentTarget(true)
                            targetRadius(60)
                        }
                    }
                    2 -> {
                        TapPrefs.setLastPlanTap(TapPrefs.getLastPlanTap() + 1)
                        forView(binding.progressRing, getString(R.string.percent), getString(R.string.percent_message)).apply {
                            applyTheme(theme)
                            transparentTarget(true)
                            targetRadius(60)
                        }

                    }
                    // Unlike the other steps, this target keeps the library's default target
                    // radius.
                    3 -> {
                        TapPrefs.setLastPlanTap(TapPrefs.getLastPlanTap() + 1)
                        forView(binding.totalText, getString(R.string.last_update), getString(R.string.last_update_message)).apply {
                            applyTheme(theme)
                            transparentTarget(true)
                        }
                    }
                    4 -> {
                        TapPrefs.setLastPlanTap(TapPrefs.getLastPlanTap() + 1)
                        forView(binding.usedLayout, getString(R.string._package), getString(R.string.package_total_message)).apply {
                            applyTheme(theme)
                            transparentTarget(true)
                            targetRadius(60)
                        }
                    }
                    5 -> {
                        TapPrefs.setLastPlanTap(TapPrefs.getLastPlanTap() + 1)
                        forView(binding.headerLayout, getString(R.string.daily), getString(R.string.daily_tap_message)).apply {
                            applyTheme(theme)
                            transparentTarget(true)
                            targetRadius(60)

                        }
                    }
                    6 -> {
                        TapPrefs.setLastPlanTap(TapPrefs.getLastPlanTap() + 1)
                        forView(binding.leftDetailLabel, getString(R.string.used), getString(R.string.used_message)).apply {
                            applyTheme(theme)
                            transparentTarget(true)
                            targetRadius(60)
                        }
                    }
                    7 -> {
                        TapPrefs.setLastPlanTap(TapPrefs.getLastPlanTap() + 1)
                        forView(binding.diaryText, getString(R.string.diary), getString(R.string.diary_message)).apply {
                            applyTheme(theme)
                            transparentTarget(true)
                            targetRadius(60)
                        }
                    }
                    else -> null
                }

                if (tap != null)
                    TapTargetView.showFor(requireActivity(), tap, null)


            }, 300)
            // Cleared right after posting, so later resumes of this instance do not schedule
            // another step.
            showTutorial = false
        }
    }

    /**
     * Each layout branch reads the package at AppSettings.lastPositionSegment from the loaded
     * account, so an account must already be loaded and that index must be in range.
     */
    override fun onClick(p0: View) {
        when (p0.id) {
            R.id.package_left_layout -> {
                // The counter is increased and the current package is redrawn, so the layout shows
                // whatever the new setting selects.
                AppSettings.setShowLeftItem(AppSettings.showLeftItem + 1)
                val dataPackage = cubacelModel.account.value!!.datos[AppSettings.lastPositionSegment]
                showPlan(Plan(dataPackage))
            }
            R.id.daily_layout -> {
                AppSettings.isShowDaily = !AppSettings.isShowDaily

                val dataPackage = cubacelModel.account.value!!.datos[AppSettings.lastPositionSegment]
                showPlan(Plan(dataPackage))
            }
            R.id.left_time_layout -> {
                AppSettings.isShowExactTime = !AppSettings.isShowExactTime

                val dataPackage = cubacelModel.account.value!!.datos[AppSettings.lastPositionSegment]
                showPlan(Plan(dataPackage))

            }
            // Opens a dialog that starts from the plan's capacity, and on confirm stores the
            // entered total as used through the plan and redraws that same plan object.
            R.id.layout_package_total -> {
                val dataPackage = cubacelModel.account.value!!.datos[AppSettings.lastPositionSegment]

                val plan = Plan(dataPackage)

                TotalPackageDialog(
                        requireContext(),
                        themeViewModel.themeState.value
                                ?: ThemeModel.resolve(requireContext()),
                        requireContext().getString(R.string._package),
                        requireContext().getString(R.string.total_package_message),
                        requireContext().getString(R.string.accept),
                        requireContext().getString(R.string.cancel),
                        plan.capacity,
                        object : TotalPackageDialog.TotalPackageListener {
                            override fun onConfirm(total: Double) {
                                plan.saveUsed(total)
                                showPlan(plan)
                            }

                            override fun onCancel() {
                            }
                        }).show()

            }
            // Same request as a swipe refresh, and the result arrives through the observed account
            // LiveData.
            R.id.btn_update -> cubacelModel.getAccount(requireContext())


        }
    }

    /**
     * Handles a long press only on daily_layout while the daily view is off; returning false
     * leaves the press unconsumed.
     */
    override fun onLongClick(v: View): Boolean {
        if (v.id != R.id.daily_layout || AppSettings.isShowDaily)
            return false

        // Both the current and the comparison plan must be bound, otherwise nothing is shown.
        val actual = binding.packageInfo ?: return false
        val old = binding.comparisonInfo ?: return false


        // Both update timestamps are printed as day/month and 12-hour time in the default locale,
        // and the rate is given in two formats against the older plan.
        val originFormat = SimpleDateFormat("d/M h:mm a", Locale.getDefault())
        val actualDate = Date(actual.dataPackage.updateTimestamp)
        val oldDate = Date(old.dataPackage.updateTimestamp)
        CheckBoxDialog(requireContext(),
                themeViewModel.themeState.value
                        ?: ThemeModel.resolve(requireContext()),
                getString(R.string.today), String.format(getString(R.string.daily_message), actual.formatRateDecimal(false, old), actual.formatRate(false, old), originFormat.format(oldDate), originFormat.format(actualDate)),
                getString(R.string.accept), null, null
        ).show()
        return true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The theme view model is scoped to the activity, so theme changes made elsewhere reach
        // this fragment's observer.
        themeViewModel = ViewModelProvider(requireActivity()).get(ThemeViewModel::class.java)
        themeViewModel.themeState.observe(viewLifecycleOwner, LiveDataObserver<ThemeModel>(THEME_EVENT, this))

        // This dialog view model is scoped to the fragment, not the activity.
        val dialogViewModel: LicenceDialogViewModel = ViewModelProvider(this).get(LicenceDialogViewModel::class.java)

        val theme = binding.packageStyle ?: ThemeModel.resolve(requireContext(), null, null)

        try {
            // With an invalid licence, notification and update settings are set back to fixed
            // values, the background service is stopped, notification 431 is cancelled and the
            // widgets are updated.
            if (!LicenceChecker.isLicenceValid()) {

                AppSettings.isShowPermanentNotification = false
                AppSettings.isShowExpandedNotification = false
                AppSettings.isNotificationShowAction = false
                AppSettings.updateTimePosition = 0
                AppSettings.themeSettingsPosition = 1
                AlwaysUpUpdateService.sendStopRequest(requireContext())
                (requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(431)
                updateWidgets(requireContext(), false)

            }

            if (!LicenceChecker.isLicenceValid()) {
                var percentDialog = AppSettings.showBuyDialogPercent
                // The stored percent sets the chance of the buy dialog: at 30 the check is
                // nextInt(1000) < 300, about 30 percent, and a hit lowers the stored value to 29.
                val showDialog = Random().nextInt(1000) < percentDialog * 10
                if (showDialog) {
                    percentDialog--
                    AppSettings.showBuyDialogPercent = percentDialog
                }

                // The stored chance never stays below 20, so once decrements reach that floor the
                // dialog keeps a 20 percent chance on each view creation.
                if (AppSettings.showBuyDialogPercent < 20) {
                    AppSettings.showBuyDialogPercent = 20f
                }


                // Even when chosen, the dialog is skipped while the "is_first_run_2" preference is
                // still true (its default).
                if (showDialog) {
                    val firstRun = AppSettings.preferences.getBoolean("is_first_run_2", true)
                    if (!firstRun)
                        dialogViewModel.showLicenceDialog(requireContext(), theme)
                }
            }
        } catch (e: PlanException) {
            // A PlanException from the checks shows the licence dialog at once and applies the
            // same reset as the invalid-licence branch above.
            dialogViewModel.showLicenceDialog(requireContext(), theme)

            AppSettings.isShowPermanentNotification = false
            AppSettings.isShowExpandedNotification = false
            AppSettings.isNotificationShowAction = false
            AppSettings.updateTimePosition = 0
            AppSettings.themeSettingsPosition = 1
            AlwaysUpUpdateService.sendStopRequest(requireContext())
            (requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(431)
            updateWidgets(requireContext(), false)
        }


        // Account view model shared with the activity
        cubacelModel = ViewModelProvider(requireActivity(), MiCubacelViewModel.ViewModelFactory(requireContext())).get(MiCubacelViewModel::class.java)
        // Account, loading and error updates share the observer class and differ only by event
        // key, all bound to the view lifecycle.
        cubacelModel.account.observe(viewLifecycleOwner, LiveDataObserver<Any?>(PACKAGE_EVENT, this))
        cubacelModel.loading.observe(viewLifecycleOwner, LiveDataObserver<Any?>(LOADING_EVENT, this))
        binding.root.findViewById<SwipeRefreshLayout>(R.id.refreshDataPackage)
                .setOnRefreshListener { cubacelModel.getAccount(requireContext()) }

        cubacelModel.error.observe(viewLifecycleOwner, LiveDataObserver<Any?>(ERROR_EVENT, this))

        // Passes AppSettings.isShowBtnUpdate to the binding's recommended variable.
        binding.setRecommended(AppSettings.isShowBtnUpdate)

        binding.headerLayout.setOnLongClickListener(this)
        binding.actionButton.setOnClickListener(this)
        // On SDK 24 and above the phone-state permission is requested if missing, which
        // updateNetworkName needs to fill the network label.
        if (Build.VERSION.SDK_INT >= 24 && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.READ_PHONE_STATE), 4357)
        }

    }

    override fun getTitleRes(): Int {
        return R.string.planes
    }

    companion object {

        const val DEFAULT_POSITION = 0

        /**
         * Event keys used only by LiveDataObserver's dispatch; they must stay distinct for each
         * type to be cast correctly.
         */
        private const val THEME_EVENT = 0
        private const val PACKAGE_EVENT = 1
        private const val LOADING_EVENT = 2
        private const val ERROR_EVENT = 3

    }
}

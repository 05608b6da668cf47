/*
 * Hosts the main screen, a navigation drawer around one fragment container, and wires account data
 * to background work. onCreate lets handleIntent act on deep links and buy shortcuts first. Only
 * on a fresh start where the intent opened nothing does it pick a first fragment from AppSettings
 * flags. Drawer choices and logout later swap the container, and drawer choices also store
 * AppSettings.startIn for the next start. When cookies exist, setupDataViewModel builds the
 * account view model and receiver, and setupNotifications turns each account emission into stored
 * totals, notification, widget and shortcut updates. DrawerObserver turns DrawerViewModel events
 * into progress-HUD toggles or a feedback email.
 */
package cu.jaco.datamax

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson

import app.drawer.DrawerDismissTask
import app.firewall.ui2.FirewallActivity
import app.databinding.NavDrawerBinding
import app.dialog.LogoutDialog
import app.errors.LicenceChecker
import app.model.Feedback
import app.model.Plan
import app.model.ThemeModel
import app.dialog2.CubaDataDialog
import app.dialog2.FeedbackDialog
import app.prefs.AppSettings
import app.base.BaseFragment
import app.base.DrawerViewModel
import app.base.FeedbackCallback
import app.ui.action.PlansFragment
import app.ui.settings.pager.SettingsPagerFragment
import app.firewall.ui.FirewallFragment
import app.portal.elvetix.home.ElvetixHomeFragment as NautaAccountFragment
import app.elvetix.login.ElvetixLoginFragment
import app.balance.toolbar.LoginFragment
import app.plans.ui.PlansFragment as PlansListFragment
import app.ui.discontinued.DiscontinuedFragment
import app.firewall.ui.FirewallFragment as SchedulerFragment
import app.elvetix.home.ElvetixHomeFragment as NautaHomeFragment
import app.ui.appbar.PortalElvetixFragment
import app.util.NotificationHelper
import app.util.cancelUpdateWork
import app.util.createProgressHud
import app.util.createUpdateWork
import app.util.describe
import app.util.toTimestamp
import app.util.updateWidgets
import app.data.model.AccountModel
import app.data.model.PackageCode as BuyType
import app.data.model.DataPackage
import app.data.prefs.CookieStore
import app.data.prefs.PreferencesStore
import app.viewmodel.MiCubacelViewModel
import app.settings.PortalPreferences as PortalCookieStore

import cu.jaco.datamax.services.AlwaysUpUpdateService
import cu.jaco.datamax.services.NotifyBroadcastReceiver

import java.io.File
import org.acra.sender.ReportSenderException

import com.kaopiz.kprogresshud.KProgressHUD

/**
 * Acts as its own drawer item listener and as the confirm listener handed to LogoutDialog, so both
 * routes end in this class's methods.
 */
class DrawerActivity : FirewallActivity(), NavigationView.OnNavigationItemSelectedListener,
    LogoutDialog.ConfirmListener {
    lateinit var binding: NavDrawerBinding
    /**
     * Set by a back press that qualifies for exit. A later press while it is still true finishes
     * the activity.
     */
    var backPressedOnce: Boolean = false
    /**
     * Progress HUD shared with DrawerObserver, which shows or dismisses it on boolean events.
     * onDestroy dismisses it so it does not outlive the window.
     */
    lateinit var dialog: KProgressHUD
    /**
     * Stays null unless cookies existed when onCreate ran. Every use is null-guarded, so without a
     * login no account observing or reloading happens.
     */
    var dataViewModel: MiCubacelViewModel? = null
    /**
     * Created together with dataViewModel, so it is non-null only in the logged-in case. onResume
     * registers it and onPause unregisters it as a pair.
     */
    var updateReceiver: UpdateReceiver? = null
    /**
     * Source of the feedback and first-run events that onCreate observes with two DrawerObserver
     * instances.
     */
    lateinit var drawerViewModel: DrawerViewModel

    /**
     * The order matters here. The intent is handled before the default fragment is chosen, and the
     * view model must exist before setupNotifications can attach its account observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is assigned before super.onCreate so that the overridden onThemeChanged, which writes
        // to binding, finds it initialised if it is called during the superclass setup.
        binding = DataBindingUtil.setContentView<NavDrawerBinding>(this, R.layout.activity_drawer)
        super.onCreate(savedInstanceState)

        dialog = createProgressHud(this)
        val cookieStore: CookieStore = CookieStore.getInstance(this)
        // A non-zero result means the intent already placed or tried to place a screen, which
        // makes the default-fragment block below skip. A firewall request on a too-old SDK returns
        // 0, so the default screen is still shown.
        val viewAction = handleIntent(intent)
        val cookieEditor: SharedPreferences.Editor = cookieStore.preferences.edit()
        // Cleared on every creation, so a simulated-data mode never survives into a new start of
        // this activity.
        cookieEditor.putBoolean("simulateData", false)
        cookieEditor.apply()
        if (cookieStore.cookies != null) {
            setupDataViewModel()
        }
        // On recreation the FragmentManager restores the previous container content, so replacing
        // it here would discard that state.
        if (savedInstanceState == null && viewAction == 0) {
            cookieStore.cookies
            // The discontinued notice wins over every startIn value while its flag is unset or
            // true. For example, startIn 1 with isNewDesigns true yields SchedulerFragment, and
            // startIn 0 falls to the last branch.
            if (AppSettings.preferences.getBoolean("firstRunDiscontinued", true)) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, DiscontinuedFragment(), SettingsPagerFragment::class.java.name)
                    .commit()
            } else if (AppSettings.startIn == 1 && !AppSettings.isNewDesigns) {
                val fragment: BaseFragment = FirewallFragment()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, fragment.javaClass.name)
                    .commit()
            } else if (AppSettings.startIn == 1 && AppSettings.isNewDesigns) {
                val fragment: BaseFragment = SchedulerFragment()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, fragment.javaClass.name)
                    .commit()
            } else if (AppSettings.startIn == 2) {
                val accountFragment: BaseFragment = createAccountFragment()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, accountFragment, accountFragment.javaClass.name)
                    .commit()
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, DiscontinuedFragment(), SettingsPagerFragment::class.java.name)
                    .commit()
            }
        }
        // Passes whether cookies exist, which decides below whether periodic update work is
        // created or cancelled.
        setupNotifications(cookieStore.cookies != null)
        drawerViewModel = ViewModelProvider(
            this,
            defaultViewModelProviderFactory
        ).get(DrawerViewModel::class.java)
        // DEFAULT_FLAG selects the feedback-email handling. Type 1 makes the observer treat each
        // value as a Boolean for the progress HUD.
        drawerViewModel.feedbackEvent.observe(
            this,
            DrawerObserver(DEFAULT_FLAG, this)
        )
        drawerViewModel.firstRunEvent.observe(
            this,
            DrawerObserver(1, this)
        )
        // Shown on every creation until something stores false under this key.
        if (AppSettings.preferences.getBoolean("showDatosCubaAlert", true)) {
            CubaDataDialog(
                this,
                ThemeModel.resolve(this, null, null)
            ).show()
        }
    }

    /**
     * Wires account updates to stored totals, the permanent notification and widgets, and
     * refreshes sync work, expiry reminders and the buy shortcut. It runs once per onCreate, and
     * the observer it adds lives as long as this activity.
     */
    fun setupNotifications(isLogged: Boolean) {
        if (dataViewModel?.account != null) {
            dataViewModel!!.account!!.observe(this, object : Observer<AccountModel?> {

                override fun onChanged(value: AccountModel?) {
                    // A null account triggers a fetch, and the rest of this pass still runs with
                    // an empty package list.
                    if (value == null && dataViewModel != null) {
                        dataViewModel!!.getAccount(this@DrawerActivity)
                    }
                    val datos: ArrayList<DataPackage?> =
                        if (value?.datos != null) value.datos else ArrayList()
                    val result = HashMap<String, Double>()
                    for (data in datos) {
                        // Packages with nothing left get no entry. A remaining package keeps its
                        // previously stored total, or starts from its Plan capacity. For example,
                        // a title "A" ending "D" with no stored total is saved under "A-D" with
                        // Plan's capacity.
                        if (data!!.left != 0.0) {
                            val aux =
                                AppSettings.totalPackage[data.title + "-" + data.finalDay]
                            result[data.title + "-" + data.finalDay] =
                                aux ?: Plan(data!!).capacity
                        }
                    }
                    // With an account present the whole map is replaced, so keys of used-up or
                    // vanished packages disappear.
                    if (value != null) {
                        AppSettings.totalPackage = result
                    }
                    AppSettings.accountModel = value
                    val context: Context = this@DrawerActivity
                    // When the permanent notification is off, the service is asked to stop and
                    // notification id 431 is cancelled, so neither lingers after the setting
                    // changes.
                    if (AppSettings.isShowPermanentNotification) {
                        NotificationHelper.showUpdateNotification(context)
                    } else {
                        AlwaysUpUpdateService.sendStopRequest(context)
                        (context.getSystemService(
                            Context.NOTIFICATION_SERVICE
                        ) as NotificationManager).cancel(431)
                    }
                    updateWidgets(this@DrawerActivity, false)
                }
            })
        }
        // Periodic work exists only when auto sync is enabled and the user was logged in at
        // creation. Every other case cancels it.
        if (AppSettings.isAutoSync) {
            if (isLogged) {
                createUpdateWork(false)
            } else {
                cancelUpdateWork()
            }
        } else {
            cancelUpdateWork()
        }
        // Every previously stored alarm is reset first, in both branches, so alarms from an
        // earlier run never add up with new ones.
        if (AppSettings.notifyHoursBefore != 0) {
            val notifyBroadcastReceiver = NotifyBroadcastReceiver.Companion
            // notificationsAlerts holds the ids saved by the previous call, which is why it is
            // read before being overwritten below.
            for (entry in AppSettings.notificationsAlerts.entries) {
                notifyBroadcastReceiver.resetAlarm(this, entry.value)
            }
            val plans: MutableMap<String, Int> = HashMap()
            val value: AccountModel? = AppSettings.lastUpdate
            // Reminders come from AppSettings.lastUpdate, not from the account the observer above
            // receives.
            val datos: ArrayList<DataPackage> = value?.datos ?: ArrayList<DataPackage>()
            val iterator: Iterator<DataPackage> = datos.iterator()
            while (iterator.hasNext()) {
                val data: DataPackage = iterator.next()
                val millis: Long = data.finalDay.toTimestamp()
                // Each package gets two reminders: one notifyHoursBefore ahead and one a single
                // hour ahead. Two packages with the same title share these keys, so only the later
                // one's ids are saved.
                plans[data.title + "custom"] =
                    notifyBroadcastReceiver.scheduleReminder(
                        this,
                        data.type,
                        millis,
                        AppSettings.notifyHoursBefore
                    )
                plans[data.title + "1"] =
                    notifyBroadcastReceiver.scheduleReminder(this, data.type, millis, 1)
            }
            // The saved map is what the next call resets, so it must contain every scheduled
            // reminder.
            val editor: SharedPreferences.Editor = AppSettings.preferences.edit()
            editor.putString("notificationsAlerts", Gson().toJson(plans))
            editor.apply()
        } else {
            val notifyBroadcastReceiver = NotifyBroadcastReceiver.Companion
            for (entry in AppSettings.notificationsAlerts.entries) {
                notifyBroadcastReceiver.resetAlarm(this, entry.value)
            }
        }
        // Dynamic shortcuts need API 25, matching the annotation on updateShortcuts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            updateShortcuts()
        }
    }

    @RequiresApi(api = 25)
    fun updateShortcuts() {
        val buyType: BuyType? = AppSettings.lastBuy
        if (buyType != null) {
            val intent: Intent = Intent(this, DrawerActivity::class.java)
                .setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                ).setAction("example.datamax.BUY_ACTION")
            // Translates the purchase enum's ordinal into the BUY_TYPE number. For example,
            // ordinal 0 becomes 2 and ordinal 4 becomes 8. Ordinals 2, 3, 6 and any above 11 give
            // -1, which handleIntent treats as "open nothing".
            val type: Int = when (buyType.ordinal) {
                0 -> 2
                1 -> 1
                4 -> 8
                5 -> 9
                7 -> 3
                8 -> 4
                9 -> 5
                10 -> 6
                11 -> 7
                else -> -1
            }
            intent.putExtra("BUY_TYPE", type)
            val info: ShortcutInfo = ShortcutInfo.Builder(this, "BUY_DYNAMIC_SHORTCUT")
                .setShortLabel(buyType.describe(this))
                .setLongLabel(
                    String.format(
                        "%s %s",
                        getString(R.string.buy),
                        buyType.describe(this)
                    )
                )
                .setIcon(Icon.createWithResource(this, R.drawable.ussd))
                .setIntent(intent)
                .build()
            val shortcutManager: ShortcutManager? =
                getSystemService(ShortcutManager::class.java)
            // Assigning the list replaces all dynamic shortcuts of the app with this single one.
            shortcutManager?.dynamicShortcuts = listOf(info)
        } else {
            val shortcutManager: ShortcutManager? =
                getSystemService(ShortcutManager::class.java)
            shortcutManager?.removeDynamicShortcuts(listOf("BUY_DYNAMIC_SHORTCUT"))
        }
    }

    /**
     * Called only when cookies exist. The factory receives this activity, and the receiver is
     * created but registered only in onResume.
     */
    fun setupDataViewModel() {
        dataViewModel = ViewModelProvider(
            this,
            MiCubacelViewModel.ViewModelFactory(this)
        ).get(MiCubacelViewModel::class.java)
        updateReceiver = UpdateReceiver()
        updateWidgets(this, false)
    }

    /**
     * Returns the login screen when the portal session looks absent or stale, otherwise the
     * account home screen. Each choice has a new-design and an old-design variant.
     */
    fun createAccountFragment(): BaseFragment {
        val portalCookieStore: PortalCookieStore = PortalCookieStore.getInstance(this)
        val currentTime: Long = System.currentTimeMillis()
        // A missing loginTime reads as 0, so elapsed equals the current epoch millis and always
        // exceeds the limit.
        val elapsed: Long = currentTime - portalCookieStore.preferences!!.getLong("loginTime", 0L)
        // The limit is 7,200,000 ms, two hours. A login 7,200,001 ms ago counts as expired even
        // with cookies stored.
        return if (portalCookieStore.getCookies().isEmpty() || elapsed > 7200000) {
            if (AppSettings.isNewDesigns) PortalElvetixFragment() else ElvetixLoginFragment()
        } else {
            if (AppSettings.isNewDesigns) NautaHomeFragment.Companion.newInstance(ArrayList()) else NautaAccountFragment.companion.create(
                ArrayList()
            )
        }
    }

    /**
     * Reloads the account each time the screen returns, and listens for update broadcasts only
     * while resumed.
     */
    override fun onResume() {
        super.onResume()
        if (dataViewModel != null) {
            dataViewModel!!.reloadAccount()
        }
        val receiver = updateReceiver
        if (receiver != null) {
            registerReceiver(
                receiver,
                IntentFilter("cu.example.datamax.UPDATE_FINISHED")
            )
        }
        // Cleared on every resume, so the first-run state ends once this screen has been shown.
        val editor: SharedPreferences.Editor = AppSettings.preferences.edit()
        editor.putBoolean("is_first_run_2", false)
        editor.apply()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // For request 322 the stored flag follows whether the platform would show a rationale for
        // CALL_PHONE. Below API 23 it is always false.
        if (requestCode == 322) {
            AppSettings.setCallPhonePermission(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(
                    android.Manifest.permission.CALL_PHONE
                )
            )
        } else if (requestCode == 4357) {
            // With an empty permissions array, length is -1 and the loop body never runs.
            val length: Int = permissions.size - 1
            var i: Int = 0
            while (i <= length) {
                // A granted READ_PHONE_STATE refreshes the network name in whichever plans
                // fragment sits inside the settings pager, then returns at once without checking
                // the remaining entries.
                if (android.Manifest.permission.READ_PHONE_STATE == permissions[i] && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    val fragment: Fragment? =
                        supportFragmentManager.findFragmentById(R.id.container)
                    if (fragment is SettingsPagerFragment) {
                        val plansFragment: Fragment? =
                            fragment.childFragmentManager.findFragmentById(R.id.container)
                        if (plansFragment is PlansFragment) {
                            (plansFragment as PlansFragment).updateNetworkName()
                        }
                        if (plansFragment is PlansListFragment) {
                            (plansFragment as PlansListFragment).showNetworkName()
                        }
                    }
                    return
                } else if (android.Manifest.permission.READ_PHONE_STATE == permissions[i] && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    AppSettings.setCallPhonePermission(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(
                            android.Manifest.permission.READ_PHONE_STATE
                        )
                    )
                }
                // Stops after the last index. The loop condition alone would do the same.
                if (i == length) {
                    break
                }
                ++i
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onDestroy() {
        dialog.dismiss()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        val receiver = updateReceiver
        if (receiver != null) {
            unregisterReceiver(receiver)
        }
    }

    /**
     * Relies on binding already being set, which onCreate ensures by inflating before
     * super.onCreate.
     */
    override fun onThemeChanged(model: ThemeModel) {
        binding.theme = model
    }

    /**
     * Connects the drawer to the toolbar the caller provides and sends item clicks to
     * onNavigationItemSelected. A colorIcon of 0 keeps the toggle's default arrow color.
     */
    fun setupDrawerToggle(toolbar: Toolbar, colorIcon: Int) {
        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        val navigationView: NavigationView = findViewById(R.id.nav_view)
        val toggle = ActionBarDrawerToggle(
            this, drawer, toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        if (colorIcon != 0) {
            toggle.drawerArrowDrawable.color = colorIcon
        }
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        navigationView.setNavigationItemSelectedListener(this)
    }

    /**
     * Closes an open drawer first. Then decides whether this press counts toward exiting the app.
     */
    override fun onBackPressed() {
        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        var handled: Boolean = false
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
            handled = true
        }
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.container)
        // When the visible fragment is a BaseFragment, only its isDrawerEnabled flag decides, even
        // if a drawer was just closed. Otherwise the press counts only if it did not close the
        // drawer.
        if (if (fragment is BaseFragment) !fragment.isDrawerEnabled else !handled) {
            // The first qualifying press shows a hint and the next one while the flag is set
            // finishes. A DrawerDismissTask is posted 3000 ms after every qualifying press.
            if (!backPressedOnce) {
                Toast.makeText(this, R.string.one_more_time, Toast.LENGTH_SHORT).show()
            } else {
                finish()
            }
            backPressedOnce = true
            Handler().postDelayed(
                DrawerDismissTask(this),
                3000
            )
        }
    }

    /**
     * New designs ask for confirmation through LogoutDialog with this activity as listener. Old
     * designs log out immediately. Any other view goes to the superclass.
     */
    override fun onFragmentClick(v: View) {
        if (v.id == R.id.logout_action) {
            if (AppSettings.isNewDesigns) {
                LogoutDialog(
                    this,
                    ThemeModel.resolve(this, null, null),
                    this
                ).show()
                return
            }
            onLogout()
        } else {
            super.onFragmentClick(v)
        }
    }

    /**
     * Wipes both preference stores entirely rather than single keys, drops the cached account and
     * shows the login screen.
     */
    override fun onLogout() {
        val cookieEditor: SharedPreferences.Editor? = CookieStore.getInstance(this).preferences.edit()
        cookieEditor?.clear()
        cookieEditor?.apply()
        val preferencesEditor: SharedPreferences.Editor? = PreferencesStore.getInstance(this).preferences.edit()
        preferencesEditor?.clear()
        preferencesEditor?.apply()
        AppSettings.accountModel = null
        supportFragmentManager.beginTransaction().replace(
            R.id.container,
            LoginFragment(), LoginFragment::class.java.name).commit()
    }

    /**
     * Maps a drawer item to a fragment and, for most items, stores startIn so the next onCreate
     * opens the same section. Items that open a dialog or another activity leave fragment null, so
     * the container is left alone.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        CookieStore.getInstance(this)
        val fragment: BaseFragment?
        when (item.itemId) {
            R.id.nav_mi_cubacel -> {
                AppSettings.startIn = 0
                fragment = DiscontinuedFragment()
            }
            R.id.nav_firewall -> {
                // The firewall needs API 22. On older systems startIn is reset to 0 and only a
                // toast appears.
                fragment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    AppSettings.startIn = 1
                    if (AppSettings.isNewDesigns) SchedulerFragment() else FirewallFragment()
                } else {
                    AppSettings.startIn = 0
                    Toast.makeText(this, R.string.invalid_so, Toast.LENGTH_SHORT).show()
                    null
                }
            }
            R.id.nav_feedback -> {
                FeedbackDialog(
                    this,
                    ThemeModel.resolve(this, null, null),
                    FeedbackCallback(
                        drawerViewModel,
                        this
                    )
                ).show()
                fragment = null
            }
            R.id.nav_elvetix -> {
                AppSettings.startIn = 2
                fragment = createAccountFragment()
            }
            R.id.nav_about -> {
                startActivity(Intent(this, AboutActivity::class.java))
                fragment = null
            }
            R.id.nav_faq -> {
                startActivity(Intent(this, FaqActivity::class.java))
                fragment = null
            }
            else -> fragment = null
        }
        // Comparing class names keeps the current instance and its state when the user picks the
        // screen already shown.
        val visibleFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.container)
        var currentCls: String = if (visibleFragment != null) visibleFragment.javaClass.name else ""
        val futureCls: String = if (fragment != null) fragment.javaClass.name else ""
        if (fragment != null && currentCls != futureCls) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, fragment.javaClass.name)
                .commit()
        }
        (findViewById<View>(R.id.drawer_layout) as DrawerLayout).closeDrawer(GravityCompat.START)
        // Returning false means NavigationView does not mark the tapped item as selected.
        return false
    }

    /**
     * Returns 0 when nothing was opened, 1 for the firewall and 2 for a buy request. onCreate uses
     * this to skip its default screen.
     */
    fun handleIntent(intent: Intent?): Int {
        if (intent == null) {
            return 0
        }
        // The URI path without its leading slash is the licence key. For example, a path "/ABC"
        // gives "ABC", while a bare "/" gives an empty key and no activation.
        val key: String? = (if (intent.data != null) intent.data!!.path else null)?.drop(1)
        if (key != null && key.isNotEmpty()) {
            LicenceChecker.activateLicence(this, key)
        }
        var openIn: Int
        var buyType: Int = -1
        if (intent.action == "example.datamax.BUY_ACTION") {
            val extras: Bundle? = intent.extras
            // getInt returns 0 when BUY_TYPE is absent; -1 comes with no extras at all, or from the
            // shortcut of a package that the mapping leaves out, and then the intent opens nothing.
            buyType = if (extras != null) extras.getInt("BUY_TYPE") else -1
            // A buy action opens in 2 only with a usable buy type. Other intents take ARG_OPEN_IN,
            // defaulting to 0.
            openIn = if (buyType != -1) 2 else 0
        } else {
            openIn = intent.getIntExtra("ARG_OPEN_IN", 0)
        }
        if (openIn == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val fragment: BaseFragment = if (AppSettings.isNewDesigns) SchedulerFragment() else FirewallFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, fragment.javaClass.name)
                .commit()
        } else if (openIn == 1) {
            // Returning 0 here lets onCreate fall back to its default screen.
            Toast.makeText(this, R.string.invalid_so, Toast.LENGTH_SHORT).show()
            return 0
        } else if (openIn == 2 && buyType != -1) {
            // The buy type travels as a fragment argument under the same BUY_TYPE key. The
            // fragment is tagged with its class name like the other settings-pager placements.
            val buyFragment: Fragment = SettingsPagerFragment()
            val arguments = Bundle()
            arguments.putInt("BUY_TYPE", buyType)
            buyFragment.arguments = arguments
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    buyFragment, SettingsPagerFragment::class.java.name
                )
                .commit()
        }
        return openIn
    }

    /**
     * Handles shortcut and deep-link intents that reach an existing instance. Unlike onCreate, the
     * return value is ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        this.handleIntent(intent)
    }

    /**
     * One class serves two event streams: type picks the branch and ctx is cast to DrawerActivity
     * in both. type DEFAULT_FLAG expects Feedback or null, and any other type expects a non-null
     * Boolean.
     */
    class DrawerObserver internal constructor(
        private val type: Int,
        private val ctx: Any
    ) :
        Observer<Any?> {
        override fun onChanged(data: Any?) {
            if (type != DEFAULT_FLAG) {
                if (data as Boolean) {
                    (ctx as DrawerActivity).dialog.show()
                } else {
                    (ctx as DrawerActivity).dialog.dismiss()
                }
                return
            }
            // A null feedback does nothing.
            val feedback: Feedback? = data as Feedback?
            if (feedback != null) {
                (ctx as DrawerActivity).apply {
                    val uris = ArrayList<Uri>()
                    // The attachment is a fixed file in cacheDir exposed through the FileProvider
                    // authority, so other apps can read it only by a granted URI.
                    if (feedback.sendPlans) {
                        val file = File(cacheDir, "feedback.info")
                        uris.add(FileProvider.getUriForFile(this, "example.datamax.provider", file))
                    }
                    val recipient = getString(R.string.feedback_email)
                    val subject: String = feedback.subject
                    val message: String = feedback.message
                    val packageManager: PackageManager = packageManager
                    val emailIntent = Intent(Intent.ACTION_SENDTO)
                    // The plain mailto intent carries no attachment. It finds the mail apps and is
                    // the fallback when the attachment intent cannot be resolved.
                    emailIntent.data = Uri.fromParts("mailto", recipient, null)
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                    emailIntent.putExtra(Intent.EXTRA_TEXT, message)
                    // The mailto intent is resolved first. If no app handles it, nothing is
                    // started.
                    val resolvedActivity: ComponentName =
                        emailIntent.resolveActivity(packageManager)
                            ?: return
                    //Has attachments?
                    if (uris.size == 0) {
                        startActivity(emailIntent)
                    } else {
                        // The attachment intent cannot use a mailto URI, so the recipient goes
                        // into EXTRA_EMAIL and the type is set to message/rfc822.
                        val emailAttachedIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                        emailAttachedIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
                        emailAttachedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        emailAttachedIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                        emailAttachedIntent.type = "message/rfc822"

                        emailAttachedIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                        emailAttachedIntent.putExtra(Intent.EXTRA_TEXT, message)
                        // Each mail app that handles mailto gets its own copy of the attachment
                        // intent pinned to its package. Only copies that resolve are kept.
                        val emailAppList: List<ResolveInfo> =
                            packageManager.queryIntentActivities(
                                emailIntent,
                                PackageManager.MATCH_DEFAULT_ONLY
                            )
                        val extraIntents = ArrayList<Intent>()
                        for (info in emailAppList) {
                            val extraIntent: Intent = Intent(emailAttachedIntent)
                            extraIntent.setPackage(info.activityInfo.packageName)
                            if (extraIntent.resolveActivity(packageManager) != null) {
                                extraIntents.add(extraIntent)
                            }
                        }
                        // A package of "android" means the system resolver, not a mail app,
                        // answered the mailto query. Then two or more candidates lead to a
                        // chooser, and exactly one is used directly.
                        var pkg: String? = resolvedActivity.packageName
                        if (pkg == "android") {
                            if (extraIntents.size > 1) {
                                pkg = null
                            } else if (extraIntents.size == 1) pkg = extraIntents.get(0).getPackage()
                        }
                        // pkg becomes null only when there are two or more candidates, so
                        // removeAt(0) in the chooser branch always has an element.
                        emailAttachedIntent.setPackage(pkg)
                        // From API 21 the read grant travels as an intent flag. Earlier versions
                        // grant each URI to each candidate package explicitly.
                        if (pkg == null) {
                            for (extraIntent in extraIntents) {
                                val extraIntentPkg: String = extraIntent.getPackage()!!
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    extraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                } else {
                                    for (uri in uris) {
                                        grantUriPermission(
                                            extraIntentPkg,
                                            uri,
                                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        )
                                    }
                                }
                            }
                            // The first candidate becomes the main target and the rest are offered
                            // as extra entries, so the chooser lists only mail apps.
                            val chooser =
                                Intent(Intent.ACTION_CHOOSER)
                            chooser.putExtra(Intent.EXTRA_INTENT, extraIntents.removeAt(0))
                            chooser.putExtra(
                                Intent.EXTRA_INITIAL_INTENTS,
                                extraIntents.toTypedArray<Parcelable>()
                            )
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(chooser)
                            return
                        }
                        // If the pinned attachment intent no longer resolves, the plain mailto
                        // intent without the attachment is started instead.
                        if (emailAttachedIntent.resolveActivity(packageManager) != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                emailAttachedIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            } else {
                                for (uri in uris) {
                                    grantUriPermission(
                                        pkg,
                                        uri,
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    )
                                }
                            }
                            startActivity(emailAttachedIntent)
                        } else {
                            startActivity(emailIntent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Inner so it can reach dataViewModel. It is only registered from onResume with a filter for
     * this single action, and the action check repeats that filter.
     */
    inner class UpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent!!.action == "cu.example.datamax.UPDATE_FINISHED") {
                if (dataViewModel != null) {
                    dataViewModel!!.reloadAccount()
                }
            }
        }
    }

    companion object {
        /**
         * Marks the DrawerObserver that handles feedback. Any other type value switches it to the
         * boolean progress-HUD handling.
         */
        const val DEFAULT_FLAG: Int = 0
    }
}

/*
 * Runs the login screen: it needs accepted terms and non-blank credentials, checks the network,
 * and then starts the view model's login in its scope. A second path opens a web login activity
 * whose JSON result is saved as cookies before a manual login starts. Two nested observer classes
 * turn the view model's LiveData into UI actions: theme colors, a progress HUD, fetching the
 * account, error dialogs or toasts, and navigation to SettingsPagerFragment. The cookie and
 * preferences stores are process-wide singletons created on first use. The HUD must exist before
 * any loading value arrives.
 */
package app.balance.toolbar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import app.base.ThemeViewModel
import app.data.model.PageStatus
import app.data.prefs.CookieStore
import app.data.prefs.PreferencesStore
import app.databinding.SearchBinding as NewFragmentLoginBinding
import app.dialog2.CheckBoxDialog
import app.model.ThemeModel
import app.prefs.AppSettings
import app.ui.settings.pager.SettingsPagerFragment
import app.util.createProgressHud
import app.util.showErrorToast
import app.viewmodel.MiCubacelViewModel
import app.viewmodel.login
import app.viewmodel.manualLogin
import app.account.api.cubacelLoginUrl
import cu.jaco.datamax.DrawerActivity
import cu.jaco.datamax.R
import cu.jaco.datamax.ui.new_views.micubacel.webview_login.LoginActivity
import kotlinx.coroutines.launch
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import app.util.BindingAdapters

class LoginFragment : BaseFragment(), View.OnClickListener {

    private lateinit var cubacelModel: MiCubacelViewModel
    /**
     * Left public and lateinit because the nested observers read and write it through the fragment
     * reference.
     */
    lateinit var binding: NewFragmentLoginBinding
    private lateinit var dialog: KProgressHUD
    /**
     * Holds the app bar listener currently attached, so a later theme change can detach it before
     * adding a new one.
     */
    private var offsetListener: ToolbarOffsetListener? = null

    override fun getTitleRes() = R.string.app_name

    override fun onDestroyView() {
        // Hides the HUD so it does not stay on screen after the view is gone; it relies on
        // onViewCreated having created it.
        dialog.dismiss()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = NewFragmentLoginBinding.inflate(inflater, container, false).apply {
            // Binding LiveData updates then follow the view's lifecycle rather than the
            // fragment's, which avoids updates to a destroyed view.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(binding.toolbar)
        applyActionBarColor(DEFAULT_INDEX)
        // The theme observer has not set binding.viewModel yet, so the dialog's colors come from
        // ThemeModel.resolve.
        if (!AppSettings.isAcceptTerms) showTermsDialog()
        dialog = createProgressHud(requireContext())
        // The theme ViewModel is activity-scoped and shared with the host activity, while
        // cubacelModel below is scoped to this fragment.
        ViewModelProvider(requireActivity()).get(ThemeViewModel::class.java).themeState.observe(
            viewLifecycleOwner, StateObserver(StateObserver.THEME_COLORS, this)
        )
        cubacelModel = ViewModelProvider(this, MiCubacelViewModel.ViewModelFactory(requireContext()))
            .get(MiCubacelViewModel::class.java)
        cubacelModel.loading.observe(
            viewLifecycleOwner, StateObserver(StateObserver.LOADING, this)
        )
        cubacelModel.loggedIn.observe(
            viewLifecycleOwner, StateObserver(StateObserver.LOGGED_IN, this)
        )
        val context = requireContext()
        // Lazily create the shared cookie store
        if (CookieStore.instance == null) {
            val created = CookieStore()
            CookieStore.instance = created
                created.preferences = context.getSharedPreferences("mi.cubacel.cookies.prefs", Context.MODE_PRIVATE)
            check(created.preferences != null) { "Can't initialize with null context" }
        }
        val cookieStore = CookieStore.instance
        check(cookieStore != null) { "Can't get instance with null context" }
        cubacelModel.account.observe(
            viewLifecycleOwner, ErrorObserver(ErrorObserver.ACCOUNT, this, cookieStore)
        )
        cubacelModel.error.observe(
            viewLifecycleOwner, ErrorObserver(ErrorObserver.ERROR, this, cookieStore)
        )
        binding.leftContainer.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        binding.rightContainer.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Any other id, or a null view, falls through and does nothing.
        when (v?.id) {
            R.id.btn_login -> attemptLogin()
            R.id.layout_register -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(cubacelLoginUrl + "/login/jsp/registerNew.jsp?language=es")))
            R.id.layout_micubacel_login -> startActivityForResult(Intent(requireContext(), LoginActivity::class.java), AUTH_REQUEST)
        }
    }

    private fun showTermsDialog() {
        CheckBoxDialog(
            requireContext(),
            binding.viewModel ?: ThemeModel.resolve(requireContext()),
            getString(R.string.title_terms),
            getString(R.string.terms),
            getString(R.string.accept),
            getString(R.string.cancel),
            DialogResultListener()
        ).show()
    }

    fun attemptLogin() {
        val user = binding.emailInput.text?.toString()
        val pass = binding.passwordInput.text?.toString()
        // Null, empty or whitespace-only input, for example "  ", shows a toast and stops before
        // any network check.
        if (user.isNullOrBlank() || pass.isNullOrBlank()) return showNoLoginData()
        if (AppSettings.isAcceptTerms) {
            val model = cubacelModel
            val context = requireContext()
            // On a failed network check, the login is not launched. INVALID_NETWORK goes to
            // ErrorObserver, which may offer the Wi-Fi dialog, and loading false hides the HUD.
            if (!BindingAdapters.validate(context, model.accountStore.canUseWifi)) {
                model.error.postValue("INVALID_NETWORK")
                model.loading.postValue(false)
            } else {
                // captcha and language sent with the login
                model.viewModelScope.launch { model.login(user, pass, "wind", "es_ES") }
            }
        } else {
            showNoAcceptedTerms()
            // Shows the terms again so the user can accept; DialogResultListener then saves the
            // acceptance, and the next attempt passes this check.
            showTermsDialog()
        }
    }

    private fun showNoAcceptedTerms() {
        Toast.makeText(requireContext(), R.string.required_accept_terms, Toast.LENGTH_SHORT).show()
    }

    private fun showNoLoginData() {
        Toast.makeText(requireContext(), R.string.no_login_data, Toast.LENGTH_SHORT).show()
    }

    private fun showBuyFragment() {
        val activity = requireActivity()
        // The receiver and notification setup happen only when the host is a DrawerActivity;
        // navigation below happens in every case.
        if (activity is DrawerActivity) {
            activity.apply {
                setupDataViewModel()
                registerReceiver(updateReceiver, IntentFilter("cu.example.datamax.UPDATE_FINISHED"))
                setupNotifications(isLogged = true)
            }
        }
        parentFragmentManager.beginTransaction().apply {
            val pager = SettingsPagerFragment().also {
                // Every pager opened from here gets BUY_TYPE set to -1.
                it.arguments =    Bundle().also { bundle -> bundle.putInt(
                    "BUY_TYPE", -1
                ) }
            }
            replace(R.id.container,
                pager, SettingsPagerFragment::class.java.name)
            // With the back stack entry, Back returns to this login screen.
            addToBackStack(SettingsPagerFragment::class.java.name)
            commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AUTH_REQUEST && resultCode == Activity.RESULT_OK) {
            // The result's data URI string is read as a JSON object of cookie names to values.
            val uri = data?.data.toString()
            val model = cubacelModel
            val context = requireContext()
            val cookies = Gson().fromJson(uri, HashMap::class.java) as HashMap<String, String>
            // Cookies are saved before the network check, so they stay stored even if the manual
            // login is not launched.
            model.cookieStore.saveCookies(cookies)
            if (!BindingAdapters.validate(context, model.accountStore.canUseWifi)) {
                model.error.postValue("INVALID_NETWORK")
                model.loading.postValue(false)
            } else {
                model.viewModelScope.launch { model.manualLogin() }
            }
        }
    }

    /**
     * Handles two LiveData streams in one class; id picks the branch, and store is read to decide
     * on navigation.
     */
    private class ErrorObserver<T>(
        private val id: Int,
        private val fragment: LoginFragment,
        private val store: CookieStore
    ) : Observer<T> {

        companion object {
            const val ACCOUNT = 0
            const val ERROR = 1
        }

        override fun onChanged(t: T) {
            when (id) {
                ERROR -> {
                    val error = t as String
                    val context = fragment.requireContext()
                    // Lazily create the shared preferences store
                    if (PreferencesStore.instance == null) {
                        val created = PreferencesStore()
                        PreferencesStore.instance = created
                        if (created.preferences == null) {
                            created.preferences = context.getSharedPreferences("mi.cubacel.prefs", Context.MODE_PRIVATE)
                        }
                        check(created.preferences != null) { "Can't initialize with null context" }
                    }
                    val preferencesStore = PreferencesStore.instance
                    check(preferencesStore != null) { "Can't get instance with null context" }
                    // Example: INVALID_NETWORK with canUseWifi false opens the Wi-Fi dialog. The
                    // same error with canUseWifi true, or any other error, only shows a toast.
                    if (error == "INVALID_NETWORK" && !preferencesStore.canUseWifi) {
                        CheckBoxDialog(
                            fragment.requireContext(),
                            ThemeModel.resolve(fragment.requireContext(), null, null),
                            fragment.getString(R.string.use_wifi),
                            fragment.getString(R.string.login_wifi),
                            fragment.getString(R.string.accept),
                            fragment.getString(R.string.cancel),
                            WifiDialogListener(fragment)
                        ).show()
                    } else showErrorToast(fragment.requireContext(), error)
                    // Independent of the dialog or toast above: a BAD_PAGE error still navigates
                    // forward when cookies are stored.
                    if (error == PageStatus.BAD_PAGE.toString() && store.cookies != null) {
                        fragment.showBuyFragment()
                    }
                }
                ACCOUNT -> {
                    // Navigates on any non-null account, and also on a null one whenever cookies
                    // are stored.
                    if (t != null || store.cookies != null) {
                        fragment.showBuyFragment()
                    }
                }
            }
        }

    }

    /**
     * Routes theme, loading and login-state values by id; each branch casts t to the type its
     * LiveData carries.
     */
    private class StateObserver<T>(private val id: Int, private val fragment: LoginFragment) : Observer<T> {

        companion object {
            const val LOADING = 0
            const val LOGGED_IN = 1
            const val THEME_COLORS = 2
        }

        override fun onChanged(t: T) {
            when (id) {
                THEME_COLORS -> {
                    val model = t as ThemeModel
                    fragment.binding.viewModel = model
                    // The app bar height is passed to the new offset listener.
                    val appBarHeight = fragment.requireContext().resources.getDimension(R.dimen.firewall_appbar_size)
                    // Removing the old listener first keeps exactly one listener on the app bar,
                    // so listeners with stale colors do not pile up over theme changes.
                    fragment.offsetListener?.let { fragment.binding.appBar.removeOnOffsetChangedListener(it) }
                    val listener = ToolbarOffsetListener(fragment, appBarHeight, model.primary, model.texts)
                    fragment.offsetListener = listener
                    fragment.binding.appBar.addOnOffsetChangedListener(listener)
                    // Applies the text color to the toolbar right away, without waiting for an
                    // offset change.
                    fragment.tintToolbar(fragment.binding.toolbar, model.texts, false)
                }
                LOADING -> {
                    val loading = t as Boolean
                    // The HUD follows each loading value; INVALID_NETWORK paths post false so it
                    // is hidden.
                    if (loading) fragment.dialog.show() else fragment.dialog.dismiss()
                }
                LOGGED_IN -> {
                    val logged = t as Boolean
                    // Only true requests the account; false leaves the screen as it is.
                    if (logged) {
                        fragment.cubacelModel.getAccount(fragment.requireContext())
                    }
                }
            }
        }

    }

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * This request code is matched in onActivityResult to pick out the web login result.
         */
        private const val AUTH_REQUEST = 1245
    }
}

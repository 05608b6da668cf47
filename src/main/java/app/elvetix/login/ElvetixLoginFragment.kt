/*
 * Runs a captcha-protected login screen that asks the view model for a captcha image and, after a
 * successful login, replaces itself with a home screen. Button clicks send either a captcha
 * request (code 12432) or a login request (code 54623) to the view model. Observers on the view
 * model's loading, message and result streams use that code to pick what changes. A captcha
 * request shows the refresh animation, while a login request shows the progress dialog. The
 * captchaLoaded flag is set once an image arrives and is passed with every later captcha request.
 */
package app.elvetix.login

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.base.BaseFragment
import app.base.ThemeViewModel
import app.databinding.CaptchaFormBinding as FragmentPortalElvetixBinding
import app.events.ElvetixViewModel
import app.model.ThemeModel
import app.portal.elvetix.home.ElvetixHomeFragment
import app.prefs.AppSettings
import app.elvetix.home.ElvetixHomeFragment as RedesignElvetixHomeFragment
import app.util.createProgressHud as createProgressDialog
import cu.jaco.datamax.R
import com.kaopiz.kprogresshud.KProgressHUD

class ElvetixLoginFragment: BaseFragment(), View.OnClickListener {

    private lateinit var viewModel: ElvetixViewModel

    private lateinit var dialog: KProgressHUD

    lateinit var binding: FragmentPortalElvetixBinding

    /**
     * Becomes true after the first captcha bitmap arrives and is never reset here; reload clicks
     * pass it to getCaptcha, while the first request always passes false.
     */
    private var captchaLoaded = false

    /**
     * Set only on API 21 and above in onViewCreated; on older devices it stays null, so the start
     * and stop calls on it do nothing.
     */
    private var captchaDrawable: AnimatedVectorDrawable? = null

    /**
     * The view model is scoped to this fragment through a factory that takes the context, so it
     * lives across view recreation but not across fragment instances.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, ElvetixViewModel.ViewModelFactory(requireContext()))
            .get(ElvetixViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_portal_elvetix, container, false)
        return binding.root
    }

    override fun getTitleText(): CharSequence
    = " "

    /**
     * Reads the three text fields at click time. The field bound to emailInput is sent as the
     * captcha answer.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_login -> {
                val username = binding.codeInput.text.toString()
                val password = binding.passwordInput.text.toString()
                val captcha = binding.emailInput.text.toString()
                viewModel.login(username, password, captcha, 54623)
            }
            R.id.reload_captcha -> {
                viewModel.getCaptcha(captchaLoaded, 12432)
            }
            R.id.captcha_layout -> {
                viewModel.getCaptcha(captchaLoaded, 12432)
            }
        }
    }

    /**
     * The dialog must be assigned before the loadingState observer runs, because that observer
     * calls show or dismiss on the lateinit field.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(binding.actionToolbar)
        applyActionBarColor(0)
        val themeViewModel = ViewModelProvider(requireActivity()).get(ThemeViewModel::class.java)
        themeViewModel.themeState.observe(viewLifecycleOwner, Observer {
            tintToolbar(binding.actionToolbar, it.texts, false)
            binding.setColorScheme(it)
            tintToolbar(binding.actionToolbar, it.texts, false)
        })
        dialog = createProgressDialog(requireContext())
        // An empty message still shows a toast, using the generic unknown_error string instead.
        viewModel.messageData.observe(viewLifecycleOwner, Observer {
            if(it.isNotEmpty()){
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show()
            }
        })
        // Loading states with action 12432 drive the captcha area: the logo is hidden, a loading
        // title is shown and the icon animation runs. Any other action toggles the modal progress
        // dialog.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            if(it.action == 12432) {
                if (it.loading) {
                    binding.titleView.setText(R.string.loading)
                    binding.logoView.visibility = View.INVISIBLE
                    binding.titleView.visibility = View.VISIBLE
                    captchaDrawable?.start()
                } else {
                    captchaDrawable?.stop()
                }
            } else {
                if(it.loading)
                    dialog.show()
                else
                    dialog.dismiss()
            }
        })
        // Results are matched by request code. A captcha result with a bitmap shows it and enables
        // the confirm button, and one without a bitmap shows an error title. A login result
        // navigates only when its error is blank; other login results change nothing here.
        viewModel.resultData.observe(viewLifecycleOwner, Observer {
            if (it.requestCode == 12432 && it.captcha != null) {
                binding.logoView.setImageBitmap(it.captcha)
                binding.confirmButton.isEnabled = true
                captchaLoaded = true
                binding.logoView.visibility = View.VISIBLE
                binding.titleView.visibility = View.INVISIBLE
            } else if (it.requestCode == 12432 && it.captcha == null) {
                binding.titleView.setText(R.string.captcha_error)
                binding.logoView.visibility = View.INVISIBLE
                binding.titleView.visibility = View.VISIBLE
            } else if(it.requestCode == 54623 && it.error.isBlank()){
                // The settings flag picks which home fragment replaces this one. Both branches
                // pass the home page entries, or an empty list when homePage is null, and add the
                // transaction to the back stack so Back returns to login.
                if (AppSettings.isNewDesigns) {
                    parentFragmentManager
                            .beginTransaction()
                            .replace(R.id.container,
                                    RedesignElvetixHomeFragment.Companion.newInstance(it.homePage?.entries
                                            ?: arrayListOf()), RedesignElvetixHomeFragment::class.java.name)
                            .addToBackStack(RedesignElvetixHomeFragment::class.java.name)
                            .commit()
                } else {
                    parentFragmentManager
                            .beginTransaction()
                            .replace(R.id.container,
                                    ElvetixHomeFragment.companion.create(it.homePage?.entries
                                            ?: arrayListOf()), ElvetixHomeFragment::class.java.name)
                            .addToBackStack(ElvetixHomeFragment::class.java.name)
                            .commit()
                }
            }
        })

        // Requests the first captcha as soon as the view exists, passing false because nothing has
        // loaded yet.
        viewModel.getCaptcha(false, 12432)

        binding.iconView.setOnClickListener(this)
        binding.captchaLayout.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)

        // Falls back to a freshly resolved theme when the binding holds none, so the refresh icon
        // always gets a text-colour tint.
        val theme = binding.mItem ?: ThemeModel.resolve(requireContext(), null, null)

        // On API 21 and above the icon uses an animated vector, kept so the loading observer can
        // start it. Older devices get a static compat vector instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.iconView.setBackgroundResource(R.drawable.ic_refresh_animation)
            captchaDrawable = binding.iconView.background as AnimatedVectorDrawable
            captchaDrawable?.colorFilter = PorterDuffColorFilter(theme.texts, PorterDuff.Mode.SRC_ATOP)
        } else {
            val content = VectorDrawableCompat.create(resources, R.drawable.ic_refresh, requireContext().theme)
            content?.colorFilter = PorterDuffColorFilter(theme.texts, PorterDuff.Mode.SRC_ATOP)
            binding.iconView.background = content
        }
    }

    override fun clearViewCache() {

    }
}

/*
 * Shows a login form with a captcha image, fetches a captcha as soon as the view exists, and sends
 * a login or a new captcha request on clicks. A single CaptchaObserver class serves all four
 * LiveData streams and switches on its kind: theme changes retint the toolbar and app bar,
 * messages become toasts, loading states drive either the captcha spinner or a progress dialog,
 * and results show the captcha or open the home screen. The view model is created in onCreate and
 * the binding in onCreateView, both lateinit. The observers therefore rely on being registered
 * only in onViewCreated.
 */
package app.ui.appbar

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
import app.databinding.LoginFormBinding2 as NewFragmentPortalElvetixBinding
import app.events.ElvetixViewModel
import app.elvetix.home.ElvetixHomeFragment
import app.prefs.AppSettings
import app.response.ResponseContainer
import app.util.createProgressHud as createProgressDialog
import cu.jaco.datamax.R
import app.model.ThemeModel
import com.kaopiz.kprogresshud.KProgressHUD

class PortalElvetixFragment : BaseFragment() , View.OnClickListener{

    private lateinit var viewModel: ElvetixViewModel
    private lateinit var binding:NewFragmentPortalElvetixBinding
    private lateinit var dialog: KProgressHUD

    private var captchaLoaded = false
    private var captchaDrawable : AnimatedVectorDrawable? = null
    private var offsetListener : ToolbarOffsetListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it outlives a recreated view, and its
        // LiveData hands the latest value to the new observers.
        viewModel = ViewModelProvider(this, ElvetixViewModel.ViewModelFactory(requireContext())).get(ElvetixViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToParent false; the fragment manager attaches the returned root to
        // the container itself.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.new_fragment_portal_elvetix, container, false)
        return binding.root
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.btn_login -> {
                val firstText = requireBinding().thirdEditText.text.toString()
                val secondText = requireBinding().secondEditText.text.toString()
                val captchaText = requireBinding().editText.text.toString()
                // The three field texts are passed exactly as read; no emptiness check is done
                // here.
                viewModel.login(firstText, secondText, captchaText, 54623)
            }
            // captchaLoaded turns true only when a captcha image arrives in kind 3 and is never
            // reset here, so later requests tell the view model an image was already shown.
            R.id.captcha_layout, R.id.reload_captcha -> viewModel.getCaptcha(captchaLoaded, 12432)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(binding.toolbar)
        applyActionBarColor(0)

        val themeViewModel = ViewModelProvider(requireActivity()).get(ThemeViewModel::class.java)
        // ThemeViewModel is taken from the activity, so the theme state is shared with other
        // fragments of that activity rather than owned by this one.
        themeViewModel.themeState.observe(viewLifecycleOwner, CaptchaObserver(0, this))
        // The dialog must exist before loadingState is observed, because kind 2 calls show or
        // dismiss on this lateinit field.
        dialog = createProgressDialog(requireContext())
        viewModel.messageData.observe(viewLifecycleOwner, CaptchaObserver(1, this))
        viewModel.loadingState.observe(viewLifecycleOwner, CaptchaObserver(2, this))
        viewModel.resultData.observe(viewLifecycleOwner, CaptchaObserver(3, this))
        viewModel.getCaptcha(false, 12432)
        binding.icon.setOnClickListener(this)
        binding.frame.setOnClickListener(this)
        binding.button.setOnClickListener(this)
        // mThemeColors is set only by the kind 0 observer through setThemeColors, so on a fresh
        // view this falls back to ThemeModel.resolve.
        val colors : ThemeModel = binding.mThemeColors ?: ThemeModel.resolve(requireContext(), null, null)
        // On API 21 and up the icon gets an AnimatedVectorDrawable, kept in captchaDrawable so
        // kind 2 can start and stop it; below that it gets a static VectorDrawableCompat,
        // captchaDrawable stays null, and the start and stop calls do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.icon.setBackgroundResource(R.drawable.ic_refresh_animation)
            captchaDrawable = binding.icon.background as AnimatedVectorDrawable
            // SRC_ATOP paints the text colour only over the drawable's opaque pixels, tinting the
            // icon without filling its background.
            captchaDrawable?.colorFilter = PorterDuffColorFilter(colors.texts, PorterDuff.Mode.SRC_ATOP)
        } else {
            val drawable = VectorDrawableCompat.create(requireContext().resources, R.drawable.ic_refresh, requireContext().theme)
            drawable?.colorFilter = PorterDuffColorFilter(colors.texts, PorterDuff.Mode.SRC_ATOP)
            binding.icon.background = drawable
        }

    }

    override fun clearViewCache() {

    }

    override fun getTitleRes(): Int {
        return R.string.portal_elvetix
    }

    override fun onStart() {
        super.onStart()
    }

    // kind: 0 theme, 1 message, 2 loading state, 3 request result (12432 captcha, 54623 login)
    class CaptchaObserver<T>(private val kind:Int, private val fragment:PortalElvetixFragment) :Observer<T> {
        /**
         * Each kind casts its value to the type its LiveData carries, so registering an observer
         * with the wrong kind throws ClassCastException on the first change.
         */
        override fun onChanged(it: T) {
            when(kind){
                0 -> {
                    val themeModel = it as ThemeModel
                    fragment.tintToolbar(fragment.requireBinding().toolbar, themeModel.texts, false)
                    val statusColor = themeModel.primary
                    val textColor = themeModel.texts
                    val insets = fragment.requireContext().resources.getDimension(R.dimen.firewall_appbar_size)
                    // The old listener is removed before a new one is added, so repeated theme
                    // changes leave exactly one offset listener on the app bar.
                    fragment.offsetListener?.let { fragment.binding.appBar.removeOnOffsetChangedListener(it) }
                    val listener = ToolbarOffsetListener(fragment, insets, statusColor, textColor)
                    fragment.offsetListener = listener
                    fragment.binding.appBar.addOnOffsetChangedListener(listener)
                    fragment.requireBinding().setThemeColors(themeModel)
                    fragment.tintToolbar(fragment.requireBinding().toolbar, themeModel.texts, false)
                }
                1 -> {
                    val error = it as String
                    // An empty message falls back to the generic unknown_error text.
                    if (error.isEmpty())
                        Toast.makeText(fragment.requireContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show()
                    else
                        Toast.makeText(fragment.requireContext(), error, Toast.LENGTH_SHORT).show()
                }
                2 -> {
                    val loading = it as ElvetixViewModel.LoadingAction
                    // Loading for request 12432 drives the inline captcha area, and loading for
                    // any other request code shows or hides the modal progress dialog.
                    if (loading.action == 12432){
                        if(loading.loading) {
                            fragment.requireBinding().label.setText(R.string.loading)
                            fragment.requireBinding().image.visibility = View.INVISIBLE
                            fragment.requireBinding().label.visibility = View.VISIBLE
                            // Stopping only halts the spinner; the image and label are switched
                            // later by the kind 3 result.
                            fragment.captchaDrawable?.start()
                        } else
                            fragment.captchaDrawable?.stop()
                    } else {
                        if (loading.loading) fragment.dialog.show()
                        else fragment.dialog.dismiss()
                    }
                }
                3 -> {
                    val response = it as ResponseContainer
                    if (response.requestCode == 12432 && response.captcha != null) {
                        fragment.requireBinding().image.setImageBitmap(response.captcha)
                        // The button stays in its layout state until the first captcha image
                        // arrives here.
                        fragment.requireBinding().button.isEnabled = true
                        fragment.captchaLoaded = true
                        fragment.binding.image.visibility = View.VISIBLE
                        fragment.requireBinding().label.visibility = View.INVISIBLE
                    } else if (response.requestCode == 12432 && response.captcha == null) {
                        // A missing captcha shows the error text and leaves captchaLoaded as it
                        // was.
                        fragment.requireBinding().label.setText(R.string.captcha_error)
                        fragment.requireBinding().image.visibility = View.INVISIBLE
                        fragment.requireBinding().label.visibility = View.VISIBLE
                    } else if (response.requestCode == 54623) {
                        // Only a blank error counts as success. The home screen replaces this login
                        // in the container and goes on the back stack, so back returns to the login form.
                        // A missing home page yields an empty entry list.
                        if (response.error.isBlank()) {
                            // AppSettings.isNewDesigns picks one of two home fragment classes;
                            // both get the same entry list and are tagged and back-stacked under
                            // their own class name.
                            if(AppSettings.isNewDesigns)
                                fragment.parentFragmentManager.beginTransaction().replace(R.id.container, ElvetixHomeFragment.Companion.newInstance(response.homePage?.entries ?: arrayListOf()), ElvetixHomeFragment::class.java.name).addToBackStack(ElvetixHomeFragment::class.java.name).commit()
                            else
                                fragment.parentFragmentManager.beginTransaction().replace(R.id.container, app.portal.elvetix.home.ElvetixHomeFragment.companion.create(response.homePage?.entries ?: arrayListOf()), app.portal.elvetix.home.ElvetixHomeFragment::class.java.name).addToBackStack(app.portal.elvetix.home.ElvetixHomeFragment::class.java.name).commit()
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns the lateinit binding, which throws UninitializedPropertyAccessException if called
     * before onCreateView has run.
     */
    fun requireBinding(): NewFragmentPortalElvetixBinding {
        return binding
    }

    companion object{
        const val DEFAULT_FLAG = 0
    }


}

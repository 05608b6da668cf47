/*
 * Shows the purchasable data packages for the current balance and runs a purchase through either a
 * view-model buy call or a dialed USSD code. When started with a package code argument, onCreate
 * builds the item from fixed prices and opens the buy-type dialog at once. onViewCreated binds
 * activity-scoped view models and registers BuyObserver instances indexed 0 to 5, which rebuild
 * the adapter, drive the refresh spinner and progress HUD, and show result toasts. The purchase
 * path runs BuyTypeDialog, then onMiCubacelSelected and CheckBoxDialog, then onAccept, or
 * BuyTypeDialog then onUssdSelected. The purchasing flag and the HUD are shared with BuyObserver,
 * which clears the flag on error or success.
 */
package app.buy.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.ProductAdapter
import app.balance2.PlanCatalog
import app.base.BaseFragment
import app.base.ThemeViewModel
import app.data.model.AccountModel
import app.data.model.PackageCode
import app.data.prefs.PreferencesStore
import app.databinding.RecyclerListBase
import app.dialog2.BuyTypeDialog
import app.dialog2.CheckBoxDialog
import app.model.PlanAction
import app.model.PlanItem
import app.model.ThemeModel
import app.prefs.AppSettings
import app.util.callNumber
import app.util.createProgressHud
import app.viewmodel.MiCubacelViewModel
import cu.jaco.datamax.DrawerActivity
import cu.jaco.datamax.R
import com.kaopiz.kprogresshud.KProgressHUD

class BuyFragment : BaseFragment(), ProductAdapter.OnBuyClickListener, BuyTypeDialog.BuyTypeListener, CheckBoxDialog.CheckBoxListener {

    /**
     * Assigned in onCreateView; BuyObserver writes the theme into it.
     */
    internal lateinit var binding: RecyclerListBase
    /**
     * Assigned only in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var cubacelModel: MiCubacelViewModel
    private lateinit var themeViewModel: ThemeViewModel
    /**
     * Last non-null account from observer 4; observer 3 reuses it to rebuild the list when the LTE
     * flag changes.
     */
    internal var account: AccountModel? = null
    internal var adapter: ProductAdapter? = null
    /**
     * Set from the fragment argument in onCreate or from an adapter click, and read by every
     * dialog callback that follows.
     */
    private var selectedBuy: PlanItem.DataItem? = null
    /**
     * Created lazily in onAccept; BuyObserver shows it only while loading during a purchase.
     */
    internal var dialog: KProgressHUD? = null
    /**
     * Set in onAccept and cleared by BuyObserver on an error or a purchase result; while true the
     * refresh spinner is left alone and onUssdSelected refuses to dial.
     */
    internal var purchasing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With a package code argument the fragment skips the list and starts buying that package
        // directly.
        if (arguments != null) {
            val buyType = arguments!!.getSerializable("ARG_BUY_TYPE") as PackageCode?
            if (buyType != null) {
                val context = requireContext()
                // Create the shared preferences store on first use
                if (PreferencesStore.instance == null) {
                    val newStore = PreferencesStore()
                    PreferencesStore.instance = newStore
                    if (newStore.preferences == null) {
                        newStore.preferences = context.getSharedPreferences("mi.cubacel.prefs", Context.MODE_PRIVATE)
                    }
                    check(newStore.preferences != null) { "Can't initialize with null context" }
                }
                val prefs = PreferencesStore.instance
                check(prefs != null) { "Can't get instance with null context" }
                // A missing account model gives a balance of 0.0, so every package then fails the
                // price check below.
                val balance = parseBalance(prefs.accountModel)

                // Fixed price per package, compared with the parsed balance; for example LTE_1_GB
                // costs 100.0.
                val price = when (buyType) {
                    PackageCode.MAIL -> 25.0
                    PackageCode.DAILY -> 25.0
                    PackageCode.LTE_1_GB -> 100.0
                    PackageCode.LTE_2_5_GB -> 200.0
                    PackageCode.LTE_6_5_GB -> 1000.0
                    PackageCode.LTE_10_GB -> 1125.0
                    PackageCode.LTE_14_GB -> 1125.0
                    PackageCode.INTERNET_400_MB -> 125.0
                    PackageCode.INTERNET_600_MB -> 175.0
                    PackageCode.INTERNET_1_GB -> 250.0
                    PackageCode.INTERNET_2_5_GB -> 500.0
                    PackageCode.INTERNET_4_GB -> 750.0
                }

                val amount = when (buyType) {
                    PackageCode.MAIL -> requireContext().getString(R.string._50)
                    PackageCode.DAILY -> requireContext().getString(R.string._150)
                    PackageCode.LTE_1_GB -> requireContext().getString(R.string._1000)
                    PackageCode.LTE_2_5_GB -> requireContext().getString(R.string._2500)
                    PackageCode.LTE_6_5_GB -> requireContext().getString(R.string._6000)
                    PackageCode.LTE_10_GB -> requireContext().getString(R.string._10000)
                    PackageCode.LTE_14_GB -> requireContext().getString(R.string._14000)
                    PackageCode.INTERNET_400_MB -> requireContext().getString(R.string._400)
                    PackageCode.INTERNET_600_MB -> requireContext().getString(R.string._600)
                    PackageCode.INTERNET_1_GB -> requireContext().getString(R.string._1000)
                    PackageCode.INTERNET_2_5_GB -> requireContext().getString(R.string._2500)
                    PackageCode.INTERNET_4_GB -> requireContext().getString(R.string._4000)
                }

                val unit = when (buyType) {
                    PackageCode.MAIL -> requireContext().getString(R.string.mb)
                    PackageCode.DAILY -> requireContext().getString(R.string.mb)
                    PackageCode.LTE_1_GB -> requireContext().getString(R.string.gb_lte)
                    PackageCode.LTE_2_5_GB -> requireContext().getString(R.string.gb_lte)
                    PackageCode.LTE_6_5_GB -> requireContext().getString(R.string.gb)
                    PackageCode.LTE_10_GB -> requireContext().getString(R.string.gb)
                    PackageCode.LTE_14_GB -> requireContext().getString(R.string.gb_lte)
                    PackageCode.INTERNET_400_MB -> requireContext().getString(R.string.mb)
                    PackageCode.INTERNET_600_MB -> requireContext().getString(R.string.mb)
                    PackageCode.INTERNET_1_GB -> requireContext().getString(R.string.gb)
                    PackageCode.INTERNET_2_5_GB -> requireContext().getString(R.string.gb)
                    PackageCode.INTERNET_4_GB -> requireContext().getString(R.string.gb)
                }

                // hasLte is read once here, when the item is built, not when the purchase
                // runs.
                selectedBuy = PlanItem.DataItem(balance, price, false, amount, unit, SpannableString(""), "", null, PlanAction.UssdAction(buyType, prefs.hasLte, null, 4))

                // For example, a balance of 150.0 opens the dialog for LTE_1_GB (100.0) but shows
                // the not-enough-balance toast for INTERNET_4_GB (750.0).
                if (selectedBuy!!.balance >= selectedBuy!!.price) {
                    // The theme is resolved directly because themeViewModel is not assigned until
                    // onViewCreated.
                    BuyTypeDialog(requireContext(), ThemeModel.resolve(requireContext()), this).show()
                } else {
                    Toast.makeText(requireContext(), R.string.not_balance, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gestion, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    private fun parseBalance(accountModel: AccountModel?): Double {
        if (accountModel == null) {
            return 0.0
        }

        var balance = 0.0
        for (saldo in accountModel.saldos) {
            if (saldo.type == "Mi Cuenta") {
                val s = saldo.saldo
                    .replace(" " + requireContext().getString(R.string.cuc), "")
                    .replace(" ", "")
                balance = s.toDouble()
                break
            }
        }

        return balance
    }

    /**
     * Cancelling the confirmation needs no cleanup, so this is empty.
     */
    override fun onCancel(accept: Boolean) {}

    /**
     * Stores the clicked item so the buy-type dialog callbacks act on it.
     */
    override fun onBuyClick(dataItem: PlanItem.DataItem) {
        selectedBuy = dataItem
        BuyTypeDialog(requireContext(), themeViewModel.themeState.value
            ?: ThemeModel.resolve(requireContext()), this).show()
    }

    /**
     * Asks for confirmation with the amount, unit and price of the selected item; onAccept
     * continues the flow when the user accepts.
     */
    override fun onMiCubacelSelected() {
        val accept = requireContext().getString(R.string.accept)
        val cancel = requireContext().getString(R.string.cancel)
        val title = requireContext().getString(R.string.confirm)
        val message = String.format(
            requireContext().getString(R.string.confirm_message),
            selectedBuy?.amount,
            selectedBuy?.unit,
            selectedBuy?.price
        )

        CheckBoxDialog(requireContext(), themeViewModel.themeState.value
            ?: ThemeModel.resolve(requireContext()), title, message, accept, cancel, this).show()
    }

    /**
     * Dialing is refused while a purchase or any load is running. The code comes from the item's
     * USSD action, and an empty string is dialed when no action is set.
     */
    override fun onUssdSelected() {
        if (!purchasing && cubacelModel.loading.value != true) {
            val ussd = selectedBuy?.action as PlanAction.UssdAction?
            callNumber(requireActivity(), ussd?.ussd ?: "")
            AppSettings.setLastBuy(ussd?.packageType)
            closeDrawer()
        } else {
            Toast.makeText(requireContext(), R.string.wait, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Only refreshes the activity's shortcuts, and only on a DrawerActivity with API 25 or later.
     */
    private fun closeDrawer() {
        val activity = requireActivity()
        if (activity is DrawerActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            activity.updateShortcuts()
        }
    }

    /**
     * The HUD is created and purchasing is set before buy is called, so BuyObserver treats the
     * loading changes that follow as a purchase and can show the HUD. Without a selected item only
     * a toast is shown.
     */
    override fun onAccept(accept: Boolean) {
        if (selectedBuy != null) {
            if (dialog == null) {
                dialog = createProgressHud(requireContext())
            }

            // Requires the action to be a UssdAction; any other action makes this cast throw.
            val ussdButtonAction = selectedBuy?.action as PlanAction.UssdAction
            purchasing = true
            cubacelModel.buy(requireContext(), ussdButtonAction.packageType)
            AppSettings.setLastBuy(ussdButtonAction.packageType)
            closeDrawer()
        } else {
            Toast.makeText(requireContext(), R.string.bad_buy, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The LTE check runs again on each resume until hasLte reports true.
     */
    override fun onResume() {
        super.onResume()
        if (cubacelModel.hasLte.value != true) {
            cubacelModel.checkLte(requireContext())
        }
    }

    /**
     * Both view models are scoped to the activity. Observer indices map to theme 0, loading 1,
     * error 2, hasLte 3, account 4 and purchased 5.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        themeViewModel = ViewModelProvider(requireActivity()).get(ThemeViewModel::class.java)
        themeViewModel.themeState.observe(viewLifecycleOwner, BuyObserver(0, this))

        cubacelModel = ViewModelProvider(
            requireActivity(),
            MiCubacelViewModel.ViewModelFactory(requireContext())
        ).get(MiCubacelViewModel::class.java)
        cubacelModel.loading.observe(viewLifecycleOwner, BuyObserver(1, this))
        cubacelModel.error.observe(viewLifecycleOwner, BuyObserver(2, this))
        cubacelModel.hasLte.observe(viewLifecycleOwner, BuyObserver(3, this))
        cubacelModel.account.observe(viewLifecycleOwner, BuyObserver(4, this))
        cubacelModel.purchased.observe(viewLifecycleOwner, BuyObserver(5, this))

        // A pull to refresh reloads the account; the result reaches the list through observer 4.
        binding.root.findViewById<SwipeRefreshLayout>(R.id.refreshDataPackage)!!
            .setOnRefreshListener {
                cubacelModel.getAccount(requireContext())
            }
    }

    /**
     * Dismissing here keeps the HUD from staying on screen after the view is gone.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        super.onDestroyView()
    }

    override fun getTitleRes(): Int {
        return R.string.buy
    }

    companion object {
        /**
         * Builds a new catalog and adapter on each call from the parsed balance and the current
         * LTE flag, falling back to the resolved theme while none is observed.
         */
        internal fun setupAdapter(fragment: BuyFragment, accountModel: AccountModel?) {
            val dataPlan = PlanCatalog(fragment.requireContext(), fragment.parseBalance(accountModel), fragment.cubacelModel.hasLte.value == true)
            val theme = fragment.themeViewModel.themeState.value ?: ThemeModel.resolve(fragment.requireContext())
            fragment.adapter = ProductAdapter(theme, dataPlan.items, fragment)
            fragment.view!!.findViewById<RecyclerView>(R.id.recycler)!!.adapter = fragment.adapter
        }

        /**
         * Requires the HUD to exist. BuyObserver calls this only while purchasing is true, which
         * onAccept sets after creating it, or after checking it for null.
         */
        internal fun getDialog(fragment: BuyFragment): KProgressHUD {
            return fragment.dialog!!
        }
    }
}

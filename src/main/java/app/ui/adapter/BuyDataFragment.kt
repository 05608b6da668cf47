/*
 * Shows a list of data packages, lets the user pick one and buys it either by dialling its USSD
 * code directly or by asking MiCubacelViewModel to buy it. A package can come from the
 * "ARG_BUY_TYPE" argument, which opens the purchase dialog straight from onCreate, or from a tap
 * on the list that populateOptions builds from PlanCatalog. The selected package is held in
 * pendingBuy. BuyTypeDialog then either dials at once (onConfirm) or opens a ConfirmDialog whose
 * accept path starts the view-model purchase. LiveDataObserver feeds view-model updates back into
 * the list, the refresh spinner and the progress HUD, while buyInProgress tracks whether a
 * purchase is still waiting for its result.
 */
package app.ui.adapter

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.balance2.PlanCatalog
import app.base.BaseFragment
import app.base.ThemeViewModel
import app.data.model.AccountModel
import app.data.model.PackageCode
import app.data.prefs.PreferencesStore
import app.dialog.BuyTypeDialog
import app.dialog.ConfirmDialog
import app.model.PlanAction
import app.model.PlanItem
import app.model.ThemeModel
import app.prefs.AppSettings
import app.util.callNumber
import app.util.createProgressHud
import app.util.showErrorToast
import app.viewmodel.MiCubacelViewModel
import cu.jaco.datamax.DrawerActivity
import cu.jaco.datamax.R
import app.databinding.RecyclerListBase as FragmentGestionBinding
import com.kaopiz.kprogresshud.KProgressHUD
import kotlin.random.Random

class BuyDataFragment : BaseFragment(), ItemsAdapter.OnItemClickListener,
    BuyTypeDialog.PurchaseDialogListener, ConfirmDialog.ConfirmationDialogListener {

    /**
     * Inflated in onCreateView; LiveDataObserver writes the theme into it and reads the
     * swipe-refresh view through it.
     */
    private lateinit var binding: FragmentGestionBinding

    /**
     * Progress HUD created lazily in onAccept and then reused. The loading observer shows and
     * hides it, and onDestroyView dismisses it.
     */
    private var dialog: KProgressHUD? = null

    /**
     * cubacelModel and themeViewModel are assigned only in onViewCreated, so any dialog callback
     * that reads them must arrive after that point.
     */
    private lateinit var cubacelModel: MiCubacelViewModel
    private lateinit var themeViewModel: ThemeViewModel
    /**
     * Last non-null account from the view model, kept so an LTE-flag change can rebuild the list
     * without fetching it again.
     */
    private var account: AccountModel? = null
    /**
     * Package that the buy and confirm dialog callbacks act on; it is replaced on each list tap or
     * argument-driven purchase.
     */
    private var pendingBuy: PlanItem.DataItem? = null
    private var adapter: ItemsAdapter? = null
    /**
     * Set true when a view-model purchase starts in onAccept. It is cleared by an error (observer
     * 2) or a purchase result (observer 5), and while it is true a loading change drives the HUD
     * instead of the spinner.
     */
    private var buyInProgress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the argument the whole block is skipped and the fragment only shows the list.
        val packageCode = arguments?.getSerializable("ARG_BUY_TYPE") as PackageCode?
        packageCode?.let {
            val context = requireContext()
            // Create the preferences store on first use
            if (PreferencesStore.instance == null) {
                val created = PreferencesStore()
                PreferencesStore.instance = created
                if (created.preferences == null) {
                    created.preferences = context.getSharedPreferences("mi.cubacel.prefs", Context.MODE_PRIVATE)
                }
                check(created.preferences != null) { "Can't initialize with null context" }
            }
            val store = PreferencesStore.instance
            check(store != null) { "Can't get instance with null context" }
            val cubaBalance = getCubaBalance(store.getAccountModel())
            // Fixed price per package compared against the balance below. For example, LTE_10_GB
            // and LTE_14_GB both cost 1125.0, and MAIL and DAILY both cost 25.0.
            val packageAmount = when (it) {
                PackageCode.MAIL, PackageCode.DAILY -> 25.0
                PackageCode.LTE_1_GB -> 100.0
                PackageCode.LTE_2_5_GB -> 200.0
                PackageCode.LTE_6_5_GB -> 1000.0
                PackageCode.LTE_10_GB, PackageCode.LTE_14_GB -> 1125.0
                PackageCode.INTERNET_400_MB -> 125.0
                PackageCode.INTERNET_600_MB -> 175.0
                PackageCode.INTERNET_1_GB -> 250.0
                PackageCode.INTERNET_2_5_GB -> 500.0
                PackageCode.INTERNET_4_GB -> 750.0
            }
            val packageName = when (it) {
                PackageCode.MAIL -> getString(R.string._50)
                PackageCode.DAILY -> getString(R.string._150)
                PackageCode.LTE_1_GB -> getString(R.string._1000)
                PackageCode.LTE_2_5_GB -> getString(R.string._2500)
                PackageCode.LTE_6_5_GB -> getString(R.string._6000)
                PackageCode.LTE_10_GB -> getString(R.string._10000)
                PackageCode.LTE_14_GB -> getString(R.string._14000)
                PackageCode.INTERNET_400_MB -> getString(R.string._400)
                PackageCode.INTERNET_600_MB -> getString(R.string._600)
                PackageCode.INTERNET_1_GB -> getString(R.string._1000)
                PackageCode.INTERNET_2_5_GB -> getString(R.string._2500)
                PackageCode.INTERNET_4_GB -> getString(R.string._4000)
            }
            // Three LTE codes get the gb_lte label and five codes get gb. MAIL, DAILY,
            // INTERNET_400_MB and INTERNET_600_MB fall to mb.
            val packageUnit = when (it) {
                PackageCode.LTE_1_GB,
                PackageCode.LTE_2_5_GB,
                PackageCode.LTE_14_GB -> getString(R.string.gb_lte)
                PackageCode.LTE_6_5_GB,
                PackageCode.LTE_10_GB,
                PackageCode.INTERNET_1_GB,
                PackageCode.INTERNET_2_5_GB,
                PackageCode.INTERNET_4_GB -> getString(R.string.gb)
                else -> getString(R.string.mb)
            }
            // The item is built with an empty description, and its UssdAction carries the package
            // code and the stored LTE flag.
            pendingBuy = PlanItem.DataItem(
                cubaBalance,
                packageAmount, false,
                packageName,
                packageUnit,
                SpannableString(""),
                "", null,
                PlanAction.UssdAction(
                    packageCode,
                    store.getHasLte(), null, 4
                )
            )
            pendingBuy?.let {
                // The comparison is inclusive, so a balance of 100.0 is enough for LTE_1_GB at
                // 100.0 and the dialog opens; at 99.0 only the not_balance toast appears.
                if (it.balance >= it.price) {
                    BuyTypeDialog(
                        requireContext(),
                        ThemeModel.resolve(requireContext()),
                        this
                    ).show()
                } else {
                    Toast.makeText(requireContext(), R.string.not_balance, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gestion, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * Builds a new adapter on every call, so each account or LTE update replaces the list and
     * drops any scroll or adapter state. A null account gives a balance of 0.0, and only DataItem
     * and HeaderItem entries are kept from the catalog.
     */
    private fun populateOptions(account: AccountModel?) {
        val cubaBalance = getCubaBalance(account)
        val items = PlanCatalog(
            requireContext(),
            cubaBalance,
            cubacelModel.hasLte.value ?: false
        )
            .items
            .filter { it is PlanItem.DataItem || it is PlanItem.HeaderItem }

        adapter = ItemsAdapter(
            themeViewModel.themeState.value
                ?: ThemeModel.resolve(requireContext()),
            items,
            this
        )
        // Must run while the view exists, because requireView throws otherwise.
        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler)!!
        recycler.adapter = adapter
    }

    override fun onDestroyView() {
        // Dismissing here keeps the HUD from staying on screen after the view it belongs to is
        // gone.
        dialog?.dismiss()
        super.onDestroyView()
    }

    override fun getTitleRes(): Int = R.string.buy

    /**
     * A list tap replaces any earlier selection and opens the purchase-type dialog.
     */
    override fun onItemClick(item: PlanItem.DataItem) {
        pendingBuy = item
        BuyTypeDialog(
            requireContext(),
            themeViewModel.themeState.value ?: ThemeModel.resolve(requireContext()),
            this
        ).show()
    }

    /**
     * Returns the first saldo whose type equals "Mi Cuenta", taking the "cuc" string with its
     * leading space off and then all other spaces before parsing. If that resource is "CUC",
     * "12.50 CUC" becomes 12.5. The return inside the loop exits the whole function, and no match
     * or a null account gives 0.0. Text that still is not a number throws NumberFormatException.
     */
    private fun getCubaBalance(account: AccountModel?): Double =
        account?.let { model ->
            for (item in model.saldos) {
                if (item.type.equals("Mi Cuenta")) {
                    return item.saldo.replace(" ${getString(R.string.cuc)}", "")
                        .replace(" ", "").toDouble()
                }
            }
            0.0
        } ?: 0.0

    /**
     * The second choice in BuyTypeDialog does not buy; it asks for confirmation, filling the
     * message with amount, unit and price. The random id is ignored by both ConfirmDialog
     * callbacks.
     */
    override fun onCancel() {
        ConfirmDialog(
            requireContext(),
            themeViewModel.themeState.value
                ?: ThemeModel.resolve(requireContext()),
            getString(R.string.confirm),
            String.format(
                getString(R.string.confirm_message),
                pendingBuy?.amount,
                pendingBuy?.unit,
                pendingBuy?.price
            ),
            getString(R.string.accept),
            getString(R.string.cancel),
            this,
            Random.nextInt()
        ).show()
    }

    /**
     * Direct dial path: it is refused while a view-model purchase or any loading is running.
     * Without an action the USSD string is empty; an action that is not a UssdAction throws
     * ClassCastException.
     */
    override fun onConfirm() {
        if (buyInProgress || cubacelModel.loading.value == true) {
            Toast.makeText(requireContext(), R.string.wait, Toast.LENGTH_LONG).show()
        } else {
            val ussdAction = pendingBuy?.action as PlanAction.UssdAction?
            val ussd = ussdAction?.ussd ?: ""
            callNumber(requireActivity(), ussd)
            AppSettings.setLastBuy(ussdAction?.packageType)
            closeDrawerIfNeeded()
        }
    }

    /**
     * Declining the confirmation leaves pendingBuy and all state unchanged.
     */
    override fun onCancel(id: Int, checked: Boolean) {

    }

    /**
     * Confirmed purchase goes through the view model rather than a dial. The HUD is only prepared
     * here; it appears when loading turns true while buyInProgress is set.
     */
    override fun onAccept(id: Int, checked: Boolean) {
        pendingBuy?.let {
            if (dialog == null) {
                dialog = createProgressHud(
                    requireContext()
                )
            }
            val buyData = it.action as PlanAction.UssdAction
            buyInProgress = true
            cubacelModel.buy(requireContext(), buyData.packageType)
            AppSettings.setLastBuy(buyData.packageType)
            closeDrawerIfNeeded()
        } ?: kotlin.run {
            Toast.makeText(requireContext(), R.string.bad_buy, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // A null or false flag triggers a check; once the flag is true it is not checked again.
        if (cubacelModel.hasLte.value != true) {
            cubacelModel.checkLte(requireContext())
        }
    }

    /**
     * Despite its name, this only asks a DrawerActivity host to refresh its shortcuts, and only on
     * API 25 (N_MR1) or later.
     */
    private fun closeDrawerIfNeeded() {
        if (requireActivity() is DrawerActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
                (requireActivity() as DrawerActivity).updateShortcuts()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both view models are scoped to the activity, so other fragments of the same activity
        // share their state.
        themeViewModel = ViewModelProvider(requireActivity()).get(ThemeViewModel::class.java)
        themeViewModel.themeState.observe(viewLifecycleOwner, LiveDataObserver(0, this))
        cubacelModel = ViewModelProvider(
            requireActivity(),
            MiCubacelViewModel.ViewModelFactory(requireContext())
        ).get(MiCubacelViewModel::class.java)
        // The number passed to each observer selects its branch in LiveDataObserver.onChanged and
        // must match the source registered here.
        cubacelModel.loading.observe(viewLifecycleOwner, LiveDataObserver(1, this))
        cubacelModel.error.observe(viewLifecycleOwner, LiveDataObserver(2, this))
        cubacelModel.hasLte.observe(viewLifecycleOwner, LiveDataObserver(3, this))
        cubacelModel.account.observe(viewLifecycleOwner, LiveDataObserver(4, this))
        cubacelModel.purchased.observe(viewLifecycleOwner, LiveDataObserver(5, this))
        binding.root.findViewById<SwipeRefreshLayout>(R.id.refreshDataPackage)!!.run {
            // Pulling to refresh asks for the account again, which reaches the list through
            // observer 4.
            setOnRefreshListener { cubacelModel.getAccount(requireContext()) }
        }
    }

    /**
     * Handles updates by source: 0 theme, 1 loading, 2 error, 3 LTE flag, 4 account, 5 purchase result.
     */
    class LiveDataObserver<T>(private val id: Int, private val frag: BuyDataFragment) :
        Observer<T> {

        override fun onChanged(data: T) {
            when (id) {
                0 -> {
                    val themeModel = data as ThemeModel
                    frag.binding.themeViewModel = themeModel
                    frag.adapter?.run {
                        this.theme = themeModel
                        notifyDataSetChanged()
                    }

                }
                1 -> {
                    val loading = data as Boolean
                    // During a purchase the spinner is left alone so the HUD alone shows the
                    // progress.
                    if (!frag.buyInProgress) {
                        frag.requireView().findViewById<SwipeRefreshLayout>(R.id.refreshDataPackage)!!.run {
                            isRefreshing = loading
                        }
                    }
                    if (loading && frag.buyInProgress) {
                        frag.dialog?.show()
                    }
                    // Any end of loading closes a visible HUD, whether or not a purchase finished.
                    if (!loading && frag.dialog != null && frag.dialog!!.isShowing) {
                        frag.dialog?.dismiss()
                    }
                }
                2 -> {
                    val error = data as String
                    showErrorToast(
                        frag.requireContext(),
                        error
                    )
                    // An error ends the pending purchase, and clearError resets the error value in
                    // the view model.
                    frag.buyInProgress = false
                    frag.cubacelModel.clearError()
                }
                3 -> {
                    data as Boolean
                    // The list is rebuilt only if an account has already arrived; before that the
                    // LTE value has no effect here.
                    data?.let {
                        frag.account?.let { account -> frag.populateOptions(account) }
                    }
                }
                4 -> {
                    // A null account still rebuilds the list with balance 0.0, but the last cached
                    // account is kept.
                    val accountModel = data as AccountModel?
                    if (accountModel != null) {
                        frag.account = accountModel
                        frag.populateOptions(accountModel)
                    } else {
                        frag.populateOptions(null)
                    }
                }
                5 -> {
                    data as Boolean
                    data?.let {
                        // A result counts only while a purchase is pending, so a repeated value
                        // after the flag is cleared shows no second toast.
                        if (frag.buyInProgress) {
                            Toast.makeText(frag.requireContext(), R.string.buy_successful, Toast.LENGTH_SHORT)
                                .show()
                            frag.buyInProgress = false
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }
}

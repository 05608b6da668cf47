/*
 * Reacts to the fragment's LiveData values through one Observer type whose index says which source
 * it watches. Theme changes update the binding and adapter, loading drives the spinner and
 * purchase HUD, errors and purchase results show toasts and clear the fragment's purchasing flag,
 * and account or LTE changes rebuild the adapter.
 */
package app.buy.ui

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.model.ThemeModel
import app.util.showErrorToast
import cu.jaco.datamax.R
import app.data.model.AccountModel

// The index selects which LiveData of the fragment this observer was registered for
internal class BuyObserver<T>(private val index: Int, private val fragment: BuyFragment) : Observer<T> {

    override fun onChanged(value: T) {
        when (index) {
            // The new theme is pushed into the existing adapter only after one has been built.
            0 -> {
                val themeModel = value as ThemeModel?
                fragment.binding.themeViewModel = themeModel
                if (fragment.adapter != null) {
                    fragment.adapter!!.themeModel = themeModel!!
                    fragment.adapter!!.notifyDataSetChanged()
                }
            }
            // The spinner follows loading only outside a purchase, while the HUD is shown only
            // during one; any end of loading hides a showing HUD.
            1 -> {
                val loading = value as Boolean
                if (!fragment.purchasing) {
                    fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.refreshDataPackage)!!.isRefreshing = loading
                }

                if (loading) {
                    if ((fragment.purchasing)) {
                        BuyFragment.getDialog(fragment).show()
                    }
                }

                if (!loading && fragment.dialog != null && fragment.dialog!!.isShowing) {
                    BuyFragment.getDialog(fragment).dismiss()
                }
            }
            // Clearing the error after the toast is shown ends the purchase state.
            2 -> {
                showErrorToast(fragment.requireContext(), value as String)
                fragment.purchasing = false
                fragment.cubacelModel.clearError()
            }
            // The LTE value itself is ignored; the list is rebuilt from the stored account so
            // setupAdapter reads the new flag.
            3 -> {
                value as Boolean
                if (fragment.account != null) {
                    BuyFragment.setupAdapter(fragment, fragment.account)
                }
            }
            // A null account still rebuilds the list, with a balance of 0.0, but keeps the
            // previously stored account.
            4 -> {
                val accountModel = value as AccountModel?
                if (accountModel != null) {
                    fragment.account = accountModel
                    BuyFragment.setupAdapter(fragment, accountModel)
                } else {
                    BuyFragment.setupAdapter(fragment, null)
                }
            }
            // The success toast appears only for a purchase started in onAccept, and it ends that
            // purchase.
            5 -> {
                value as Boolean
                if ((fragment.purchasing)) {
                    Toast.makeText(fragment.requireContext(), R.string.buy_successful, Toast.LENGTH_SHORT).show()
                    fragment.purchasing = false
                }
            }
            else -> {
                // Any index outside 0 to 5 throws.
                throw NullPointerException()
            }
        }
    }

}

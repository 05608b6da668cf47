/*
 * Turns a list of Saldo balances into the ordered PlanItem rows held in items, all built in the
 * constructor. The init block drops zero balances other than the account entry. It then appends a
 * header and the main account row, followed by a bonus section and a packages section, each added
 * only when it has entries. buildPackItems turns each section's balances into DataItem rows,
 * reading amounts with parseAmount and the bonus flag with isBonusPack.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.balance2

import android.content.Context
import android.os.Build
import app.data.model.Saldo
import app.model.PlanItem
import app.util.formatDateSpanned
import cu.jaco.datamax.R
import java.util.Locale

class BalanceItems(context: Context, balances: ArrayList<Saldo>) {
    @JvmField
    val items = ArrayList<PlanItem>()

    fun isBonusPack(item: Saldo?): Boolean {
        if (item == null) return false
        val type = item.type.toLowerCase(Locale.ROOT)
        // Bonus packs are not treated specially, so the result is always false
        if (type.contains("bono")) {
        }
        return false
    }

    /**
     * Reads the first space-separated token as a Double, so "12.50 CUC" gives 12.5; text that
     * fails to parse, such as "abc" or an empty string, leaves 0.0.
     */
    fun parseAmount(amountString: String): Double {
        var value = 0.0
        try {
            value = amountString.split(" ")[0].toDouble()
        } catch (e: ArrayIndexOutOfBoundsException) {
            value = parseAmount("$amountString 0.0")
        } catch (e: Exception) {
        }
        return value
    }

    fun buildPackItems(context: Context, packs: List<Saldo>, balanceAmount: Double): ArrayList<PlanItem> {
        val items = ArrayList<PlanItem>()
        for (amount in packs) {
            // Removes a space followed by the cuc string resource, then every other space, so an
            // amount in that currency keeps only its number.
            val amountValue = amount.saldo.replace("${' '}${context.getString(R.string.cuc)}", "")
                .replace(" ", "")
            var title = amountValue
            // If the balance mentions the cuc string (case-insensitive), the unit is that string
            // and the title is the stripped amount. Otherwise the title is the first token and the
            // unit is the type, so "20 SMS" gives title "20" and unit "SMS".
            val amountValueD = when {
                amount.saldo.toLowerCase(Locale.ROOT).contains(context.getString(R.string.cuc).toLowerCase(Locale.ROOT)) -> {
                    context.getString(R.string.cuc)
                }
                else -> {
                    if (amount.saldo.split(" ").isNotEmpty())
                        title = amount.saldo.split(" ")[0]
                    amount.type
                }
            }
            // The type picks the price: any type containing "sms" gets 0.7, any containing "min"
            // gets 1.5, and every other type gets 0.0.
            val price = when {
                amount.type.toLowerCase(Locale.ROOT).contains("sms") -> 0.7
                amount.type.toLowerCase(Locale.ROOT).contains("min") -> 1.5
                else -> 0.0
            }
            val isBonus = isBonusPack(amount)
            items.add(
                PlanItem.DataItem(
                    balanceAmount,
                    price, isBonus,
                    title.replace(".00", ""),
                    amountValueD,
                    formatDateSpanned(amount.finalDay),
                    "",
                    context.getString(R.string.buy), null
                )
            )
        }
        return items
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Mutates the caller's list: an entry whose amount reads as 0.0 is removed unless its
            // type is exactly "Mi Cuenta", so the account row survives at zero.
            balances.removeIf {
                parseAmount(it.saldo) == 0.0
                        && it.type != "Mi Cuenta"
            }
        } else {
            // removeIf needs API N, so older devices collect the same entries first and remove
            // them in one call.
            val removeItems = balances.filter {
                parseAmount(it.saldo) == 0.0
                        && it.type != "Mi Cuenta"
            }
            balances.removeAll(removeItems)
        }
        items.add(PlanItem.HeaderItem(R.drawable.ic_saldo, context.getString(R.string.saldo), context.getString(R.string.saldo), false, ""))
        val accountsItems = balances.filter { it.type == "Mi Cuenta" }
        // With no "Mi Cuenta" entry, a placeholder with amount "0.0" takes its place, so the
        // account row and balanceAmount still exist; with several, only the first is used.
        val accountAmount = if (accountsItems.isEmpty())
            Saldo("saldo", "0.0", "")
        else accountsItems[0]
        val amountValue = accountAmount.saldo
            .replace("${' '}${context.getString(R.string.cuc)}", "").replace(" ", "")
        val balanceAmount = amountValue.toDouble()
        val isBonus = isBonusPack(accountAmount)
        items.add(
            PlanItem.DataItem(
                0.0, 0.0, isBonus,
                amountValue,
                context.getString(R.string.cuc),
                formatDateSpanned(accountAmount.finalDay),
                "",
                context.getString(R.string.recharge), null
            )
        )
        val bonus = balances.filter { it.type.toLowerCase(Locale.ROOT).contains("bono") }
        if (bonus.isNotEmpty()) {
            items.add(PlanItem.HeaderItem(R.drawable.ic_saldo, context.getString(R.string.bono), context.getString(R.string.bono), false, ""))
            // Bonus rows get 0.0 as their balance, while package rows below get the account
            // balance read above.
            items.addAll(buildPackItems(context, bonus, 0.0))
        }
        val packetItems = balances.filter {
            !it.type.toLowerCase(Locale.ROOT).contains("bono") && it.type != "Mi Cuenta"
        }
        if (packetItems.isNotEmpty()) {
            items.add(PlanItem.HeaderItem(R.drawable.ic_saldo, context.getString(R.string._packages), context.getString(R.string._packages), false, ""))
            items.addAll(buildPackItems(context, packetItems, balanceAmount))
        }
    }
}

/*
 * Builds the ordered list of rows for a package purchase screen from a Context's string resources,
 * a saldo and an isLte flag. All the work happens in the constructor. It appends a balance header,
 * then data items that each pair a numeric price with a UssdAction whose code comes from its
 * PackageCode. When isLte is true it adds two more sections, and it always ends with the mail
 * section. Every DataItem gets the same saldo beside its own price, and callers read the finished
 * rows from the public items field.
 */
package app.balance2;

import android.content.Context;
import android.text.SpannableString;

import app.data.model.PackageCode;
import app.model.PlanAction;
import app.model.PlanItem;
import common.util.text.outline.Helper;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Holds no state other than items, so a changed saldo or isLte needs a new instance to be
 * reflected.
 */
public final class PlanCatalog {
    /**
     * List order is display order. With isLte false it holds 8 entries: header, five data items,
     * mail header and mail item. With isLte true, 6 more are inserted before the mail section,
     * giving 14.
     */
    public final ArrayList<PlanItem> items = new ArrayList<>();

    /**
     * Each text stored from getString as amount, unit, bonus or title goes through
     * Intrinsics.checkNotNullExpressionValue, which throws with the given expression text when the
     * value is null, so a missing resource value fails during construction.
     */
    public PlanCatalog(Context context, double saldo, boolean isLte) {
        String dataTitle = context.getString(R.string.data_package);
        Intrinsics.checkNotNullExpressionValue(dataTitle, "context.getString(R.string.data_package)");
        String dataSubtitle = context.getString(R.string._3g_4g);
        Intrinsics.checkNotNullExpressionValue(dataSubtitle, "context.getString(R.string._3g_4g)");
        // Helper.format receives saldo and the cuc string with the pattern %.2f %s, which under
        // Java formatting renders a saldo of 12.5 as 12.50 followed by the cuc text.
        String balanceText = Helper.format(new Object[]{Double.valueOf(saldo), context.getString(R.string.cuc)}, 2,
                "%.2f %s", "java.lang.String.format(format, *args)");
        // Only this first header is selectable and shows the formatted balance; it uses the
        // five-argument constructor, so no mask defaults apply.
        items.add(new PlanItem.HeaderItem(R.drawable.ic_paquete, dataTitle, dataSubtitle, true, balanceText));
        String amount400 = context.getString(R.string._400);
        Intrinsics.checkNotNullExpressionValue(amount400, "context.getString(R.string._400)");
        String unit400 = context.getString(R.string.mb);
        Intrinsics.checkNotNullExpressionValue(unit400, "context.getString(R.string.mb)");
        // The numeric price travels with the item beside the display text from cuc_5; both are set
        // separately here, so changing one does not change the other.
        double price400 = 125.0d;
        String priceText400 = context.getString(R.string.cuc_5);
        // Wrapping in SpannableString fits DataItem's Spannable label type; no spans are attached
        // here.
        SpannableString label400 = new SpannableString(priceText400);
        // isLte picks between two bonus strings for each package, and the same flag is also passed
        // on to the UssdAction.
        String bonus400 = context.getString(isLte ? R.string.bonus_lte_400 : R.string.bonus_400);
        Intrinsics.checkNotNullExpressionValue(bonus400, "if (hasLte) context.getS\u2026tring(R.string.bonus_400)");
        String buy400 = context.getString(R.string.buy);
        // Mask 4 sets only bit 4, so the null ussd is ignored and the code is picked from the
        // package's ordinal; bit 2 is clear, so isLte is kept.
        PlanAction.UssdAction action400 = new PlanAction.UssdAction(PackageCode.INTERNET_400_MB, isLte, (String) null, 4);
        // The nine-argument constructor stores active as given, so this item is active true
        // whatever saldo and price are; the masked constructor's derived flag is not used.
        PlanItem.DataItem item400 = new PlanItem.DataItem(saldo, price400, true, amount400, unit400, label400, bonus400, buy400, action400);
        items.add(item400);
        // The same steps repeat for each package: amount, unit, numeric price, price text, label,
        // bonus, buy text, then action and item.
        String amount600 = context.getString(R.string._600);
        Intrinsics.checkNotNullExpressionValue(amount600, "context.getString(R.string._600)");
        String unit600 = context.getString(R.string.mb);
        Intrinsics.checkNotNullExpressionValue(unit600, "context.getString(R.string.mb)");
        double price600 = 175.0d;
        String priceText600 = context.getString(R.string.cuc_7);
        SpannableString label600 = new SpannableString(priceText600);
        String bonus600 = context.getString(isLte ? R.string.bonus_lte_600 : R.string.bonus_600);
        Intrinsics.checkNotNullExpressionValue(bonus600, "if (hasLte) context.getS\u2026tring(R.string.bonus_600)");
        String buy600 = context.getString(R.string.buy);
        PlanAction.UssdAction action600 = new PlanAction.UssdAction(PackageCode.INTERNET_600_MB, isLte, (String) null, 4);
        PlanItem.DataItem item600 = new PlanItem.DataItem(saldo, price600, true, amount600, unit600, label600, bonus600, buy600, action600);
        items.add(item600);
        String amount1000 = context.getString(R.string._1000);
        Intrinsics.checkNotNullExpressionValue(amount1000, "context.getString(R.string._1000)");
        // From this tier on the unit string is gb rather than mb.
        String unit1000 = context.getString(R.string.gb);
        Intrinsics.checkNotNullExpressionValue(unit1000, "context.getString(R.string.gb)");
        double price1000 = 250.0d;
        String priceText1000 = context.getString(R.string.cuc_10);
        SpannableString label1000 = new SpannableString(priceText1000);
        String bonus1000 = context.getString(isLte ? R.string.bonus_lte_1024 : R.string.bonus_1024);
        Intrinsics.checkNotNullExpressionValue(bonus1000, "if (hasLte) context.getS\u2026ring(R.string.bonus_1024)");
        String buy1000 = context.getString(R.string.buy);
        PlanAction.UssdAction action1000 = new PlanAction.UssdAction(PackageCode.INTERNET_1_GB, isLte, (String) null, 4);
        PlanItem.DataItem item1000 = new PlanItem.DataItem(saldo, price1000, true, amount1000, unit1000, label1000, bonus1000, buy1000, action1000);
        items.add(item1000);
        String amount2500 = context.getString(R.string._2500);
        Intrinsics.checkNotNullExpressionValue(amount2500, "context.getString(R.string._2500)");
        String unit2500 = context.getString(R.string.gb);
        Intrinsics.checkNotNullExpressionValue(unit2500, "context.getString(R.string.gb)");
        double price2500 = 500.0d;
        String priceText2500 = context.getString(R.string.cuc_20);
        SpannableString label2500 = new SpannableString(priceText2500);
        String bonus2500 = context.getString(isLte ? R.string.bonus_lte_2560 : R.string.bonus_2560);
        Intrinsics.checkNotNullExpressionValue(bonus2500, "if (hasLte) context.getS\u2026ring(R.string.bonus_2560)");
        String buy2500 = context.getString(R.string.buy);
        PlanAction.UssdAction action2500 = new PlanAction.UssdAction(PackageCode.INTERNET_2_5_GB, isLte, (String) null, 4);
        PlanItem.DataItem item2500 = new PlanItem.DataItem(saldo, price2500, true, amount2500, unit2500, label2500, bonus2500, buy2500, action2500);
        items.add(item2500);
        String amount4000 = context.getString(R.string._4000);
        Intrinsics.checkNotNullExpressionValue(amount4000, "context.getString(R.string._4000)");
        String unit4000 = context.getString(R.string.gb);
        Intrinsics.checkNotNullExpressionValue(unit4000, "context.getString(R.string.gb)");
        double price4000 = 750.0d;
        String priceText4000 = context.getString(R.string.cuc_30);
        SpannableString label4000 = new SpannableString(priceText4000);
        String bonus4000 = context.getString(isLte ? R.string.bonus_lte_4096 : R.string.bonus_4096);
        Intrinsics.checkNotNullExpressionValue(bonus4000, "if (hasLte) context.getS\u2026ring(R.string.bonus_4096)");
        String buy4000 = context.getString(R.string.buy);
        PlanAction.UssdAction action4000 = new PlanAction.UssdAction(PackageCode.INTERNET_4_GB, isLte, (String) null, 4);
        PlanItem.DataItem item4000 = new PlanItem.DataItem(saldo, price4000, true, amount4000, unit4000, label4000, bonus4000, buy4000, action4000);
        items.add(item4000);
        // The LTE and daily sections are inserted only when isLte is true; the mail section after
        // this block is added in both cases.
        if (isLte) {
            String lteTitle = context.getString(R.string.lte_packages);
            Intrinsics.checkNotNullExpressionValue(lteTitle, "context.getString(R.string.lte_packages)");
            String lteSubtitle = context.getString(R.string.lte_4g);
            Intrinsics.checkNotNullExpressionValue(lteSubtitle, "context.getString(R.string.lte_4g)");
            // Mask 24 is 8 plus 16, so selectable becomes false and mainSaldo becomes an empty
            // string; the null passed for mainSaldo is replaced before the five-argument
            // constructor checks it.
            PlanItem.HeaderItem lteHeader = new PlanItem.HeaderItem(R.drawable.ic_paquete, lteTitle, lteSubtitle, false, (String) null, 24);
            items.add(lteHeader);
            String amountLte1000 = context.getString(R.string._1000);
            Intrinsics.checkNotNullExpressionValue(amountLte1000, "context.getString(R.string._1000)");
            String unitLte1000 = context.getString(R.string.gb_lte);
            Intrinsics.checkNotNullExpressionValue(unitLte1000, "context.getString(R.string.gb_lte)");
            double priceLte1000 = 100.0d;
            String priceTextLte1000 = context.getString(R.string.cuc_4);
            SpannableString labelLte1000 = new SpannableString(priceTextLte1000);
            // LTE tiers use their own bonus strings with no isLte choice, since this block runs
            // only when isLte is true.
            String bonusLte1000 = context.getString(R.string.bonus_lte_1024_lte);
            Intrinsics.checkNotNullExpressionValue(bonusLte1000, "context.getString(R.string.bonus_lte_1024_lte)");
            String buyLte1000 = context.getString(R.string.buy);
            // isLte is always true inside this block, so every action here receives true.
            PlanAction.UssdAction actionLte1000 = new PlanAction.UssdAction(PackageCode.LTE_1_GB, isLte, (String) null, 4);
            PlanItem.DataItem itemLte1000 = new PlanItem.DataItem(saldo, priceLte1000, true, amountLte1000, unitLte1000, labelLte1000, bonusLte1000, buyLte1000, actionLte1000);
            items.add(itemLte1000);
            String amountLte2500 = context.getString(R.string._2500);
            Intrinsics.checkNotNullExpressionValue(amountLte2500, "context.getString(R.string._2500)");
            String unitLte2500 = context.getString(R.string.gb_lte);
            Intrinsics.checkNotNullExpressionValue(unitLte2500, "context.getString(R.string.gb_lte)");
            double priceLte2500 = 200.0d;
            String priceTextLte2500 = context.getString(R.string.cuc_8);
            SpannableString labelLte2500 = new SpannableString(priceTextLte2500);
            String bonusLte2500 = context.getString(R.string.bonus_lte_2560_lte);
            Intrinsics.checkNotNullExpressionValue(bonusLte2500, "context.getString(R.string.bonus_lte_2560_lte)");
            String buyLte2500 = context.getString(R.string.buy);
            PlanAction.UssdAction actionLte2500 = new PlanAction.UssdAction(PackageCode.LTE_2_5_GB, isLte, (String) null, 4);
            PlanItem.DataItem itemLte2500 = new PlanItem.DataItem(saldo, priceLte2500, true, amountLte2500, unitLte2500, labelLte2500, bonusLte2500, buyLte2500, actionLte2500);
            items.add(itemLte2500);
            String amountLte14000 = context.getString(R.string._14000);
            Intrinsics.checkNotNullExpressionValue(amountLte14000, "context.getString(R.string._14000)");
            String unitLte14000 = context.getString(R.string.gb_lte);
            Intrinsics.checkNotNullExpressionValue(unitLte14000, "context.getString(R.string.gb_lte)");
            double priceLte14000 = 1125.0d;
            String priceTextLte14000 = context.getString(R.string.cuc_45);
            SpannableString labelLte14000 = new SpannableString(priceTextLte14000);
            String bonusLte14000 = context.getString(R.string.bonus_lte_14336_lte);
            Intrinsics.checkNotNullExpressionValue(bonusLte14000, "context.getString(R.string.bonus_lte_14336_lte)");
            String buyLte14000 = context.getString(R.string.buy);
            PlanAction.UssdAction actionLte14000 = new PlanAction.UssdAction(PackageCode.LTE_14_GB, isLte, (String) null, 4);
            PlanItem.DataItem itemLte14000 = new PlanItem.DataItem(saldo, priceLte14000, true, amountLte14000, unitLte14000, labelLte14000, bonusLte14000, buyLte14000, actionLte14000);
            items.add(itemLte14000);
            // Title and short name both come from the same daily_package string.
            String dailyTitle = context.getString(R.string.daily_package);
            Intrinsics.checkNotNullExpressionValue(dailyTitle, "context.getString(R.string.daily_package)");
            String dailySubtitle = context.getString(R.string.daily_package);
            Intrinsics.checkNotNullExpressionValue(dailySubtitle, "context.getString(R.string.daily_package)");
            PlanItem.HeaderItem dailyHeader = new PlanItem.HeaderItem(R.drawable.ic_paquete, dailyTitle, dailySubtitle, false, (String) null, 24);
            items.add(dailyHeader);
            String amountDaily = context.getString(R.string._200);
            Intrinsics.checkNotNullExpressionValue(amountDaily, "context.getString(R.string._200)");
            String unitDaily = context.getString(R.string.mb_lte);
            Intrinsics.checkNotNullExpressionValue(unitDaily, "context.getString(R.string.mb_lte)");
            double priceDaily = 25.0d;
            String priceTextDaily = context.getString(R.string.cuc_1);
            SpannableString labelDaily = new SpannableString(priceTextDaily);
            String buyDaily = context.getString(R.string.buy);
            PlanAction.UssdAction actionDaily = new PlanAction.UssdAction(PackageCode.DAILY, isLte, (String) null, 4);
            // The daily item has no bonus text, so an empty string is passed, because bonus must
            // be non-null.
            PlanItem.DataItem itemDaily = new PlanItem.DataItem(saldo, priceDaily, true, amountDaily, unitDaily, labelDaily, "", buyDaily, actionDaily);
            items.add(itemDaily);
        }
        // The mail header also repeats one string for title and short name.
        String mailTitle = context.getString(R.string.email_package);
        Intrinsics.checkNotNullExpressionValue(mailTitle, "context.getString(R.string.email_package)");
        String mailSubtitle = context.getString(R.string.email_package);
        Intrinsics.checkNotNullExpressionValue(mailSubtitle, "context.getString(R.string.email_package)");
        PlanItem.HeaderItem mailHeader = new PlanItem.HeaderItem(R.drawable.ic_paquete, mailTitle, mailSubtitle, false, (String) null, 24);
        items.add(mailHeader);
        String amountMail = context.getString(R.string._50);
        Intrinsics.checkNotNullExpressionValue(amountMail, "context.getString(R.string._50)");
        String unitMail = context.getString(R.string.mb);
        Intrinsics.checkNotNullExpressionValue(unitMail, "context.getString(R.string.mb)");
        // Same numeric price and cuc_1 text as the daily item.
        double priceMail = 25.0d;
        String priceTextMail = context.getString(R.string.cuc_1);
        SpannableString labelMail = new SpannableString(priceTextMail);
        String buyMail = context.getString(R.string.buy);
        PlanAction.UssdAction actionMail = new PlanAction.UssdAction(PackageCode.MAIL, isLte, (String) null, 4);
        // Empty bonus, as with the daily item; this is the last row added to items.
        PlanItem.DataItem itemMail = new PlanItem.DataItem(saldo, priceMail, true, amountMail, unitMail, labelMail, "", buyMail, actionMail);
        items.add(itemMail);
    }
}

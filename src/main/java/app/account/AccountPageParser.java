package app.account;

import android.util.Log;

import app.data.model.DataPackage;
import app.data.model.PageStatus;
import app.data.model.PackageType;
import app.data.model.Saldo;

import e.c0.j_2;
import e.u.f;
import e.x.c.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import k.s.e_2;

import n.b.h.g;
import n.b.h.n_2;

/**
 * Parses the account page entirely in the constructor. A page with no account number, or with no
 * balance of any kind, throws IllegalStateException carrying the BAD_PAGE text, so a half-filled
 * parser is never returned.
 */
public final class AccountPageParser {
    public final String accountNumber;
    public final ArrayList<Saldo> balances;
    public final g document;
    public final long fetchTime;
    public final ArrayList<DataPackage> services;

    public AccountPageParser(g document) {
        if (document != null) {
            this.document = document;
            // Taken once per page, so every DataPackage built by parseService shares this
            // timestamp.
            this.fetchTime = System.currentTimeMillis();
            this.accountNumber = this.document.M(".mad_row_footer .col1 .cvalue").j();
            this.balances = new ArrayList<>();
            this.services = new ArrayList<>();
            Intrinsics.b(this.accountNumber, "num");
            // An empty account number marks the page as unusable, and nothing else is parsed.
            if (this.accountNumber.length() == 0) {
                throw new IllegalStateException(PageStatus.BAD_PAGE.toString());
            }
            ArrayList detailBlocks = this.document.M("div.myaccount_details_block");
            Intrinsics.b(detailBlocks, "document.select(\"div.myaccount_details_block\")");
            int size = detailBlocks.size();
            for (int i = 0; i < size; i++) {
                String type = ((n.b.h.i_2) detailBlocks.get(i)).M("div.mad_row_header div.col1 span.label").j();
                Intrinsics.b(type, "type");
                // Blocks whose header label is empty are skipped, not treated as errors.
                if (type.length() != 0) {
                    String saldo = ((n.b.h.i_2) detailBlocks.get(i)).M("div.mad_row_header div.col2 span.cvalue").j();
                    String expiry = ((n.b.h.i_2) detailBlocks.get(i)).M("div.mad_row_footer div.col2 span.cvalue").j();
                    ArrayList<Saldo> balanceList = this.balances;
                    Intrinsics.b(saldo, "saldo");
                    Intrinsics.b(expiry, "expiry");
                    balanceList.add(new Saldo(type, saldo, expiry));
                }
            }
            // Titles and blocks are paired by position, so this relies on the page listing them in
            // the same order and count. Only two titles are recognised here, and other bonus
            // blocks add no balance.
            ArrayList bonusBlocks = this.document.M(".mad_accordion_container #multiAccordion1 .ac_block");
            Intrinsics.b(bonusBlocks, "document.select(\".mad_ac\u2026ltiAccordion1 .ac_block\")");
            ArrayList bonusTitles = this.document.M(".mad_accordion_container #multiAccordion1 .ac_block_title");
            int bonusCount = bonusBlocks.size();
            for (int i = 0; i < bonusCount; i++) {
                n.b.h.i_2 block = (n.b.h.i_2) bonusBlocks.get(i);
                n.b.h.i_2 title = (n.b.h.i_2) bonusTitles.get(i);
                Intrinsics.b(title.O(), "title.text()");
                // Each recognised title reads its amount from the data-text attribute of its own
                // stat element. The expiry comes from the same block.
                if (j_2.c(title.O(), "Minutos Nacionales e Internacionales", false, 2)) {
                    String saldo = block.M("#myStat_bonusVOZI").f("data-text");
                    String expiry = block.M(".expiry_date_right .date_value").j();
                    ArrayList<Saldo> balanceList = this.balances;
                    String name = title.O();
                    Intrinsics.b(name, "title.text()");
                    Intrinsics.b(saldo, "saldo");
                    Intrinsics.b(expiry, "expiry");
                    balanceList.add(new Saldo(name, saldo, expiry));
                } else {
                    Intrinsics.b(title.O(), "title.text()");
                    if (j_2.c(title.O(), "SMS Nacionales e Internacionales", false, 2)) {
                        String saldo = block.M("#myStat_bonusSMSI").f("data-text");
                        String expiry = block.M(".expiry_date_right .date_value").j();
                        ArrayList<Saldo> balanceList = this.balances;
                        String name = title.O();
                        Intrinsics.b(name, "title.text()");
                        Intrinsics.b(saldo, "saldo");
                        Intrinsics.b(expiry, "expiry");
                        balanceList.add(new Saldo(name, saldo, expiry));
                    }
                }
            }
            // Same pairing as the bonus loop, but over #multiAccordion. Voice is read from
            // #myStat_VOZ and SMS from #myStat_61.
            ArrayList nationalBlocks = this.document.M(".mad_accordion_container #multiAccordion .ac_block");
            Intrinsics.b(nationalBlocks, "document.select(\".mad_ac\u2026ultiAccordion .ac_block\")");
            ArrayList nationalTitles = this.document.M(".mad_accordion_container #multiAccordion .ac_block_title");
            int nationalCount = nationalBlocks.size();
            for (int i = 0; i < nationalCount; i++) {
                n.b.h.i_2 block = (n.b.h.i_2) nationalBlocks.get(i);
                n.b.h.i_2 title = (n.b.h.i_2) nationalTitles.get(i);
                Intrinsics.b(title.O(), "title.text()");
                if (j_2.c(title.O(), "Minutos Nacionales", false, 2)) {
                    String saldo = block.M("#myStat_VOZ").f("data-text");
                    String expiry = block.M(".expiry_date_right .date_value").j();
                    ArrayList<Saldo> balanceList = this.balances;
                    String name = title.O();
                    Intrinsics.b(name, "title.text()");
                    Intrinsics.b(saldo, "saldo");
                    Intrinsics.b(expiry, "expiry");
                    balanceList.add(new Saldo(name, saldo, expiry));
                } else {
                    Intrinsics.b(title.O(), "title.text()");
                    if (j_2.c(title.O(), "SMS Nacionales", false, 2)) {
                        String saldo = block.M("#myStat_61").f("data-text");
                        String expiry = block.M(".expiry_date_right .date_value").j();
                        ArrayList<Saldo> balanceList = this.balances;
                        String name = title.O();
                        Intrinsics.b(name, "title.text()");
                        Intrinsics.b(saldo, "saldo");
                        Intrinsics.b(expiry, "expiry");
                        balanceList.add(new Saldo(name, saldo, expiry));
                    }
                }
            }
            // Checked only after all three sources, so one balance from any of them is enough.
            // Services are optional and may stay empty.
            if (this.balances.isEmpty()) {
                throw new IllegalStateException(PageStatus.BAD_PAGE.toString());
            }
            // These selectors match every accordion on the page, bonus ones included, and titles
            // not matched below are skipped. The loop runs over the title count and indexes blocks
            // with the same i.
            ArrayList serviceTitles = this.document.M(".ac_block_title");
            Intrinsics.b(serviceTitles, "document.select(\".ac_block_title\")");
            ArrayList serviceBlocks = this.document.M("div.ac_block");
            Intrinsics.b(serviceBlocks, "document.select(\"div.ac_block\")");
            int serviceCount = serviceTitles.size();
            for (int i = 0; i < serviceCount; i++) {
                String title = ((n.b.h.i_2) serviceTitles.get(i)).O();
                n.b.h.i_2 block = (n.b.h.i_2) serviceBlocks.get(i);
                if (title != null) {
                    // Only the mail bag titles fall through to the EMAIL entry below the switch
                    switch (title.hashCode()) {
                        // Case constants are the String.hashCode() values of the labels, and
                        // equals() guards against collisions. Changing or adding a label needs its
                        // hash constant changed too, or the title falls to default and is dropped.
                        case -1799348527:
                            if (title.equals("Mailbag")) {
                                break;
                            }
                            continue;
                        case -1502637879:
                            if (title.equals("Bolsa Correo")) {
                                break;
                            }
                            continue;
                        // Both daily labels, with and without LTE, map to DAILY, just as
                        // Navegación and Navegación promocional both map to BONUS.
                        case -1480056191:
                            if (title.equals("Bolsa Diaria")) {
                                ArrayList<DataPackage> packages = this.services;
                                Intrinsics.b(block, "it");
                                packages.add(parseService(block, title, PackageType.DAILY));
                            }
                            continue;
                        case -1462197978:
                            if (title.equals("Navegaci\u00f3n Nacional") || title.equals("Navegaci\u00f3n Nacional")) {
                                ArrayList<DataPackage> packages = this.services;
                                Intrinsics.b(block, "it");
                                packages.add(parseService(block, title, PackageType.NATIONAL));
                            }
                            continue;
                        case -293986435:
                            if (title.equals("Paquete de Navegaci\u00f3n") || title.equals("Paquete de Navegaci\u00f3n")) {
                                ArrayList<DataPackage> packages = this.services;
                                Intrinsics.b(block, "it");
                                packages.add(parseService(block, title, PackageType.INTERNET));
                            }
                            continue;
                        case 305614557:
                            if (title.equals("Navegaci\u00f3n")) {
                                ArrayList<DataPackage> packages = this.services;
                                Intrinsics.b(block, "it");
                                packages.add(parseService(block, title, PackageType.BONUS));
                            }
                            continue;
                        case 1360109756:
                            if (title.equals("Navegaci\u00f3n promocional")) {
                                ArrayList<DataPackage> packages = this.services;
                                Intrinsics.b(block, "it");
                                packages.add(parseService(block, title, PackageType.BONUS));
                            }
                            continue;
                        case 1779477918:
                            if (title.equals("Bolsa Diaria LTE")) {
                                ArrayList<DataPackage> packages = this.services;
                                Intrinsics.b(block, "it");
                                packages.add(parseService(block, title, PackageType.DAILY));
                            }
                            continue;
                        case 1981434874:
                            if (title.equals("Navegaci\u00f3n LTE") || title.equals("Navegaci\u00f3n LTE")) {
                                ArrayList<DataPackage> packages = this.services;
                                Intrinsics.b(block, "it");
                                packages.add(parseService(block, title, PackageType.LTE));
                            }
                            continue;
                        default:
                            continue;
                    }
                    ArrayList<DataPackage> packages = this.services;
                    Intrinsics.b(block, "it");
                    packages.add(parseService(block, title, PackageType.EMAIL));
                }
            }
            Log.d("", "");
            return;
        }
        Intrinsics.f("document");
        throw null;
    }

    public final ArrayList<DataPackage> getServices() {
        return this.services;
    }

    public final g getDocument() {
        return this.document;
    }

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    /**
     * Builds one package from an accordion block. get(0) throws IndexOutOfBoundsException when the
     * block has no div.charts_data, and that exception aborts the whole constructor.
     */
    public final DataPackage parseService(n.b.h.i_2 block, String title, PackageType packageType) {
        n_2 chart = block.M("div.charts_data").get(0).C(0);
        String value = chart.d("data-text");
        String unit = chart.d("data-info");
        String percent = chart.d("data-percent");
        String expireDate = block.M("div.expires_date").j();
        String expireHour = block.M("div.expires_hours").j();
        String expireExact = block.M("span.date_value").j();
        Iterator<n.b.h.i_2> iterator = block.M(".network_all_cero, .network_all").iterator();
        // Defaults used when the block has no network line: amount 0 in unit B.
        String allValue = "0";
        String lteValue = "0";
        String allUnit = "B";
        String lteUnit = "B";
        while (iterator.hasNext()) {
            String text = iterator.next().O();
            Intrinsics.b(text, "text");
            // Split on single spaces. Lower-casing below uses the default locale.
            List<String> parts = j_2.z(text, new String[]{" "}, false, 0);
            Locale locale = Locale.getDefault();
            Intrinsics.b(locale, "Locale.getDefault()");
            String lowerCase = text.toLowerCase(locale);
            Intrinsics.b(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
            // A line passing the 4g check, or the lte check with at least two parts, sets the LTE
            // pair. Other lines with at least two parts set the all-network pair, and shorter ones
            // are ignored. A later line overwrites an earlier one of the same kind.
            if (!j_2.c(lowerCase, "4g", false, 2)) {
                Locale locale2 = Locale.getDefault();
                Intrinsics.b(locale2, "Locale.getDefault()");
                String lowerCase2 = text.toLowerCase(locale2);
                Intrinsics.b(lowerCase2, "(this as java.lang.String).toLowerCase(locale)");
                if (!j_2.c(lowerCase2, "lte", false, 2) || parts.size() < 2) {
                    if (parts.size() >= 2) {
                        allUnit = parts.get(f.q(parts));
                        allValue = parts.get(f.q(parts) - 1);
                    }
                    continue;
                }
            }
            lteUnit = parts.get(f.q(parts));
            lteValue = parts.get(f.q(parts) - 1);
        }
        long time = this.fetchTime;
        Intrinsics.b(percent, "percent");
        // Any figure for which e_2.a.L returns null becomes 0.0 instead of failing the page.
        Double parsedPercent = e_2.a.L(percent);
        double percentage = parsedPercent != null ? parsedPercent.doubleValue() : 0.0d;
        Intrinsics.b(value, "value");
        Double parsedValue = e_2.a.L(value);
        double amount = parsedValue != null ? parsedValue.doubleValue() : 0.0d;
        Intrinsics.b(unit, "unit");
        Intrinsics.b(expireDate, "expireDate");
        Intrinsics.b(expireHour, "expireHour");
        Intrinsics.b(expireExact, "expireExact");
        Double parsedLte = e_2.a.L(lteValue);
        double lteAmount = parsedLte != null ? parsedLte.doubleValue() : 0.0d;
        // Units falling under the j_2.n check revert to B, the same default as above.
        if (j_2.n(lteUnit)) {
            lteUnit = "B";
        }
        Double parsedAll = e_2.a.L(allValue);
        double allAmount = parsedAll != null ? parsedAll.doubleValue() : 0.0d;
        if (j_2.n(allUnit)) {
            allUnit = "B";
        }
        return new DataPackage(time, title, packageType, percentage, amount, unit, expireDate, expireHour, expireExact, lteAmount, lteUnit, allAmount, allUnit);
    }

    public final ArrayList<Saldo> getBalances() {
        return this.balances;
    }

    public final long getFetchTime() {
        return this.fetchTime;
    }
}

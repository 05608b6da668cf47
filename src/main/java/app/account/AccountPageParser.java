/*
 * Scrapes an account page already parsed by jsoup into an account number, a list of Saldo balances
 * and a list of DataPackage services, all read once in the constructor and then exposed through
 * getters. The constructor reads the footer for the number, then the detail blocks, then two
 * accordions of minutes and SMS. It fails with a BAD_PAGE IllegalStateException if the number is
 * empty or no balance was found. Only after that does it walk every accordion title, map known
 * titles to a PackageType and hand each block to parseService. parseService turns the chart and
 * network rows into one DataPackage stamped with the shared fetch time.
 */
package app.account;

import android.util.Log;

import app.data.model.DataPackage;
import app.data.model.PageStatus;
import app.data.model.PackageType;
import app.data.model.Saldo;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;


import org.jsoup.nodes.Document;
import org.jsoup.nodes.Node;

public final class AccountPageParser {
    /**
     * Text of the footer's first column value; never empty once the constructor returns.
     */
    public final String accountNumber;
    /**
     * Filled in page order: detail blocks first, then the multiAccordion1 entries, then the
     * multiAccordion ones; the constructor guarantees at least one entry.
     */
    public final ArrayList<Saldo> balances;
    public final Document document;
    /**
     * Wall-clock milliseconds taken when construction starts; parseService stamps this same value
     * on every DataPackage, so all packages of one page share it.
     */
    public final long fetchTime;
    /**
     * Filled after balances, one entry per accordion title that equals a known name; may be empty.
     */
    public final ArrayList<DataPackage> services;

    public AccountPageParser(Document document) {
        if (document != null) {
            this.document = document;
            this.fetchTime = System.currentTimeMillis();
            // jsoup's text() joins the text of every matched element, so several footer matches
            // give their combined text rather than an error.
            this.accountNumber = this.document.select(".mad_row_footer .col1 .cvalue").text();
            this.balances = new ArrayList<>();
            this.services = new ArrayList<>();
            Intrinsics.checkNotNullExpressionValue(this.accountNumber, "num");
            // An empty number stops parsing here, before any balance or service is read.
            if (this.accountNumber.length() == 0) {
                throw new IllegalStateException(PageStatus.BAD_PAGE.toString());
            }
            // Each detail block yields one Saldo from its header label, header value and footer
            // expiry; blocks with an empty label are skipped.
            ArrayList detailBlocks = this.document.select("div.myaccount_details_block");
            Intrinsics.checkNotNullExpressionValue(detailBlocks, "document.select(\"div.myaccount_details_block\")");
            int size = detailBlocks.size();
            for (int i = 0; i < size; i++) {
                String type = ((org.jsoup.nodes.Element) detailBlocks.get(i)).select("div.mad_row_header div.col1 span.label").text();
                Intrinsics.checkNotNullExpressionValue(type, "type");
                if (type.length() != 0) {
                    String saldo = ((org.jsoup.nodes.Element) detailBlocks.get(i)).select("div.mad_row_header div.col2 span.cvalue").text();
                    String expiry = ((org.jsoup.nodes.Element) detailBlocks.get(i)).select("div.mad_row_footer div.col2 span.cvalue").text();
                    ArrayList<Saldo> balanceList = this.balances;
                    Intrinsics.checkNotNullExpressionValue(saldo, "saldo");
                    Intrinsics.checkNotNullExpressionValue(expiry, "expiry");
                    balanceList.add(new Saldo(type, saldo, expiry));
                }
            }
            // Blocks and titles are paired by index, so the page must list at least as many titles
            // as blocks; a missing title throws IndexOutOfBoundsException.
            ArrayList bonusBlocks = this.document.select(".mad_accordion_container #multiAccordion1 .ac_block");
            Intrinsics.checkNotNullExpressionValue(bonusBlocks, "document.select(\".mad_ac\u2026ltiAccordion1 .ac_block\")");
            ArrayList bonusTitles = this.document.select(".mad_accordion_container #multiAccordion1 .ac_block_title");
            int bonusCount = bonusBlocks.size();
            for (int i = 0; i < bonusCount; i++) {
                org.jsoup.nodes.Element block = (org.jsoup.nodes.Element) bonusBlocks.get(i);
                org.jsoup.nodes.Element title = (org.jsoup.nodes.Element) bonusTitles.get(i);
                Intrinsics.checkNotNullExpressionValue(title.text(), "title.text()");
                // A case-sensitive substring test; only the two listed titles add a balance, each
                // reading its figure from a different chart id's data-text attribute, and other
                // titles in this accordion are ignored.
                if (StringsKt.contains(title.text(), "Minutos Nacionales e Internacionales", false)) {
                    String saldo = block.select("#myStat_bonusVOZI").attr("data-text");
                    String expiry = block.select(".expiry_date_right .date_value").text();
                    ArrayList<Saldo> balanceList = this.balances;
                    String name = title.text();
                    Intrinsics.checkNotNullExpressionValue(name, "title.text()");
                    Intrinsics.checkNotNullExpressionValue(saldo, "saldo");
                    Intrinsics.checkNotNullExpressionValue(expiry, "expiry");
                    balanceList.add(new Saldo(name, saldo, expiry));
                } else {
                    Intrinsics.checkNotNullExpressionValue(title.text(), "title.text()");
                    if (StringsKt.contains(title.text(), "SMS Nacionales e Internacionales", false)) {
                        String saldo = block.select("#myStat_bonusSMSI").attr("data-text");
                        String expiry = block.select(".expiry_date_right .date_value").text();
                        ArrayList<Saldo> balanceList = this.balances;
                        String name = title.text();
                        Intrinsics.checkNotNullExpressionValue(name, "title.text()");
                        Intrinsics.checkNotNullExpressionValue(saldo, "saldo");
                        Intrinsics.checkNotNullExpressionValue(expiry, "expiry");
                        balanceList.add(new Saldo(name, saldo, expiry));
                    }
                }
            }
            // Same index pairing as above, for the element with id multiAccordion; any title
            // containing Minutos Nacionales takes the first branch before the SMS test is tried.
            ArrayList nationalBlocks = this.document.select(".mad_accordion_container #multiAccordion .ac_block");
            Intrinsics.checkNotNullExpressionValue(nationalBlocks, "document.select(\".mad_ac\u2026ultiAccordion .ac_block\")");
            ArrayList nationalTitles = this.document.select(".mad_accordion_container #multiAccordion .ac_block_title");
            int nationalCount = nationalBlocks.size();
            for (int i = 0; i < nationalCount; i++) {
                org.jsoup.nodes.Element block = (org.jsoup.nodes.Element) nationalBlocks.get(i);
                org.jsoup.nodes.Element title = (org.jsoup.nodes.Element) nationalTitles.get(i);
                Intrinsics.checkNotNullExpressionValue(title.text(), "title.text()");
                if (StringsKt.contains(title.text(), "Minutos Nacionales", false)) {
                    String saldo = block.select("#myStat_VOZ").attr("data-text");
                    String expiry = block.select(".expiry_date_right .date_value").text();
                    ArrayList<Saldo> balanceList = this.balances;
                    String name = title.text();
                    Intrinsics.checkNotNullExpressionValue(name, "title.text()");
                    Intrinsics.checkNotNullExpressionValue(saldo, "saldo");
                    Intrinsics.checkNotNullExpressionValue(expiry, "expiry");
                    balanceList.add(new Saldo(name, saldo, expiry));
                } else {
                    Intrinsics.checkNotNullExpressionValue(title.text(), "title.text()");
                    if (StringsKt.contains(title.text(), "SMS Nacionales", false)) {
                        String saldo = block.select("#myStat_61").attr("data-text");
                        String expiry = block.select(".expiry_date_right .date_value").text();
                        ArrayList<Saldo> balanceList = this.balances;
                        String name = title.text();
                        Intrinsics.checkNotNullExpressionValue(name, "title.text()");
                        Intrinsics.checkNotNullExpressionValue(saldo, "saldo");
                        Intrinsics.checkNotNullExpressionValue(expiry, "expiry");
                        balanceList.add(new Saldo(name, saldo, expiry));
                    }
                }
            }
            // Checked after all three sources, so one balance from any of them is enough; a page
            // with services but no balances still fails.
            if (this.balances.isEmpty()) {
                throw new IllegalStateException(PageStatus.BAD_PAGE.toString());
            }
            // These selectors match every accordion title and block on the page, including those
            // already read for balances; titles and blocks are again paired by index, and the loop
            // runs over the title count.
            ArrayList serviceTitles = this.document.select(".ac_block_title");
            Intrinsics.checkNotNullExpressionValue(serviceTitles, "document.select(\".ac_block_title\")");
            ArrayList serviceBlocks = this.document.select("div.ac_block");
            Intrinsics.checkNotNullExpressionValue(serviceBlocks, "document.select(\"div.ac_block\")");
            int serviceCount = serviceTitles.size();
            for (int i = 0; i < serviceCount; i++) {
                String title = ((org.jsoup.nodes.Element) serviceTitles.get(i)).text();
                org.jsoup.nodes.Element block = (org.jsoup.nodes.Element) serviceBlocks.get(i);
                if (title != null) {
                    // Only the mail bag titles fall through to the EMAIL entry below the switch
                    switch (title.hashCode()) {
                        // Each case compares the title's hash and then confirms with equals; a
                        // hash hit that fails equals moves on to the next title without adding
                        // anything.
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
                        case -1480056191:
                            if (title.equals("Bolsa Diaria")) {
                                ArrayList<DataPackage> packages = this.services;
                                Intrinsics.checkNotNullExpressionValue(block, "it");
                                packages.add(parseService(block, title, PackageType.DAILY));
                            }
                            continue;
                        case -1462197978:
                            if (title.equals("Navegaci\u00f3n Nacional") || title.equals("Navegaci\u00f3n Nacional")) {
                                ArrayList<DataPackage> packages = this.services;
                                Intrinsics.checkNotNullExpressionValue(block, "it");
                                packages.add(parseService(block, title, PackageType.NATIONAL));
                            }
                            continue;
                        case -293986435:
                            if (title.equals("Paquete de Navegaci\u00f3n") || title.equals("Paquete de Navegaci\u00f3n")) {
                                ArrayList<DataPackage> packages = this.services;
                                Intrinsics.checkNotNullExpressionValue(block, "it");
                                packages.add(parseService(block, title, PackageType.INTERNET));
                            }
                            continue;
                        case 305614557:
                            // Both Navegación and Navegación promocional map to BONUS.
                            if (title.equals("Navegaci\u00f3n")) {
                                ArrayList<DataPackage> packages = this.services;
                                Intrinsics.checkNotNullExpressionValue(block, "it");
                                packages.add(parseService(block, title, PackageType.BONUS));
                            }
                            continue;
                        case 1360109756:
                            if (title.equals("Navegaci\u00f3n promocional")) {
                                ArrayList<DataPackage> packages = this.services;
                                Intrinsics.checkNotNullExpressionValue(block, "it");
                                packages.add(parseService(block, title, PackageType.BONUS));
                            }
                            continue;
                        case 1779477918:
                            if (title.equals("Bolsa Diaria LTE")) {
                                ArrayList<DataPackage> packages = this.services;
                                Intrinsics.checkNotNullExpressionValue(block, "it");
                                packages.add(parseService(block, title, PackageType.DAILY));
                            }
                            continue;
                        case 1981434874:
                            if (title.equals("Navegaci\u00f3n LTE") || title.equals("Navegaci\u00f3n LTE")) {
                                ArrayList<DataPackage> packages = this.services;
                                Intrinsics.checkNotNullExpressionValue(block, "it");
                                packages.add(parseService(block, title, PackageType.LTE));
                            }
                            continue;
                        default:
                            continue;
                    }
                    ArrayList<DataPackage> packages = this.services;
                    Intrinsics.checkNotNullExpressionValue(block, "it");
                    packages.add(parseService(block, title, PackageType.EMAIL));
                }
            }
            Log.d("", "");
            return;
        }
        // A null document throws from the Kotlin null check, so no field is set in that case.
        Intrinsics.checkNotNullParameter(null, "document");
        throw null;
    }

    public final ArrayList<DataPackage> getServices() {
        return this.services;
    }

    public final Document getDocument() {
        return this.document;
    }

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    /**
     * Builds one DataPackage from a service block: the first child node of the first
     * div.charts_data supplies value (data-text), unit (data-info) and percent (data-percent),
     * three text fields give the expiry, and the network rows give separate LTE and all-network
     * amounts. Throws if the block has no charts_data div or that div has no child nodes.
     */
    public final DataPackage parseService(org.jsoup.nodes.Element block, String title, PackageType packageType) {
        Node chart = block.select("div.charts_data").get(0).childNode(0);
        String value = chart.attr("data-text");
        String unit = chart.attr("data-info");
        String percent = chart.attr("data-percent");
        String expireDate = block.select("div.expires_date").text();
        String expireHour = block.select("div.expires_hours").text();
        String expireExact = block.select("span.date_value").text();
        // Both network row classes are read in document order; each row overwrites the earlier
        // values of its kind, so the last LTE row and the last other row win.
        Iterator<org.jsoup.nodes.Element> iterator = block.select(".network_all_cero, .network_all").iterator();
        // These defaults of 0 and B are what the package reports when no network row is found.
        String allValue = "0";
        String lteValue = "0";
        String allUnit = "B";
        String lteUnit = "B";
        while (iterator.hasNext()) {
            String text = iterator.next().text();
            Intrinsics.checkNotNullExpressionValue(text, "text");
            // Rows are split on single spaces and the last two parts are taken as value and unit;
            // for example LTE 2.5 GB splits into three parts, lowercases to contain lte, so
            // lteValue becomes 2.5 and lteUnit GB.
            List<String> parts = StringsKt.split(text, new String[]{" "}, false, 0);
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            String lowerCase = text.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
            // A row containing 4g goes to the LTE values without the two-part check, so a one-word
            // 4g row throws IndexOutOfBoundsException; a row containing lte needs at least two
            // parts, otherwise it is handled like any other row.
            if (!StringsKt.contains(lowerCase, "4g", false)) {
                Locale locale2 = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale2, "Locale.getDefault()");
                String lowerCase2 = text.toLowerCase(locale2);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "(this as java.lang.String).toLowerCase(locale)");
                if (!StringsKt.contains(lowerCase2, "lte", false) || parts.size() < 2) {
                    // Rows with fewer than two parts leave the all-network values unchanged.
                    if (parts.size() >= 2) {
                        allUnit = parts.get(CollectionsKt.getLastIndex(parts));
                        allValue = parts.get(CollectionsKt.getLastIndex(parts) - 1);
                    }
                    continue;
                }
            }
            lteUnit = parts.get(CollectionsKt.getLastIndex(parts));
            lteValue = parts.get(CollectionsKt.getLastIndex(parts) - 1);
        }
        long time = this.fetchTime;
        Intrinsics.checkNotNullExpressionValue(percent, "percent");
        // Any figure for which toDoubleOrNull returns null becomes 0.0 instead of failing the page.
        Double parsedPercent = kotlin.text.StringsKt.toDoubleOrNull(percent);
        double percentage = parsedPercent != null ? parsedPercent.doubleValue() : 0.0d;
        Intrinsics.checkNotNullExpressionValue(value, "value");
        Double parsedValue = kotlin.text.StringsKt.toDoubleOrNull(value);
        double amount = parsedValue != null ? parsedValue.doubleValue() : 0.0d;
        Intrinsics.checkNotNullExpressionValue(unit, "unit");
        Intrinsics.checkNotNullExpressionValue(expireDate, "expireDate");
        Intrinsics.checkNotNullExpressionValue(expireHour, "expireHour");
        Intrinsics.checkNotNullExpressionValue(expireExact, "expireExact");
        Double parsedLte = kotlin.text.StringsKt.toDoubleOrNull(lteValue);
        double lteAmount = parsedLte != null ? parsedLte.doubleValue() : 0.0d;
        // Units falling under the isBlank check revert to B, the same default as above.
        if (StringsKt.isBlank(lteUnit)) {
            lteUnit = "B";
        }
        Double parsedAll = kotlin.text.StringsKt.toDoubleOrNull(allValue);
        double allAmount = parsedAll != null ? parsedAll.doubleValue() : 0.0d;
        if (StringsKt.isBlank(allUnit)) {
            allUnit = "B";
        }
        // The LTE amount and unit are passed before the all-network pair.
        return new DataPackage(time, title, packageType, percentage, amount, unit, expireDate, expireHour, expireExact, lteAmount, lteUnit, allAmount, allUnit);
    }

    public final ArrayList<Saldo> getBalances() {
        return this.balances;
    }

    public final long getFetchTime() {
        return this.fetchTime;
    }
}

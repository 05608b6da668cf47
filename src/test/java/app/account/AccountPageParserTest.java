/*
 * Builds account pages by hand, parses them with Jsoup and checks what AccountPageParser reads
 * from them: the account number, the balance rows, and the data packages with their per-network
 * amounts. A page without a number must fail in the constructor with an IllegalStateException
 * whose message is the text of PageStatus.BAD_PAGE.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.data.model.DataPackage;
import app.data.model.PackageType;
import app.data.model.PageStatus;
import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class AccountPageParserTest {

    /**
     * Builds one package block: a title, then the chart data (amount, unit and percent), the given
     * network lines, a fixed expiry of 3 días and a date value. An empty networks string leaves
     * out the per-network lines.
     */
    static String block(String title, String text, String unit, String percent, String networks) {
        return "<div class='ac_block_title'>" + title + "</div><div class='ac_block'>"
                + "<div class='charts_data'><div data-text='" + text + "' data-info='" + unit + "' data-percent='" + percent + "'></div></div>"
                + networks + "<div class='expires_date'>3</div><div class='expires_hours'>días</div>"
                + "<span class='date_value'>20/12/2026 10:00 AM</span></div>";
    }

    @Test
    public void readsNumberBalancesBonusesAndPackages() {
        // The number sits in a col1 cvalue, the main balance sits in the details block and an SMS
        // row sits in the accordion, followed by three package blocks. The last of these blocks
        // has a title the parser does not know.
        String page = "<div class='mad_row_footer'><div class='col1'><span class='cvalue'>55123456</span></div></div>"
                + "<div class='myaccount_details_block'><div class='mad_row_header'><div class='col1'><span class='label'>Saldo principal</span></div>"
                + "<div class='col2'><span class='cvalue'>120.50 CUP</span></div></div>"
                + "<div class='mad_row_footer'><div class='col2'><span class='cvalue'>01/01/2027</span></div></div></div>"
                + "<div class='mad_accordion_container'><div id='multiAccordion'>"
                + "<div class='ac_block_title'>SMS Nacionales</div><div class='ac_block'><div id='myStat_61' data-text='20'></div>"
                + "<div class='expiry_date_right'><span class='date_value'>05/01/2027</span></div></div></div></div>"
                + block("Paquete de Navegación", "1.5", "GB", "60", "<div class='network_all'>Todas las redes 1 GB</div><div class='network_all_cero'>Solo 4G 512 MB</div>")
                + block("Bolsa Correo", "300", "MB", "100", "")
                + block("Desconocido", "1", "MB", "1", "");
        AccountPageParser parser = new AccountPageParser(Jsoup.parse(page));
        assertEquals("55123456", parser.getAccountNumber());
        // The main balance comes first and the SMS row second, with the row's data-text of 20 as
        // its amount.
        assertEquals(2, parser.getBalances().size());
        assertEquals("120.50 CUP", parser.getBalances().get(0).saldo);
        assertEquals("SMS Nacionales", parser.getBalances().get(1).type);
        assertEquals("20", parser.getBalances().get(1).saldo);
        // Three blocks yield only two services, so the block titled Desconocido is not kept.
        assertEquals(2, parser.services.size());
        DataPackage internet = parser.services.get(0);
        assertEquals(PackageType.INTERNET, internet.type);
        assertEquals(1.5, internet.left, 0);
        assertEquals("GB", internet.unit);
        assertEquals(60, internet.percent, 0);
        // The network lines are split into amounts: "Todas las redes 1 GB" gives left3g 1, and
        // "Solo 4G 512 MB" gives leftLte 512 with unit MB.
        assertEquals(1, internet.left3g, 0);
        assertEquals(512, internet.leftLte, 0);
        assertEquals("MB", internet.leftLteUnit);
        assertEquals(PackageType.EMAIL, parser.services.get(1).type);
    }

    @Test
    public void pageWithoutNumberIsBadPage() {
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> new AccountPageParser(Jsoup.parse("<html><body>Login</body></html>")));
        assertEquals(PageStatus.BAD_PAGE.toString(), e.getMessage());
    }
}

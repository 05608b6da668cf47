/*
 * Feeds small HTML pages to the portal parsers through Jsoup and checks what they extract.
 * HomeParser must yield typed entries from the cards and the home flag. CsrfErrorParser must yield
 * the csrf token and the message inside a toastr error call.
 */
package app.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.account2.AccountField;
import org.jsoup.Jsoup;
import org.junit.Test;

public class PortalParsersTest {

    /**
     * Builds one card: the title sits in an h5 and the value in a p, inside a div with class "col
     * s12 m6".
     */
    static String card(String title, String body) {
        return "<div class='col s12 m6'><h5>" + title + "</h5><p>" + body + "</p></div>";
    }

    @Test
    public void homeParserReadsCardsAndHogarFlag() {
        // Two cards give two entries, and the title "Usuario" maps to AccountField.USERNAME.
        HomeParser plain = new HomeParser(Jsoup.parse(card("Usuario", "ana@nauta.com.cu") + card("Saldo disponible", "25.00 CUP")));
        assertEquals(2, plain.entries.size());
        assertEquals(AccountField.USERNAME, plain.entries.get(0).type);
        assertEquals("25.00 CUP", plain.entries.get(1).value);
        assertFalse(plain.homeFlag);
        // A card whose body mentions Hogar sets homeFlag.
        assertTrue(new HomeParser(Jsoup.parse(card("Oferta", "Nauta Hogar 30 h"))).homeFlag);
    }

    @Test
    public void csrfErrorParserReadsTokenAndToastrMessage() {
        // The first script holds no toastr call; the message sits in an li of class msg_error
        // inside the string passed to toastr.error.
        String page = "<form><input name='csrf' value='tok123'></form><script>var a = 1;</script>"
                + "<script>toastr.error('<ul><li class=\"msg_error\">Captcha incorrecto</li></ul>');</script>";
        CsrfErrorParser parser = new CsrfErrorParser(Jsoup.parse(page));
        assertEquals("tok123", parser.csrfToken);
        assertEquals("Captcha incorrecto", parser.extractErrorMessage());
        // A page with no toastr script yields an empty message, not null.
        assertEquals("", new CsrfErrorParser(Jsoup.parse("<input name='csrf' value='x'>")).extractErrorMessage());
    }
}

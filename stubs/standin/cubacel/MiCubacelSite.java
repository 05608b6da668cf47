/*
 * Stand-in for the Mi Cubacel web site (https://mi.cubacel.net on ports 443 and 8443), which can't be
 * had here: a small HTTP server on this machine, written from what the app's AccountApi, CubacelBuyApi,
 * AccountPageParser and OfferFinder send and read. It serves the login form post, the account page and
 * the offers page with its buy and confirm links from its own state: accounts (number, password,
 * balances, minutes and SMS, data packages with expiry) and sessions. Both of the app's base addresses
 * take baseUrl(): the system properties datamax.cubacel.url and datamax.cubacel.login.url.
 */
package standin.cubacel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Every request runs through handle, which holds the site's lock, shared with the Account methods,
 * for the whole exchange, so accounts, sessions and balances change one request at a time. A good
 * login post maps a fresh random session id to the number and redirects to the account page; other
 * paths find their account through that cookie and redirect to login without one, but confirm
 * answers 403. Confirm charges MAIN_BALANCE, or answers 402 when it is short: INTERNET_1_GB bought
 * with 300 CUP leaves 50.00 and grants 1 GB, plus a bonus of 1 GB and, on LTE accounts only, 1.5
 * GB on 4G.
 */
public final class MiCubacelSite {
    public static final String LOGIN_PATH = "/login/Login";
    public static final String ACCOUNT_PATH = "/primary/_-ijqJlSHh";
    public static final String OFFERS_PATH = "/primary/_-il958Ln1";
    static final String BUY_PATH = OFFERS_PATH + "/buy";
    static final String CONFIRM_PATH = OFFERS_PATH + "/confirm";
    static final String MAIN_BALANCE = "Mi Cuenta";
    static final String BONUS_PACKAGE = "Navegaci\u00f3n promocional";
    static final long MB = 1024L * 1024, GB = 1024 * MB, HOUR = 3600_000L, DAY = 24 * HOUR;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", Locale.ENGLISH);

    /** Minutes and SMS: the accordion and stat element the app reads each title from. */
    static final Map<String, String[]> ALLOWANCES = Map.of(
            "Minutos Nacionales", new String[]{"multiAccordion", "myStat_VOZ"},
            "SMS Nacionales", new String[]{"multiAccordion", "myStat_61"},
            "Minutos Nacionales e Internacionales", new String[]{"multiAccordion1", "myStat_bonusVOZI"},
            "SMS Nacionales e Internacionales", new String[]{"multiAccordion1", "myStat_bonusSMSI"});

    /** The offers, with the app's package code names, prices and sizes; the bonus goes to BONUS_PACKAGE. */
    enum Offer {
        INTERNET_400_MB("Paquetes", "Paquete 400 MB", 125, "Paquete de Navegaci\u00f3n", 400 * MB, 0, 400 * MB, 300 * MB, 30 * DAY),
        INTERNET_600_MB("Paquetes", "Paquete 600 MB", 175, "Paquete de Navegaci\u00f3n", 600 * MB, 0, 600 * MB, 800 * MB, 30 * DAY),
        INTERNET_1_GB("Paquetes", "Paquete 1 GB", 250, "Paquete de Navegaci\u00f3n", GB, 0, GB, 1536 * MB, 30 * DAY),
        INTERNET_2_5_GB("Paquetes", "Paquete 2.5 GB", 500, "Paquete de Navegaci\u00f3n", 2560 * MB, 0, 2560 * MB, 3 * GB, 30 * DAY),
        INTERNET_4_GB("Paquetes", "Paquete 4 GB", 750, "Paquete de Navegaci\u00f3n", 4 * GB, 0, 4 * GB, 6 * GB, 30 * DAY),
        LTE_1_GB("Paquetes_LTE", "Paquete 1 GB LTE", 100, "Navegaci\u00f3n LTE", 0, GB, 0, GB, 30 * DAY),
        LTE_2_5_GB("Paquetes_LTE", "Paquete 2.5 GB LTE", 200, "Navegaci\u00f3n LTE", 0, 2560 * MB, 0, 2560 * MB, 30 * DAY),
        LTE_6_5_GB("Paquetes_LTE", "Paquete 6.5 GB", 1000, "Paquete de Navegaci\u00f3n", 6656 * MB, 0, 0, 0, 30 * DAY),
        LTE_10_GB("Paquetes_LTE", "Paquete 10 GB", 1125, "Paquete de Navegaci\u00f3n", 10 * GB, 0, 0, 0, 30 * DAY),
        LTE_14_GB("Paquetes_LTE", "Paquete 14 GB", 1125, "Navegaci\u00f3n LTE", 0, 14 * GB, 0, 14 * GB, 30 * DAY),
        DAILY("Paquetes_LTE", "Bolsa Diaria LTE", 25, "Bolsa Diaria LTE", 0, 200 * MB, 0, 0, DAY),
        MAIL("Bolsas", "Bolsa Correo", 25, "Bolsa Correo", 50 * MB, 0, 0, 0, 30 * DAY);

        final String section, name, title;
        final BigDecimal price;
        final long all, lte, bonusAll, bonusLte, validity;

        Offer(String section, String name, int price, String title, long all, long lte, long bonusAll, long bonusLte, long validity) {
            this.section = section;
            this.name = name;
            this.price = BigDecimal.valueOf(price);
            this.title = title;
            this.all = all;
            this.lte = lte;
            this.bonusAll = bonusAll;
            this.bonusLte = bonusLte;
            this.validity = validity;
        }
    }

    /** A money balance or a count of minutes or SMS, with its expiry. */
    static final class Amount {
        BigDecimal value;
        long expiry;

        Amount(BigDecimal value, long expiry) {
            this.value = value;
            this.expiry = expiry;
        }
    }

    /** Bytes left on all networks and on 4G only, out of the size granted so far. */
    static final class DataPack {
        long all, lte, size, expiry;
    }

    public final class Account {
        public final String number;
        final String password;
        final boolean lte;
        final Map<String, Amount> balances = new LinkedHashMap<>();
        final Map<String, Amount> allowances = new LinkedHashMap<>();
        final Map<String, DataPack> packages = new LinkedHashMap<>();

        Account(String number, String password, boolean lte) {
            this.number = number;
            this.password = password;
            this.lte = lte;
        }

        /** Sets a money balance in CUP: MAIN_BALANCE ("Mi Cuenta") or another one, such as a bonus. */
        public Account setBalance(String type, double amount, int days) {
            synchronized (MiCubacelSite.this) {
                balances.put(type, new Amount(BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP), now() + days * DAY));
            }
            return this;
        }

        /** Sets minutes or SMS under one of the titles of ALLOWANCES. */
        public Account setAllowance(String title, int amount, int days) {
            if (!ALLOWANCES.containsKey(title)) throw new IllegalArgumentException(title);
            synchronized (MiCubacelSite.this) {
                allowances.put(title, new Amount(BigDecimal.valueOf(amount), now() + days * DAY));
            }
            return this;
        }

        /** Adds data under a package title as the account page shows it, used down to the bytes left. */
        public Account addPackage(String title, long all, long lte, long used, long validity) {
            synchronized (MiCubacelSite.this) {
                grant(title, all, lte, validity);
                DataPack pack = packages.get(title);
                if (pack == null) return this;
                long fromAll = Math.min(used, pack.all);
                pack.all -= fromAll;
                pack.lte -= Math.min(used - fromAll, pack.lte);
            }
            return this;
        }

        public BigDecimal balance() {
            synchronized (MiCubacelSite.this) {
                return balances.get(MAIN_BALANCE).value;
            }
        }

        /** Bytes left in the package with this title, 0 when it has none or it has expired. */
        public long left(String title) {
            synchronized (MiCubacelSite.this) {
                DataPack pack = packages.get(title);
                return pack == null || pack.expiry <= now() ? 0 : pack.all + pack.lte;
            }
        }

        boolean offers(Offer offer) {
            return lte || !offer.section.equals("Paquetes_LTE");
        }

        /** Adds data and moves the expiry out to the validity from now; an expired package starts again. */
        void grant(String title, long all, long lte, long validity) {
            if (all + lte == 0) return;
            DataPack pack = packages.get(title);
            if (pack == null || pack.expiry <= now()) {
                pack = new DataPack();
                packages.put(title, pack);
            }
            pack.all += all;
            pack.lte += lte;
            pack.size += all + lte;
            pack.expiry = Math.max(pack.expiry, now() + validity);
        }
    }

    private final int port;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private HttpServer server;

    public MiCubacelSite() {
        this(0);
    }

    /** Port 0 takes any free port. */
    public MiCubacelSite(int port) {
        this.port = port;
    }

    /** An account with its main balance in CUP; lte opens the LTE offers. */
    public synchronized Account addAccount(String number, String password, double balance, boolean lte) {
        Account account = new Account(number, password, lte);
        accounts.put(number, account);
        return account.setBalance(MAIN_BALANCE, balance, 365);
    }

    public synchronized Account account(String number) {
        return accounts.get(number);
    }

    public synchronized void start() throws IOException {
        // Unlike the public site, which is served over HTTPS, this server speaks plain HTTP on the
        // loopback address only; start must run before baseUrl or stop, which both read the server
        // it creates here.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                if (path.equals(LOGIN_PATH) && exchange.getRequestMethod().equals("POST")) {
                    login(exchange, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                    return;
                }
                if (path.equals(LOGIN_PATH)) {
                    send(exchange, 200, "Mi Cubacel", "<form method=\"post\" action=\"" + LOGIN_PATH + "\">"
                            + "<input type=\"hidden\" name=\"language\" value=\"es_ES\"><input name=\"username\">"
                            + "<input type=\"password\" name=\"password\"><input type=\"hidden\" name=\"uword\">"
                            + "<button type=\"submit\">Entrar</button></form>");
                    return;
                }
                Account account = accounts.get(sessions.get(cookies(exchange).get("DRUTT_DSERVER_SESSIONID")));
                Offer offer = null;
                for (Offer each : Offer.values()) {
                    if (each.name().equals(query.get("offer")) && account != null && account.offers(each)) offer = each;
                }
                if (path.equals(CONFIRM_PATH) && account == null) {
                    send(exchange, 403, "Sesi\u00f3n expirada", "<p>Debe autenticarse</p>");
                } else if (account == null) {
                    exchange.getResponseHeaders().add("Location", LOGIN_PATH);
                    send(exchange, 302, "Mi Cubacel", "");
                } else if (path.equals(ACCOUNT_PATH)) {
                    send(exchange, 200, "Mi Cuenta", accountPage(account));
                } else if (path.equals(OFFERS_PATH)) {
                    send(exchange, 200, "Ofertas", offersPage(account));
                } else if (path.equals(BUY_PATH) && offer != null) {
                    send(exchange, 200, offer.name, "<div class=\"offerPresentationProductRow_msdp\"><h4>" + offer.name + "</h4>"
                            + "<p>" + money(offer.price) + "</p>"
                            + "<a class=\"offerPresentationProductBuyLink_msdp button_style link_button\" href=\"" + CONFIRM_PATH + "?offer=" + offer.name() + "\">Confirmar</a>"
                            + "<a class=\"offerPresentationProductBuyLink_msdp button_style link_button\" href=\"" + OFFERS_PATH + "\">Cancelar</a></div>");
                } else if (path.equals(CONFIRM_PATH) && offer != null) {
                    buy(exchange, account, offer);
                } else {
                    send(exchange, 404, "No encontrado", "<p>La p\u00e1gina no existe</p>");
                }
            }
        } finally {
            exchange.close();
        }
    }

    private void login(HttpExchange exchange, Map<String, String> form) throws IOException {
        Account account = accounts.get(form.get("username"));
        if (account == null || !account.password.equals(form.get("password"))) {
            exchange.getResponseHeaders().add("Location", LOGIN_PATH + "?redirectReason=badcredentials");
        } else {
            String session = UUID.randomUUID().toString().replace("-", "");
            sessions.put(session, account.number);
            exchange.getResponseHeaders().add("Set-Cookie", "DRUTT_DSERVER_SESSIONID=" + session + "; Path=/; HttpOnly");
            exchange.getResponseHeaders().add("Set-Cookie", "portaluser=" + account.number + "; Path=/");
            exchange.getResponseHeaders().add("Set-Cookie", "guestUserProfile=false; Path=/");
            exchange.getResponseHeaders().add("Location", ACCOUNT_PATH);
        }
        send(exchange, 302, "Mi Cubacel", "");
    }

    private void buy(HttpExchange exchange, Account account, Offer offer) throws IOException {
        Amount main = account.balances.get(MAIN_BALANCE);
        if (main.value.compareTo(offer.price) < 0) {
            send(exchange, 402, "Saldo insuficiente", "<p>Su saldo no alcanza para " + offer.name + "</p>");
            return;
        }
        main.value = main.value.subtract(offer.price);
        account.grant(offer.title, offer.all, offer.lte, offer.validity);
        account.grant(BONUS_PACKAGE, offer.bonusAll, account.lte ? offer.bonusLte : 0, offer.validity);
        send(exchange, 200, "Compra realizada", "<p>Ha comprado " + offer.name + " por " + money(offer.price) + "</p>");
    }

    private String accountPage(Account account) {
        long now = now();
        StringBuilder page = new StringBuilder("<div class=\"mad_row_footer\"><div class=\"col1\"><span class=\"label\">N\u00famero</span>"
                + "<span class=\"cvalue\">" + escape(account.number) + "</span></div></div>");
        for (Map.Entry<String, Amount> balance : account.balances.entrySet()) {
            if (balance.getValue().expiry <= now) continue;
            page.append("<div class=\"myaccount_details_block\"><div class=\"mad_row_header\"><div class=\"col1\"><span class=\"label\">")
                    .append(escape(balance.getKey())).append("</span></div><div class=\"col2\"><span class=\"cvalue\">")
                    .append(money(balance.getValue().value)).append("</span></div></div><div class=\"mad_row_footer\"><div class=\"col2\">")
                    .append("<span class=\"cvalue\">").append(date(balance.getValue().expiry)).append("</span></div></div></div>");
        }
        page.append("<div class=\"mad_accordion_container\">");
        for (String accordion : new String[]{"multiAccordion", "multiAccordion1"}) {
            page.append("<div id=\"").append(accordion).append("\">");
            for (Map.Entry<String, Amount> allowance : account.allowances.entrySet()) {
                String[] place = ALLOWANCES.get(allowance.getKey());
                if (!place[0].equals(accordion) || allowance.getValue().expiry <= now) continue;
                page.append("<div class=\"ac_block_title\">").append(allowance.getKey()).append("</div><div class=\"ac_block\"><div id=\"")
                        .append(place[1]).append("\" data-text=\"").append(allowance.getValue().value.toPlainString())
                        .append("\"></div><div class=\"expiry_date_right\"><span class=\"date_value\">")
                        .append(date(allowance.getValue().expiry)).append("</span></div></div>");
            }
            page.append("</div>");
        }
        page.append("</div><div class=\"mad_accordion_container\">");
        for (Map.Entry<String, DataPack> entry : account.packages.entrySet()) {
            DataPack pack = entry.getValue();
            if (pack.expiry <= now) continue;
            String[] left = size(pack.all + pack.lte);
            long hours = (pack.expiry - now) / HOUR;
            page.append("<div class=\"ac_block_title\">").append(escape(entry.getKey())).append("</div><div class=\"ac_block\">")
                    .append("<div class=\"charts_data\"><div data-text=\"").append(left[0]).append("\" data-info=\"").append(left[1])
                    .append("\" data-percent=\"").append((pack.size - pack.all - pack.lte) * 100 / pack.size).append("\"></div></div>");
            if (pack.all > 0) page.append("<div class=\"network_all\">Todas las redes ").append(String.join(" ", size(pack.all))).append("</div>");
            if (pack.lte > 0) page.append("<div class=\"network_all_cero\">Solo 4G ").append(String.join(" ", size(pack.lte))).append("</div>");
            page.append("<div class=\"expires_date\">").append(hours >= 24 ? hours / 24 : hours).append("</div><div class=\"expires_hours\">")
                    .append(hours >= 24 ? "d\u00edas" : "horas").append("</div><span class=\"date_value\">").append(date(pack.expiry))
                    .append("</span></div>");
        }
        return page.append("</div>").toString();
    }

    private String offersPage(Account account) {
        StringBuilder page = new StringBuilder();
        for (String section : new String[]{"Paquetes", "Paquetes_LTE", "Bolsas"}) {
            if (section.equals("Paquetes_LTE") && !account.lte) continue;
            page.append("<div class=\"offerPresentationServiceRow_msdp\"><h3 class=\"product_block_title\">").append(section).append("</h3>");
            for (Offer offer : Offer.values()) {
                if (!offer.section.equals(section)) continue;
                page.append("<div class=\"offerPresentationProductRow_msdp product_block\"><div class=\"offerPresentationProductName_msdp\"><h4>")
                        .append(offer.name).append("</h4></div><div class=\"offerPresentationProductPrice_msdp\">").append(money(offer.price))
                        .append("</div><a class=\"offerPresentationProductBuyLink_msdp button_style link_button\" href=\"")
                        .append(BUY_PATH).append("?offer=").append(offer.name()).append("\">Comprar</a></div>");
            }
            page.append("</div>");
        }
        return page.toString();
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString() + " CUP";
    }

    static String date(long millis) {
        return DATE.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    /** A byte count as value and unit, e.g. {"1.5", "GB"}. */
    static String[] size(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        long scale = 1;
        while (unit < 3 && bytes >= scale * 1024) {
            unit++;
            scale *= 1024;
        }
        BigDecimal value = BigDecimal.valueOf(bytes).divide(BigDecimal.valueOf(scale), 2, RoundingMode.HALF_UP);
        return new String[]{value.stripTrailingZeros().toPlainString(), units[unit]};
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    static Map<String, String> cookies(HttpExchange exchange) {
        Map<String, String> cookies = new HashMap<>();
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String cookie : header.split(";")) {
                int equals = cookie.indexOf('=');
                if (equals > 0) cookies.put(cookie.substring(0, equals).trim(), cookie.substring(equals + 1).trim());
            }
        }
        return cookies;
    }

    static void send(HttpExchange exchange, int status, String title, String body) throws IOException {
        byte[] bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

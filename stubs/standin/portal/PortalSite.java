/*
 * Stand-in for the portal web site (https://www.portal.elvetix.cu) that the app's portal account
 * manager talks to. It is a small HTTP server on this machine (the JDK's com.sun.net.httpserver)
 * that serves only the pages and form posts the app's requests send and its parsers read: the login
 * page with its csrf token and session cookie, the captcha image, the login post, the user-info home
 * cards, recharge with card codes, balance transfer, the Hogar payment and both password changes.
 * It keeps its own accounts, card codes, sessions and captchas in memory. The app reaches it when
 * the system property datamax.portal.url holds baseUrl().
 */
package standin.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class PortalSite {

    static final String LOGIN = "/user/login/es-es";
    static final String HOME = "/useraaa/user_info";
    static final String COOKIE = "portal_session";
    static final String CAPTCHA_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    static final long HOGAR_FEE = 25000;
    static final long HOUR_PRICE = 2500;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static final class Account {
        final String user;
        String password;
        String emailPassword;
        long balance;
        final boolean hogar;
        long hogarPaid;
        final int number;
        final LocalDate created = LocalDate.now();

        Account(String user, String password, String emailPassword, long balance, boolean hogar, int number) {
            this.user = user;
            this.password = password;
            this.emailPassword = emailPassword;
            this.balance = balance;
            this.hogar = hogar;
            this.number = number;
        }
    }

    static final class Session {
        final String csrf;
        String captcha;
        Account account;

        Session(String csrf) {
            this.csrf = csrf;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Long> cards = new HashMap<>();
    private final Set<String> usedCards = new HashSet<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String lastCaptcha;
    private HttpServer server;

    public synchronized void start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    // not synchronized: stopping waits for the handler thread, which may be waiting for this lock
    public void stop() {
        server.stop(0);
    }

    public synchronized void addAccount(String user, String password, String emailPassword, double balance, boolean hogar) {
        accounts.put(user, new Account(user, password, emailPassword, cents(balance), hogar, accounts.size() + 1));
    }

    public synchronized void addCard(String code, double amount) {
        cards.put(code, cents(amount));
    }

    public synchronized double balance(String user) {
        return accounts.get(user).balance / 100.0;
    }

    public synchronized double hogarPaid(String user) {
        return accounts.get(user).hogarPaid / 100.0;
    }

    public synchronized String password(String user) {
        return accounts.get(user).password;
    }

    public synchronized String emailPassword(String user) {
        return accounts.get(user).emailPassword;
    }

    /** The text of the captcha that was drawn last, for a test that plays the user reading it. */
    public synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            Map<String, String> form = route.startsWith("POST ") ? readForm(exchange) : new HashMap<>();
            switch (route) {
                case "GET " + LOGIN:
                    send(exchange, 200, loginPage(session(exchange, true), null));
                    break;
                case "POST " + LOGIN:
                    login(exchange, session(exchange, true), form);
                    break;
                case "GET /captcha/":
                    captcha(exchange, session(exchange, true));
                    break;
                case "GET " + HOME:
                case "POST /useraaa/recharge_account":
                case "POST /useraaa/transfer_balance":
                case "POST /useraaa/transfer_nautahogarpaid":
                case "POST /useraaa/change_password":
                case "POST /email/change_password":
                    Session session = session(exchange, false);
                    if (session == null || session.account == null) {
                        redirect(exchange, LOGIN);
                    } else if (route.startsWith("GET ")) {
                        send(exchange, 200, homePage(session));
                    } else if (!session.csrf.equals(form.get("csrf"))) {
                        send(exchange, 200, formPage(session, exchange.getRequestURI().getPath(),
                                error("La solicitud no es válida, recargue la página")));
                    } else {
                        account(exchange, session, route.substring(5), form);
                    }
                    break;
                default:
                    send(exchange, 404, page("No encontrado", "<p>La página no existe.</p>"));
            }
        } finally {
            exchange.close();
        }
    }

    private void login(HttpExchange exchange, Session session, Map<String, String> form) throws IOException {
        String captcha = session.captcha;
        // a captcha serves one attempt only
        session.captcha = null;
        Account account = accounts.get(form.getOrDefault("login_user", ""));
        String message = null;
        if (!session.csrf.equals(form.get("csrf"))) {
            message = "La solicitud no es válida, recargue la página";
        } else if (captcha == null || !captcha.equalsIgnoreCase(form.getOrDefault("captcha", "").trim())) {
            message = "El código de la imagen no es correcto";
        } else if (account == null || !account.password.equals(form.get("password_user"))) {
            message = "El usuario o la contraseña no son correctos";
        }
        if (message != null) {
            send(exchange, 200, loginPage(session, error(message)));
        } else {
            session.account = account;
            redirect(exchange, HOME);
        }
    }

    private void captcha(HttpExchange exchange, Session session) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            text.append(CAPTCHA_LETTERS.charAt(random.nextInt(CAPTCHA_LETTERS.length())));
        }
        session.captcha = text.toString();
        lastCaptcha = session.captcha;
        BufferedImage image = new BufferedImage(160, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setColor(new Color(0xF2F2E6));
        graphics.fillRect(0, 0, 160, 50);
        graphics.setStroke(new BasicStroke(2));
        for (int i = 0; i < 4; i++) {
            graphics.setColor(new Color(0x9FB4C8));
            graphics.drawLine(random.nextInt(160), random.nextInt(50), random.nextInt(160), random.nextInt(50));
        }
        graphics.setColor(new Color(0x1E3A5F));
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        for (int i = 0; i < text.length(); i++) {
            graphics.drawString(String.valueOf(text.charAt(i)), 12 + i * 29, 34 + random.nextInt(10) - 5);
        }
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, png.toByteArray());
    }

    private void account(HttpExchange exchange, Session session, String path, Map<String, String> form) throws IOException {
        Account account = session.account;
        String message = null;
        switch (path) {
            case "/useraaa/recharge_account": {
                String code = form.getOrDefault("recharge_code", "");
                if (usedCards.contains(code)) {
                    message = error("El código de recarga ya fue utilizado");
                } else if (!cards.containsKey(code)) {
                    message = error("El código de recarga no existe");
                } else {
                    account.balance += cards.remove(code);
                    usedCards.add(code);
                }
                break;
            }
            case "/useraaa/transfer_balance":
            case "/useraaa/transfer_nautahogarpaid": {
                boolean pay = path.endsWith("paid");
                Account to = pay ? account : accounts.get(form.getOrDefault("id_cuenta", ""));
                long amount = amount(form.get("transfer"));
                String detail = null;
                if (amount <= 0) {
                    detail = "El importe no es válido";
                } else if (!account.password.equals(form.get("password_user"))) {
                    detail = "La contraseña no es correcta";
                } else if (to == null) {
                    detail = "La cuenta de destino no existe";
                } else if (pay && !account.hogar) {
                    detail = "La cuenta no tiene servicio Hogar";
                } else if (amount > account.balance) {
                    detail = "El saldo disponible no alcanza para ese importe";
                }
                if (detail != null) {
                    message = error(pay ? "El pago no se ha realizado" : "La transferencia no se ha realizado", detail);
                } else if (pay) {
                    account.balance -= amount;
                    account.hogarPaid += amount;
                } else {
                    account.balance -= amount;
                    to.balance += amount;
                }
                break;
            }
            default: {
                boolean email = path.startsWith("/email/");
                String current = email ? account.emailPassword : account.password;
                String password = form.getOrDefault("new_password", "");
                String detail = null;
                if (!current.equals(form.get("old_password"))) {
                    detail = "La contraseña actual no es correcta";
                } else if (password.trim().isEmpty()) {
                    detail = "La contraseña nueva no puede estar vacía";
                } else if (!password.equals(form.get("repeat_new_password"))) {
                    detail = "Las contraseñas nuevas no coinciden";
                }
                if (detail != null) {
                    message = error("La contraseña no se ha cambiado", detail);
                } else if (email) {
                    account.emailPassword = password;
                } else {
                    account.password = password;
                }
            }
        }
        if (message == null) {
            redirect(exchange, HOME);
        } else {
            send(exchange, 200, formPage(session, path, message));
        }
    }

    private Session session(HttpExchange exchange, boolean create) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(COOKIE) && sessions.containsKey(pair[1])) {
                    return sessions.get(pair[1]);
                }
            }
        }
        if (!create) {
            return null;
        }
        String id = token();
        Session session = new Session(token());
        sessions.put(id, session);
        exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; path=/; HttpOnly");
        return session;
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            if (!pair[0].isEmpty()) {
                form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    /** Reads an amount written with a decimal comma, as "25,5"; anything else is 0. */
    private static long amount(String value) {
        try {
            return new BigDecimal(value.trim().replace(',', '.')).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long cents(double amount) {
        return Math.round(amount * 100);
    }

    private static String money(long cents) {
        return String.format("%d.%02d CUP", cents / 100, cents % 100);
    }

    private static String error(String message, String... details) {
        StringBuilder items = new StringBuilder("<ul><li class=\"msg_error\">" + escape(message) + "</li>");
        for (String detail : details) {
            items.append("<li class=\"sub-message\">").append(escape(detail)).append("</li>");
        }
        return "<script>toastr.error('" + items + "</ul>');</script>";
    }

    private static String loginPage(Session session, String error) {
        return page("Iniciar sesión", "<form method=\"post\" action=\"" + LOGIN + "\">"
                + "<input type=\"text\" name=\"login_user\"><input type=\"password\" name=\"password_user\">"
                + "<img src=\"/captcha/\" alt=\"captcha\"><input type=\"text\" name=\"captcha\">"
                + "<input type=\"hidden\" name=\"csrf\" value=\"" + session.csrf + "\">"
                + "<button type=\"submit\" name=\"btn_submit\">Aceptar</button></form>" + (error == null ? "" : error));
    }

    private static String formPage(Session session, String path, String error) {
        return page("Cuenta", "<form method=\"post\" action=\"" + path + "\">"
                + "<input type=\"hidden\" name=\"csrf\" value=\"" + session.csrf + "\">"
                + "<button type=\"submit\" name=\"btn_submit\">Aceptar</button></form>" + error);
    }

    private static String homePage(Session session) {
        Account account = session.account;
        LocalDate lock = account.created.plusYears(1);
        long minutes = account.balance * 60 / HOUR_PRICE;
        StringBuilder cards = new StringBuilder("<input type=\"hidden\" name=\"csrf\" value=\"" + session.csrf + "\">")
                .append("<div class=\"row\"><h4>Información de la cuenta</h4>")
                .append(card("Usuario", account.user))
                .append(card("Fecha de bloqueo", lock.format(DATE)))
                .append(card("Fecha de eliminación", lock.plusMonths(1).format(DATE)))
                .append(card("Tipo de cuenta", "Navegación prepago"))
                .append(card("Tipo de servicio", account.hogar ? "Navegación y Hogar" : "Navegación"))
                .append(card("Saldo disponible", money(account.balance)))
                .append(card("Tiempo disponible de la cuenta", String.format("%02d:%02d:00", minutes / 60, minutes % 60)))
                .append(card("Cuenta de correo", account.user))
                .append("</div>");
        if (account.hogar) {
            cards.append("<div class=\"row\"><h4>Servicio Hogar</h4>")
                    .append(card("Oferta", "Hogar 30 h"))
                    .append(card("Cuota mensual", money(HOGAR_FEE)))
                    .append(card("Velocidad de bajada", "1024 Kbps"))
                    .append(card("Velocidad de subida", "512 Kbps"))
                    .append(card("Teléfono", String.format("7%07d", account.number)))
                    .append(card("Identificador del enlace", String.format("HOG%06d", account.number)))
                    .append(card("Estado del enlace", account.hogarPaid >= HOGAR_FEE ? "Activo" : "Pendiente de pago"))
                    .append(card("Fecha de activación", account.created.format(DATE)))
                    .append(card("Fecha de bloqueo", lock.format(DATE)))
                    .append(card("Fecha de eliminación", lock.plusMonths(1).format(DATE)))
                    .append(card("Bono", money(0)))
                    .append("</div>");
        }
        return page("Información del usuario", cards.toString());
    }

    private static String card(String title, String value) {
        return "<div class=\"col s12 m6\"><div class=\"card\"><h5>" + escape(title) + "</h5><p>" + escape(value) + "</p></div></div>";
    }

    private static String page(String title, String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + content + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }

    private static void send(HttpExchange exchange, int status, String html) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(exchange, status, html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

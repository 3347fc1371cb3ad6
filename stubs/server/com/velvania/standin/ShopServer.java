// Stand-in for the shop's REST server, which can't be had: a small in-memory shop on the JDK's
// HttpsServer that answers the requests the app sends, seeded from
// stubs/server/shop-data.json. Binds the loopback address only and speaks https with the
// self-signed certificate for 127.0.0.1 that the build makes (pom.xml, keytool).
package com.velvania.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;

/**
 * Start with {@code new ShopServer(0)} (0 = a free port) or {@link #start(int)}; {@link #url()} is
 * the app's base URL (".../rest1/"), the region, search and upload paths hang off the host root.
 * Every reply is built from the state in memory; a refused call answers {@code success: false}
 * with a MessageItem list (type 1, an ErrorCode name where one fits, the text).
 */
public final class ShopServer {

    /** The seed file, relative to the working directory (the project root in tests). */
    public static final String DEFAULT_DATA = "stubs/server/shop-data.json";
    /** The key and certificate that the build makes (generate-test-resources), and its password. */
    private static final String KEYSTORE = "target/standin-server.p12";
    private static final char[] KEYSTORE_PASS = "standin".toCharArray();
    private static final Set<String> DEFAULT_PARAMS =
            Set.of("token", "language", "currency", "country_code", "MobileToken");
    private static final Locale TR = new Locale("tr", "TR");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject seed;

    private final Map<String, JsonObject> customers = new LinkedHashMap<>();   // Id -> record
    private final Map<String, String> mobileTokens = new HashMap<>();          // token -> Id
    private final Map<String, JsonObject> products = new LinkedHashMap<>();    // id -> product
    private final Set<String> removed = new LinkedHashSet<>();                 // ids of removed products
    private final List<JsonObject> hopiAccounts = new ArrayList<>();
    private final Map<String, JsonObject> hopiLinks = new HashMap<>();         // Id -> account
    private final Map<String, Set<String>> favorites = new HashMap<>();        // Id -> product ids
    // The session is "c:" + customer Id, or "g:" + token for a guest without a mobile token.
    private final Map<String, Map<String, Double>> carts = new HashMap<>();    // "product|variant" -> count
    private final Map<String, JsonObject> locations = new HashMap<>();
    private final Map<String, JsonObject> deliveryChoices = new HashMap<>();
    private final Map<String, Part> uploads = new HashMap<>();
    private final Map<String, JsonArray> personalizations = new HashMap<>(); // personalization_id -> items given
    private int nextCustomerId;

    public ShopServer(int port) {
        this(port, Paths.get(System.getProperty("velvania.shop.data", DEFAULT_DATA)));
    }

    public ShopServer(int port, Path dataFile) {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();    // lenient: takes the comments
            for (JsonElement c : seed.getAsJsonArray("customers")) {
                JsonObject customer = c.getAsJsonObject().deepCopy();
                customers.put(str(customer, "Id"), customer);
                nextCustomerId = Math.max(nextCustomerId, Integer.parseInt(str(customer, "Id")));
            }
            for (JsonElement p : seed.getAsJsonArray("products")) {
                products.put(str(p.getAsJsonObject(), "id"), p.getAsJsonObject());
            }
            for (JsonElement id : seed.getAsJsonArray("removed_products")) {
                removed.add(id.getAsString());
            }
            for (JsonElement a : seed.getAsJsonArray("hopi_accounts")) {
                JsonObject account = a.getAsJsonObject().deepCopy();
                account.add("applied", new JsonArray());
                hopiAccounts.add(account);
            }
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server = https;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Conscrypt's TLS, as Robolectric installs it as the first security provider for the app: the
     * JDK's own TLS fails its first handshake once Conscrypt comes first.
     */
    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(KEYSTORE))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEYSTORE_PASS);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, KEYSTORE_PASS);
            SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
            tls.init(keys.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static ShopServer start(int port) {
        return new ShopServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The host root, e.g. https://127.0.0.1:PORT/ */
    public String hostUrl() {
        return "https://" + server.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    /** The app's base URL, e.g. https://127.0.0.1:PORT/rest1/ */
    public String url() {
        return hostUrl() + "rest1/";
    }

    /** The site settings (key -> value), which the shop's admin may change or remove. */
    public JsonObject siteSettings() {
        return seed.getAsJsonObject("site_settings");
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer shop = args.length > 1 ? new ShopServer(port, Paths.get(args[1])) : new ShopServer(port);
        System.out.println(shop.url());
        Thread.currentThread().join();
    }

    // region HTTP

    /** A refusal: answered as success false with one message. */
    private static final class Failure extends RuntimeException {
        final String code;

        Failure(String code, String text) {
            super(text);
            this.code = code;
        }
    }

    private static final class Part {
        final String fileName;
        final String type;
        final byte[] content;

        Part(String fileName, String type, byte[] content) {
            this.fileName = fileName;
            this.type = type;
            this.content = content;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] out;
        try {
            List<String> path = new ArrayList<>();
            for (String s : exchange.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) path.add(decode(s));
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String method = exchange.getRequestMethod();
            Object reply;
            synchronized (this) {
                reply = route(method, path, exchange.getRequestURI().getRawQuery(), contentType, body);
            }
            if (reply instanceof Part) {
                type = ((Part) reply).type;
                out = ((Part) reply).content;
            } else if (reply == null) {
                status = 404;
                out = gson.toJson(fail("UnknownError", "Bulunamadı: " + method + " " + path)).getBytes(StandardCharsets.UTF_8);
            } else {
                out = gson.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = gson.toJson(fail("UnknownError", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The reply (JSON, or a Part for a stored upload), or null for an unknown path. */
    private Object route(String method, List<String> path, String query, String contentType, byte[] body) {
        String at = path.size() >= 3 ? String.join("/", path.subList(0, 3)) : String.join("/", path);
        try {
            if (path.size() >= 3 && path.get(0).equals("rest1") && method.equals("POST")) {
                return rest(path.subList(1, path.size()), form(new String(body, StandardCharsets.UTF_8)));
            }
            if (method.equals("GET") && at.equals("srv/service/region") && path.size() >= 5) {
                return region(path.get(3), path.get(4), form(query == null ? "" : query));
            }
            if (method.equals("GET") && at.equals("srv/service/product") && path.size() >= 4
                    && path.get(3).equals("search-json")) {
                return search(path.size() > 4 ? path.get(4) : "");
            }
            if (method.equals("POST") && path.size() == 5
                    && String.join("/", path.subList(0, 4)).equals("conn/product/Personalization/sendImage")) {
                return sendImage(path.get(4), multipart(contentType, body));
            }
            if (method.equals("GET") && path.size() == 3 && path.get(0).equals("conn") && path.get(1).equals("uploads")) {
                return uploads.get(path.get(2));
            }
            if (method.equals("GET") && path.size() == 2 && path.get(0).equals("images")) {
                return placeholderImage(path.get(1));
            }
            return null;
        } catch (Failure f) {
            return fail(f.code, f.getMessage());
        }
    }

    private JsonObject rest(List<String> r, Map<String, String> p) {
        String at = r.get(0) + "/" + r.get(1);
        switch (at) {
            case "mobile/init":
                return ok(seed.get("init").deepCopy(), null);
            case "customer/login":
                return login(p);
            case "customer/facebookCheck":
                return socialLogin(p, "FacebookId");
            case "customer/googleCheck":
                return socialLogin(p, "GoogleId");
            case "customer/forgotPassword":
                return forgotPassword(p);
            case "customer/addCustomers":
                return addCustomer(p);
            case "customer/getFields":
                return r.size() == 4 && r.get(3).equals("MobileApp") ? customerFields(r.get(2)) : null;
            case "auth/login":
                return r.size() == 3 ? authLogin(r.get(2), p) : null;
            case "product/find":
                return findProducts(r.size() > 2 ? r.get(2) : "", p);
            case "product/getComments":
                return comments(p);
            case "cart/addToCart":
                return addToCart(p);
            case "cart/getCart":
                return getCart(p);
            case "mobile/addToFavoriteList":
                return favorite(p, true);
            case "mobile/deleteFromFavoriteList":
                return favorite(p, false);
            case "setting/getSettingByKey":
                return r.size() == 3 ? setting(r.get(2)) : null;
            case "mobile/getCustomer":
                return ok(publicCustomer(requireCustomer(p)), null);
            case "mobile/updateCustomer":
                return updateCustomer(p);
            case "mobile/deleteCustomer":
                return deleteCustomer(p);
            case "hopi/signin":
                return hopiSignin(p);
            case "hopi/setCampaign":
                return hopiSetCampaign(p);
            case "mobile/setLocation":
                return setLocation(p);
            case "mobile/availableDeliveryTimes":
                return ok(slots(session(p), requireLocation(p)), null);
            case "mobile/setDeliveryTime":
                return setDeliveryTime(p);
            default:
                return null;
        }
    }

    // endregion

    // region customers

    private JsonObject login(Map<String, String> p) {
        JsonObject c = findCustomer(p.getOrDefault("email", ""), p.getOrDefault("phone", ""));
        if (c == null || !str(c, "Password").equals(p.getOrDefault("password", ""))) {
            throw new Failure("LOG001", "E-posta, telefon veya şifre hatalı");
        }
        return ok(array(signIn(c)), "Giriş başarılı");
    }

    /** data is the provider's answer as a JSON array; its first object carries id and email. */
    private JsonObject socialLogin(Map<String, String> p, String idField) {
        JsonObject account;
        try {
            JsonElement data = JsonParser.parseString(p.getOrDefault("data", ""));
            account = (data.isJsonArray() ? data.getAsJsonArray().get(0) : data).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure("REQ001", "Eksik veya hatalı bilgi");
        }
        String id = str(account, "id").isEmpty() ? str(account, "userId") : str(account, "id");
        JsonObject c = null;
        for (JsonObject each : customers.values()) {
            if (!id.isEmpty() && id.equals(str(each, idField))) c = each;
        }
        if (c == null) c = findCustomer(str(account, "email"), "");
        if (c == null) throw new Failure("CUS001", "Bu hesapla kayıtlı müşteri bulunamadı");
        if (!id.isEmpty()) c.addProperty(idField, id);
        return ok(array(signIn(c)), "Giriş başarılı");
    }

    private JsonObject forgotPassword(Map<String, String> p) {
        if (findCustomer(p.getOrDefault("email", ""), p.getOrDefault("phone", "")) == null) {
            throw new Failure("CUS001", "Bu bilgilerle kayıtlı müşteri bulunamadı");
        }
        return ok(new JsonArray(), "Şifre yenileme bağlantısı gönderildi");
    }

    /** A new mobile token for the customer, answered in CustomerCheckResponseItem.DataBean form. */
    private JsonObject signIn(JsonObject c) {
        String token = "mt-" + UUID.randomUUID();
        mobileTokens.put(token, str(c, "Id"));
        JsonObject d = new JsonObject();
        d.addProperty("id", str(c, "Id"));
        d.addProperty("name", str(c, "Name"));
        d.addProperty("surname", str(c, "Surname"));
        d.addProperty("email", str(c, "Email"));
        d.addProperty("gender", str(c, "Gender"));
        d.addProperty("birthdate", number(str(c, "BirthdateTimeStamp")).longValue());
        d.addProperty("kvkk", number(str(c, "Kvkk")).intValue());
        d.addProperty("kvkk_approval_time", number(str(c, "KvkkApprovalTime")).longValue());
        d.addProperty("mobile_token", token);
        d.addProperty("cart_total_count", cartCount("c:" + str(c, "Id")));
        return d;
    }

    private JsonObject findCustomer(String email, String phone) {
        String digits = phone.replaceAll("\\D", "");
        for (JsonObject c : customers.values()) {
            if (!email.isBlank() && email.trim().equalsIgnoreCase(str(c, "Email"))) return c;
            String mobile = str(c, "Mobile").replaceAll("\\D", "");
            String shorter = digits.length() < mobile.length() ? digits : mobile;
            if (shorter.length() >= 10 && (mobile.endsWith(digits) || digits.endsWith(mobile))) return c;
        }
        return null;
    }

    private JsonObject requireCustomer(Map<String, String> p) {
        String id = mobileTokens.get(p.getOrDefault("MobileToken", ""));
        if (id == null) throw new Failure("MOB001", "Mobil token geçerli değil");
        return customers.get(id);
    }

    private String session(Map<String, String> p) {
        if (p.getOrDefault("MobileToken", "").isEmpty()) return "g:" + p.getOrDefault("token", "");
        return "c:" + str(requireCustomer(p), "Id");
    }

    private JsonObject publicCustomer(JsonObject c) {
        JsonObject o = c.deepCopy();
        for (String hidden : new String[]{"Password", "PasswordAgain", "FacebookId", "GoogleId"}) o.remove(hidden);
        return o;
    }

    private JsonObject customerFields(String type) {
        JsonObject forms = seed.getAsJsonObject("customer_fields");
        for (String key : forms.keySet()) {
            if (key.equalsIgnoreCase(type)) return ok(forms.get(key).deepCopy(), null);
        }
        throw new Failure("FLD001", "Form bulunamadı: " + type);
    }

    private JsonObject updateCustomer(Map<String, String> p) {
        JsonObject c = requireCustomer(p);
        JsonObject fields = fields(p);
        JsonObject after = c.deepCopy();
        fields.entrySet().forEach(e -> after.add(e.getKey(), e.getValue()));
        requireFields("update", after);
        apply(c, fields);
        return ok(publicCustomer(c), "Bilgileriniz güncellendi");
    }

    private JsonObject addCustomer(Map<String, String> p) {
        JsonObject fields = fields(p);
        requireFields("register", fields);
        JsonObject c = new JsonObject();
        c.addProperty("Id", String.valueOf(nextCustomerId + 1));
        c.addProperty("Kvkk", "0");
        c.addProperty("KvkkApprovalTime", "0");
        apply(c, fields);
        nextCustomerId++;
        customers.put(str(c, "Id"), c);
        String token = "mt-" + UUID.randomUUID();
        mobileTokens.put(token, str(c, "Id"));
        JsonObject d = new JsonObject();
        d.addProperty("CustomerId", str(c, "Id"));
        d.addProperty("MobileToken", token);
        return ok(array(d), "Üyeliğiniz oluşturuldu");
    }

    /** Refuses a record whose values leave a required field of the form blank. */
    private void requireFields(String form, JsonObject values) {
        for (JsonElement f : seed.getAsJsonObject("customer_fields").getAsJsonArray(form)) {
            JsonObject field = f.getAsJsonObject();
            if (str(field, "IsRequired").equals("1") && str(values, str(field, "Key")).isBlank()) {
                throw new Failure("REG001", "Zorunlu alan eksik: " + str(field, "Title"));
            }
        }
    }

    private JsonObject deleteCustomer(Map<String, String> p) {
        String id = str(requireCustomer(p), "Id");
        customers.remove(id);
        mobileTokens.values().removeIf(id::equals);
        favorites.remove(id);
        hopiLinks.remove(id);
        carts.remove("c:" + id);
        locations.remove("c:" + id);
        deliveryChoices.remove("c:" + id);
        return ok(new JsonArray(), "Hesabınız silindi");
    }

    /** The customer's values: the JSON object under data, else the plain form fields. */
    private JsonObject fields(Map<String, String> p) {
        if (p.containsKey("data")) {
            try {
                return JsonParser.parseString(p.get("data")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Failure("REQ001", "Eksik veya hatalı bilgi");
            }
        }
        JsonObject o = new JsonObject();
        p.forEach((k, v) -> {
            if (!DEFAULT_PARAMS.contains(k)) o.addProperty(k, v);
        });
        return o;
    }

    /**
     * Writes the given values (CustomerModel names) into the record after checking them all.
     * Empty values and the model's unset markers (Kvkk -1, times 0) leave a field as it is.
     * Kvkk 1 without an approval time (a consent) stores the approval time as now.
     */
    private void apply(JsonObject c, JsonObject fields) {
        JsonObject changes = new JsonObject();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            String key = e.getKey();
            JsonElement v = e.getValue();
            if (key.equals("Id") || key.equals("FacebookId") || key.equals("GoogleId") || v.isJsonNull()) continue;
            if (key.equals("extraFields") && v.isJsonObject()) {
                JsonObject extra = c.has(key) ? c.getAsJsonObject(key).deepCopy() : new JsonObject();
                v.getAsJsonObject().entrySet().forEach(x -> extra.add(x.getKey(), x.getValue()));
                changes.add(key, extra);
                continue;
            }
            String s = v.isJsonPrimitive() ? v.getAsString().trim() : "";
            if (s.isEmpty() || (key.equals("Kvkk") && s.equals("-1"))
                    || ((key.equals("KvkkApprovalTime") || key.equals("BirthdateTimeStamp")) && number(s).longValue() == 0)) {
                continue;
            }
            changes.add(key, key.equals("BirthdateTimeStamp") ? new JsonPrimitive(number(s).longValue()) : new JsonPrimitive(s));
        }
        String email = str(changes, "Email");
        String mobile = str(changes, "Mobile");
        if (!email.isEmpty() && !email.contains("@")) throw new Failure("CUS004", "Geçerli bir e-posta adresi girin");
        for (JsonObject other : customers.values()) {
            if (other == c) continue;
            if (!email.isEmpty() && email.equalsIgnoreCase(str(other, "Email"))) {
                throw new Failure("CUS002", "Bu e-posta adresi ile kayıtlı bir müşteri var");
            }
            if (!mobile.isEmpty() && mobile.replaceAll("\\D", "").equals(str(other, "Mobile").replaceAll("\\D", ""))) {
                throw new Failure("CUS005", "Bu telefon numarası ile kayıtlı bir müşteri var");
            }
        }
        String password = str(changes, "Password");
        if (!password.isEmpty() && password.length() < 6) throw new Failure("CUS006", "Şifre en az 6 karakter olmalı");
        if (changes.has("PasswordAgain") && !str(changes, "PasswordAgain").equals(password)) {
            throw new Failure("CUS003", "Şifreler uyuşmuyor");
        }
        changes.remove("PasswordAgain");
        if (str(changes, "Kvkk").equals("1") && !changes.has("KvkkApprovalTime")) {
            changes.addProperty("KvkkApprovalTime", String.valueOf(System.currentTimeMillis() / 1000));
        }
        changes.entrySet().forEach(x -> c.add(x.getKey(), x.getValue()));
    }

    private JsonObject authLogin(String user, Map<String, String> p) {
        for (JsonElement u : seed.getAsJsonArray("api_users")) {
            JsonObject apiUser = u.getAsJsonObject();
            if (str(apiUser, "user").equals(user) && str(apiUser, "pass").equals(p.getOrDefault("pass", ""))) {
                String token = "gt-" + UUID.randomUUID();
                JsonObject d = new JsonObject();
                d.addProperty("token", token);
                return ok(array(d), "Misafir oturumu açıldı");
            }
        }
        throw new Failure("API001", "API kullanıcı adı veya şifresi hatalı");
    }

    // endregion

    // region products

    private JsonObject product(String id) {
        // A removed product is refused by its code alone, without a text.
        if (removed.contains(id)) throw new Failure("PRD002", "");
        JsonObject p = products.get(id);
        if (p == null) throw new Failure("PRD001", "Ürün bulunamadı");
        return p;
    }

    /**
     * An inactive product is left out. (is_display_product "1" marks a display-only product, shown
     * in lists without price and cart button.)
     */
    private static boolean displayed(JsonObject p) {
        return !str(p, "is_active").equals("0");
    }

    /**
     * product/find/{id} (one product; hidden ones give an empty list) or the list by product_ids,
     * in catalogue order (not the order asked for).
     */
    private JsonObject findProducts(String id, Map<String, String> p) {
        Set<String> favs = customerFavorites(p);
        List<JsonObject> found = new ArrayList<>();
        if (!id.isEmpty()) {
            found.add(product(id));
        } else if (!p.getOrDefault("product_ids", "").isBlank()) {
            Set<String> ids = new HashSet<>();
            for (String each : p.get("product_ids").split(",")) ids.add(each.trim());
            for (JsonObject each : products.values()) {
                if (ids.contains(str(each, "id"))) found.add(each);
            }
        } else {
            found.addAll(products.values());
        }
        found.removeIf(x -> !displayed(x));
        JsonArray data = new JsonArray();
        for (JsonObject each : found) {
            data.add(productReply(each, flag(p, "fetch_product_detail"), flag(p, "fetch_installment_list"), favs));
        }
        JsonObject reply = ok(data, null);
        if (flag(p, "fetch_filters_for_detail")) {
            JsonArray extra = new JsonArray();
            for (JsonObject each : found) extra.add(each.get("filters").deepCopy());
            reply.add("extra", extra);
        } else if (!flag(p, "no_filter")) {
            reply.add("extra", galleryFilters(found));
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("totalRecordCount", found.size());
        reply.add("summary", summary);
        return reply;
    }

    private Set<String> customerFavorites(Map<String, String> p) {
        String id = mobileTokens.get(p.getOrDefault("MobileToken", ""));
        return id == null ? Set.of() : favorites.getOrDefault(id, Set.of());
    }

    private JsonObject productReply(JsonObject product, boolean detail, boolean installments, Set<String> favs) {
        JsonObject o = product.deepCopy();
        o.remove("filters");
        o.remove("comments");
        if (!detail) {
            o.remove("detail");
            o.remove("document_info");
        }
        if (installments) o.add("credit_card_installments", installments(product));
        o.addProperty("is_favorite", favs.contains(str(product, "id")));
        return (JsonObject) absolute(o);
    }

    /** Each card's plan applied to the price with VAT: total with commission, amount per month. */
    private JsonArray installments(JsonObject product) {
        double base = number(str(product, "price_sell")).doubleValue() * (1 + number(str(product, "vat")).doubleValue() / 100);
        JsonArray cards = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("installment_plans")) {
            JsonObject plan = e.getAsJsonObject().deepCopy();
            JsonArray rows = new JsonArray();
            for (JsonElement r : plan.remove("rates").getAsJsonArray()) {
                JsonObject rate = r.getAsJsonObject();
                int count = rate.get("count").getAsInt();
                double commission = rate.get("commission").getAsDouble();
                double total = base * (1 + commission / 100);
                JsonObject row = new JsonObject();
                row.addProperty("id", str(plan, "card_id") + "-" + count);
                row.addProperty("pos_id", str(plan, "pos_id"));
                row.addProperty("count", count);
                row.addProperty("extra_count", str(rate, "extra_count").isEmpty() ? "0" : str(rate, "extra_count"));
                row.addProperty("commission", String.format(Locale.US, "%.2f", commission));
                row.addProperty("amount", String.format(Locale.US, "%.2f", total / count));
                row.addProperty("total", String.format(Locale.US, "%.2f", total));
                rows.add(row);
            }
            plan.remove("pos_id");
            plan.add("installments", rows);
            cards.add(plan);
        }
        return cards;
    }

    /** FilterItem list of the listed products: one entry per feature, one child per value. */
    private static JsonArray galleryFilters(List<JsonObject> found) {
        Map<String, JsonObject> byFeature = new LinkedHashMap<>();
        for (JsonObject product : found) {
            for (JsonElement e : product.getAsJsonArray("filters")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject item = byFeature.computeIfAbsent(str(f, "id"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", k);
                    o.addProperty("name", str(f, "name"));
                    o.addProperty("select_single", 0);
                    o.add("list", new JsonArray());
                    return o;
                });
                JsonObject child = null;
                for (JsonElement c : item.getAsJsonArray("list")) {
                    if (str(c.getAsJsonObject(), "id").equals(str(f, "value"))) child = c.getAsJsonObject();
                }
                if (child == null) {
                    child = new JsonObject();
                    child.addProperty("id", str(f, "value"));
                    child.addProperty("name", str(f, "value"));
                    child.addProperty("selected", "0");
                    child.addProperty("count", 0);
                    item.getAsJsonArray("list").add(child);
                }
                child.addProperty("count", child.get("count").getAsInt() + 1);
            }
        }
        JsonArray out = new JsonArray();
        byFeature.values().forEach(out::add);
        return out;
    }

    private JsonObject comments(Map<String, String> p) {
        JsonObject product = product(firstOf(p, "product_id", "ProductId", "productId", "id"));
        return ok(product.get("comments").deepCopy(), null);
    }

    private JsonObject search(String word) {
        String wanted = fold(word.trim());
        JsonArray data = new JsonArray();
        for (JsonObject p : products.values()) {
            if (wanted.isEmpty() || !displayed(p) || !fold(str(p, "title")).contains(wanted)) continue;
            JsonObject hit = new JsonObject();
            hit.addProperty("id", str(p, "id"));
            hit.addProperty("title", str(p, "title"));
            hit.addProperty("image", p.has("image") ? str(p.getAsJsonObject("image"), "small") : "");
            data.add(absolute(hit));
        }
        return ok(data, null);
    }

    /** Lower case in Turkish, then the Turkish letters as their plain Latin twins. */
    private static String fold(String s) {
        String lower = s.toLowerCase(TR);
        StringBuilder b = new StringBuilder();
        for (char ch : lower.toCharArray()) {
            int at = "ığüşöçâî".indexOf(ch);
            b.append(at < 0 ? ch : "igusocai".charAt(at));
        }
        return b.toString();
    }

    private Object sendImage(String productId, Map<String, Part> parts) {
        JsonObject product = product(productId);
        boolean takesImage = false;
        if (product.has("personalization")) {
            for (JsonElement e : product.getAsJsonArray("personalization")) {
                takesImage |= str(e.getAsJsonObject(), "type").equals("image");
            }
        }
        if (!takesImage) throw new Failure("PRS001", "Bu ürün görsel kişiselleştirme almıyor");
        Part file = parts.get("file0");
        if (file == null || file.content.length == 0 || !file.type.startsWith("image/")) {
            throw new Failure("PRS002", "Geçerli bir görsel gönderilmedi");
        }
        String name = productId + "-" + (uploads.size() + 1) + "-" + file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, file);
        return ok(new JsonPrimitive(hostUrl() + "conn/uploads/" + name), "Görsel yüklendi");
    }

    /** A seed image's path: a plain PNG of one colour, taken from the name. */
    private Part placeholderImage(String name) {
        if (!seed.toString().contains("\"/images/" + name + "\"")) return null;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Part(name, "image/png", png.toByteArray());
    }

    // endregion

    // region cart and favorites

    private JsonObject addToCart(Map<String, String> form) {
        Map<String, String> p = withData(form);
        String session = session(p);
        JsonObject product = product(firstOf(p, "product_id", "ProductId", "productId"));
        if (!displayed(product)) throw new Failure("PRD001", "Ürün bulunamadı");
        String variantId = firstOf(p, "variant_id", "VariantId", "variantId");
        double count = number(firstOf(p, "count", "Count", "quantity")).doubleValue();
        if (count == 0 && firstOf(p, "count", "Count", "quantity").isEmpty()) count = 1;
        if (!(count > 0)) throw new Failure("CRT001", "Geçersiz adet");
        JsonObject stockOf = product;
        if (product.has("variants") && product.getAsJsonArray("variants").size() > 0) {
            if (variantId.isEmpty()) throw new Failure("CRT002", "Lütfen bir seçenek seçin");
            stockOf = variant(product.getAsJsonArray("variants"), variantId);
            if (stockOf == null) throw new Failure("CRT003", "Seçenek bulunamadı");
        }
        Map<String, Double> cart = carts.computeIfAbsent(session, k -> new LinkedHashMap<>());
        String line = str(product, "id") + "|" + variantId + personalizationKey(product, p);
        double total = cart.getOrDefault(line, 0.0) + count;
        if (!stockOf.get("in_stock").getAsBoolean() || total > number(str(stockOf, "stock")).doubleValue()) {
            throw new Failure("CRT004", "Yeterli stok yok");
        }
        cart.put(line, total);
        JsonObject d = new JsonObject();
        d.addProperty("product_id", str(product, "id"));
        d.addProperty("variant_id", variantId);
        d.addProperty("count", total);
        d.addProperty("cart_total_count", cartCount(session));
        return ok(d, "Ürün sepetinize eklendi");
    }

    /**
     * The values the line gives the product's personalization items (Personalization: [{id, value}]),
     * kept under a personalization id: "|" and that id for the line's key, "" when none is given. A
     * required item left empty refuses the line.
     */
    private String personalizationKey(JsonObject product, Map<String, String> p) {
        Map<String, String> given = new HashMap<>();
        if (!p.getOrDefault("Personalization", "").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(p.get("Personalization")).getAsJsonArray()) {
                given.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "value").trim());
            }
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : product.has("personalization") ? product.getAsJsonArray("personalization") : new JsonArray()) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            String value = given.getOrDefault(str(item, "id"), "");
            if (value.isEmpty() && str(item, "required").equals("1")) {
                throw new Failure("CRT005", "Lütfen kişiselleştirme alanını doldurun: " + str(item, "name"));
            }
            item.addProperty("value", value);
            if (!value.isEmpty()) items.add(item);
        }
        if (items.size() == 0) return "";
        String id = Integer.toHexString(items.toString().hashCode());
        personalizations.put(id, items);
        return "|" + id;
    }

    /** The session's cart lines with their personalization and its price. */
    private JsonObject getCart(Map<String, String> p) {
        JsonArray lines = new JsonArray();
        double personalizationPrice = 0;
        for (Map.Entry<String, Double> e : carts.getOrDefault(session(p), Map.of()).entrySet()) {
            String[] key = e.getKey().split("\\|");
            JsonObject line = new JsonObject();
            line.addProperty("id", key[0]);
            line.addProperty("title", str(products.get(key[0]), "title"));
            line.addProperty("variant_id", key.length > 1 && key[1].matches("\\d+") ? Integer.parseInt(key[1]) : 0);
            line.addProperty("count", e.getValue());
            if (key.length > 2) {
                line.addProperty("personalization_id", key[2]);
                line.add("personalization", personalizations.get(key[2]));
                for (JsonElement item : personalizations.get(key[2])) {
                    personalizationPrice += number(str(item.getAsJsonObject(), "price")) * e.getValue();
                }
            }
            lines.add(line);
        }
        JsonObject d = new JsonObject();
        d.add("products", lines);
        d.addProperty("cart_total_count", cartCount(session(p)));
        d.addProperty("price_personalization", personalizationPrice);
        return ok(d, null);
    }

    private static JsonObject variant(JsonArray variants, String id) {
        for (JsonElement e : variants) {
            JsonObject v = e.getAsJsonObject();
            if (id.equals(str(v, "variant_id"))) return v;
            JsonObject child = v.has("children") ? variant(v.getAsJsonArray("children"), id) : null;
            if (child != null) return child;
        }
        return null;
    }

    private double cartCount(String session) {
        return carts.getOrDefault(session, Map.of()).values().stream().mapToDouble(Double::doubleValue).sum();
    }

    private JsonObject favorite(Map<String, String> form, boolean add) {
        Map<String, String> p = withData(form);
        String customerId = str(requireCustomer(p), "Id");
        JsonObject product = product(firstOf(p, "ProductId", "product_id", "productId"));
        String productId = str(product, "id");
        Set<String> favs = favorites.computeIfAbsent(customerId, k -> new LinkedHashSet<>());
        if (add) {
            favs.add(productId);
        } else if (!favs.remove(productId)) {
            throw new Failure("FAV001", "Ürün favorilerinizde değil");
        }
        return ok(array(productReply(product, false, false, favs)), add ? "Ürün favorilerinize eklendi" : "Ürün favorilerinizden çıkarıldı");
    }

    /** The form fields with those of the JSON object under data, the form the cart and favorite calls send. */
    private static Map<String, String> withData(Map<String, String> form) {
        Map<String, String> p = new LinkedHashMap<>(form);
        try {
            if (form.containsKey("data")) {
                JsonParser.parseString(form.get("data")).getAsJsonObject().entrySet().forEach(e -> p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            }
        } catch (RuntimeException e) {
            throw new Failure("REQ001", "Eksik veya hatalı bilgi");
        }
        return p;
    }

    private JsonObject setting(String key) {
        JsonObject settings = seed.getAsJsonObject("site_settings");
        if (!settings.has(key)) throw new Failure("SET001", "Ayar bulunamadı: " + key);
        JsonObject d = new JsonObject();
        d.add("value", settings.get(key));
        return ok(d, null);
    }

    // endregion

    // region Hopi

    private JsonObject hopiSignin(Map<String, String> p) {
        String customerId = str(requireCustomer(p), "Id");
        String hopi = p.getOrDefault("HopiToken", "");
        String bearer = p.getOrDefault("BearerToken", "");
        if (hopi.isEmpty() && bearer.isEmpty() || "".equals(p.get("HopiToken")) || "".equals(p.get("BearerToken"))) {
            throw new Failure("HOP001", "Hopi bilgileri eksik");    // a token sent blank is refused
        }
        JsonObject account = null;
        for (JsonObject a : hopiAccounts) {
            if ((hopi.isEmpty() || hopi.equals(str(a, "hopi_token"))) && (bearer.isEmpty() || bearer.equals(str(a, "bearer_token")))) {
                account = a;
            }
        }
        if (account == null) throw new Failure("HOP002", "Hopi hesabı doğrulanamadı");
        hopiLinks.put(customerId, account);
        JsonObject d = new JsonObject();
        d.addProperty("coinAmount", account.get("coin_amount").getAsDouble());
        JsonArray campaigns = new JsonArray();
        for (JsonObject c : openCampaigns(account)) {
            JsonObject o = c.deepCopy();
            o.addProperty("isSelected", false);
            o.addProperty("checked", false);
            campaigns.add(o);
        }
        d.add("campaigns", campaigns);
        return ok(d, "Hopi girişi başarılı");
    }

    /** Campaigns not applied yet and not past their finish_date (seconds; empty = no end). */
    private static List<JsonObject> openCampaigns(JsonObject account) {
        List<JsonObject> open = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : account.getAsJsonArray("campaigns")) {
            JsonObject c = e.getAsJsonObject();
            String end = str(c, "finish_date");
            if (!account.getAsJsonArray("applied").contains(c.get("code"))
                    && (end.isEmpty() || number(end).longValue() > now)) {
                open.add(c);
            }
        }
        return open;
    }

    private JsonObject hopiSetCampaign(Map<String, String> p) {
        JsonObject account = hopiLinks.get(str(requireCustomer(p), "Id"));
        if (account == null) throw new Failure("HOP003", "Önce Hopi ile giriş yapın");
        double coin = number(p.getOrDefault("Coin", "0")).doubleValue();
        String code = p.getOrDefault("Campaign", "");
        if (code.equals("null")) code = "";
        double coins = account.get("coin_amount").getAsDouble();
        if (!(coin >= 0) || coin > coins) throw new Failure("HOP004", "Yetersiz Paracık");
        JsonObject campaign = null;
        for (JsonObject c : openCampaigns(account)) {
            if (str(c, "code").equals(code)) campaign = c;
        }
        if (!code.isEmpty() && campaign == null) throw new Failure("HOP005", "Kampanya bulunamadı");
        if (code.isEmpty() && coin == 0) throw new Failure("HOP006", "Kampanya veya Paracık seçilmedi");
        account.addProperty("coin_amount", coins - coin);
        JsonObject d = new JsonObject();
        d.addProperty("coinAmount", coins - coin);
        d.addProperty("usedCoin", coin);
        if (campaign != null) {
            account.getAsJsonArray("applied").add(code);
            d.addProperty("name", str(campaign, "name"));
            d.addProperty("code", code);
            d.addProperty("finish_date", str(campaign, "finish_date"));
        }
        return ok(array(d), "Kampanya uygulandı");
    }

    // endregion

    // region location and delivery

    private JsonObject setLocation(Map<String, String> p) {
        String session = session(p);
        JsonObject codes;
        try {
            codes = JsonParser.parseString(p.getOrDefault("data", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure("REQ001", "Eksik veya hatalı bilgi");
        }
        String city = str(codes, "CityCode");
        String town = str(codes, "TownCode");
        if (flag(p, "Reset")) {
            locations.remove(session);
            deliveryChoices.remove(session);
            return ok(new JsonArray(), "Teslimat bölgeniz sıfırlandı");
        }
        JsonObject country = byCode(seed.getAsJsonArray("countries"), str(codes, "CountryCode"));
        if (country == null) throw new Failure("LOC001", "Ülke bulunamadı");
        JsonObject cityItem = byCode(country.getAsJsonArray("cities"), city);
        if (cityItem == null) throw new Failure("LOC002", "İl bulunamadı");
        if (byCode(cityItem.getAsJsonArray("towns"), town) == null) throw new Failure("LOC003", "İlçe bulunamadı");
        if (!seed.getAsJsonObject("delivery_slots").has(str(cityItem, "code"))) {
            throw new Failure("LOC004", "Bu bölgeye teslimat yapılamıyor");
        }
        JsonObject location = new JsonObject();
        location.addProperty("CountryCode", str(country, "code"));
        location.addProperty("CityCode", str(cityItem, "code"));
        location.addProperty("TownCode", town);
        locations.put(session, location);
        deliveryChoices.remove(session);
        return ok(slots(session, location), "Teslimat bölgeniz kaydedildi");
    }

    private JsonObject requireLocation(Map<String, String> p) {
        JsonObject location = locations.get(session(p));
        if (location == null) throw new Failure("CRE007", "setLocation Çalıştırılmalı");
        return location;
    }

    /** The city's slots (LocationBasedOperationModel, plus their id), the chosen one selected. */
    private JsonArray slots(String session, JsonObject location) {
        JsonObject choice = deliveryChoices.get(session);
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonObject("delivery_slots").getAsJsonArray(str(location, "CityCode"))) {
            JsonObject slot = e.getAsJsonObject().deepCopy();
            slot.addProperty("isSelected", choice != null && str(choice, "Id").equals(str(slot, "id")));
            out.add(slot);
        }
        return out;
    }

    private JsonObject setDeliveryTime(Map<String, String> p) {
        String session = session(p);
        JsonArray slots = slots(session, requireLocation(p));
        JsonObject slot = null;
        for (JsonElement e : slots) {
            if (str(e.getAsJsonObject(), "id").equals(p.getOrDefault("Id", ""))) slot = e.getAsJsonObject();
        }
        if (slot == null) throw new Failure("DEL001", "Teslimat zamanı bulunamadı");
        if (!slot.get("status").getAsBoolean()) throw new Failure("DEL002", "Bu teslimat zamanı dolu");
        JsonObject choice = new JsonObject();
        choice.addProperty("Id", str(slot, "id"));
        choice.addProperty("Date", p.getOrDefault("Date", ""));
        choice.addProperty("timeStart", str(slot, "timeStart"));
        choice.addProperty("timeEnd", str(slot, "timeEnd"));
        deliveryChoices.put(session, choice);
        return ok(array(choice.deepCopy()), "Teslimat zamanı kaydedildi");
    }

    /** region/getCountries/1 (names in ?language=, else Turkish), getCities/{code}, getTowns/{code}. */
    private JsonObject region(String what, String code, Map<String, String> query) {
        JsonArray countries = seed.getAsJsonArray("countries");
        JsonArray list = new JsonArray();
        JsonObject reply = new JsonObject();
        if (what.equals("getCountries")) {
            for (JsonElement e : countries) {
                JsonObject names = e.getAsJsonObject().getAsJsonObject("name");
                String name = str(names, query.getOrDefault("language", "tr"));
                list.add(place(str(e.getAsJsonObject(), "code"), name.isEmpty() ? str(names, "tr") : name));
            }
            reply.add("countries", list);
        } else if (what.equals("getCities")) {
            JsonObject country = byCode(countries, code);
            if (country != null) {
                for (JsonElement c : country.getAsJsonArray("cities")) list.add(place(str(c.getAsJsonObject(), "code"), str(c.getAsJsonObject(), "name")));
            }
            reply.add("cities", list);
        } else if (what.equals("getTowns")) {
            for (JsonElement country : countries) {
                JsonObject city = byCode(country.getAsJsonObject().getAsJsonArray("cities"), code);
                if (city != null) list.addAll(city.getAsJsonArray("towns").deepCopy());
            }
            reply.add("towns", list);
        } else {
            return null;
        }
        return reply;
    }

    private static JsonObject place(String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject byCode(JsonArray items, String code) {
        for (JsonElement e : items) {
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) return e.getAsJsonObject();
        }
        return null;
    }

    // endregion

    // region helpers

    private static JsonObject ok(JsonElement data, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        o.add("message", text == null ? new JsonArray() : message(0, "OK", text));
        return o;
    }

    private static JsonObject fail(String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.add("message", message(1, code, text));
        return o;
    }

    /** A list of one MessageItem (type, code, text). */
    private static JsonArray message(int type, String code, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("code", code);
        JsonArray lines = new JsonArray();
        lines.add(text);
        m.add("text", lines);
        return array(m);
    }

    private static JsonArray array(JsonElement one) {
        JsonArray a = new JsonArray();
        a.add(one);
        return a;
    }

    /** Paths of this server's own files ("/images/...", "/conn/...") as full addresses. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(absolute(x.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("/images/") || e.getAsString().startsWith("/conn/"))) {
            return new JsonPrimitive(hostUrl() + e.getAsString().substring(1));
        }
        return e;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** The number in s; empty gives 0, anything else unreadable is refused. */
    private static Double number(String s) {
        if (s == null || s.isBlank()) return 0.0;
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            throw new Failure("REQ001", "Geçersiz sayı: " + s);
        }
    }

    private static boolean flag(Map<String, String> p, String key) {
        String v = p.getOrDefault(key, "");
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    private static String firstOf(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (!p.getOrDefault(k, "").isEmpty()) return p.get(k);
        }
        return "";
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** application/x-www-form-urlencoded (or a query string), UTF-8. */
    private static Map<String, String> form(String body) {
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    /** multipart/form-data parts by name. */
    private static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            String type = "text/plain";
            for (String h : headers.split("\r\n")) {
                if (h.toLowerCase(Locale.ROOT).startsWith("content-type:")) type = h.substring(13).trim();
            }
            if (name != null) {
                parts.put(name, new Part(fileName == null ? "" : fileName, type, Arrays.copyOfRange(body, headersEnd + 4, next - 2)));
            }
            at = next;
        }
        return parts;
    }

    private static String headerParam(String headers, String param) {
        int at = headers.indexOf(" " + param + "=\"");
        if (at < 0) at = headers.indexOf(";" + param + "=\"");
        if (at < 0) return null;
        int start = at + param.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // endregion
}

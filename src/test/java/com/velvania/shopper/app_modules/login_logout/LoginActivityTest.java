/*
 * Robolectric tests of LoginActivity and its LoginPresenter: sign-in, password recovery,
 * registration and the Facebook and Google entries, run against the shop that StandInShop starts.
 * The tests read their outcome from the AppPreferences singleton and from the Firebase favorites
 * list in AppConfig; before each test the preferences are reset and the favorites and social
 * switches are turned off. Screens opened from Screens.menu pick up the store settings the menu
 * loads, which turn on favorites, the phone tab, registration, Facebook and Google, while screens
 * built plainly keep the reset switches. The reply helper briefly adds a handler to the shop's
 * HttpServer to force an error status, a bare body or a dropped connection on one path.
 */
package com.velvania.shopper.app_modules.login_logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.Screens;
import com.velvania.shopper.StandInShop;
import com.velvania.shopper.customer.info.CustomerInformationActivity;
import com.velvania.shopper.event.CartCountEvent;
import com.velvania.shopper.event.EventBus;
import com.velvania.shopper.model.FirebaseProductModel;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.standin.ShopServer;
import com.velvania.tantitoni.R;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The preference singleton that every test and Heard read and write.
     */
    private static final AppPreferences PREFS = AppPreferences.INSTANCE;

    @BeforeClass
    public static void startShop() {
        StandInShop.start();
    }

    @Before
    public void signedOut() {
        // reset clears the customer and token, then the three switches are forced off so that only
        // screens opened through the menu turn them on.
        PREFS.reset();
        PREFS.setFirebaseFavoritesActive(false);
        PREFS.setFacebookLoginActive(false);
        PREFS.setGoogleLoginActive(false);
    }

    @Test
    public void signInByEmailOrPhoneStoresTheCustomerAndClosesBackToTheMenu() throws InterruptedException {
        // Building the menu loads the store settings that turn Firebase favorites on, which the
        // listener check below needs.
        ActivityController<MainActivity> main = Screens.menu();    // the settings turn the favorites on
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, Screens.fromMenu(main.get(), R.string.menu_login)).setup().get();
        type(screen, R.id.login_email, "ayse@velvania.example");
        type(screen, R.id.login_password, "Sifre123");
        // signIn returns only when the screen finishes, after the customer is stored.
        signIn(screen);
        assertEquals("1", PREFS.getCustomerId());
        assertEquals("Ayşe Yılmaz", PREFS.getCustomerName());
        assertEquals("ayse@velvania.example", PREFS.getCustomerEmail());
        // The birthday is kept as the number the login answer gives, 642945600 here.
        assertEquals(642945600L, PREFS.getCustomerBirthDay());
        assertFalse(PREFS.getIsKvkkApproved());
        assertTrue(PREFS.getIsLoginEmail());
        // Favorites are emptied and one is written under the new token; the list filling again
        // proves a listener is attached to this customer's node.
        favorites().clear();
        addFavorite(PREFS.getMobileToken());
        StandInShop.await(() -> !favorites().isEmpty());
        // Pausing and resuming the menu refreshes it, and finding the logout row shows that the
        // menu now sees a signed-in customer.
        main.pause().resume();
        Screens.menuRow(main.get(), R.string.menu_logout);

        // Calling the @Before step again signs out and turns favorites off before the phone
        // sign-in.
        signedOut();
        favorites().clear();
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The second customer signs in by phone on a screen that was not opened from the menu.
        screen.findViewById(R.id.login_phone_tab).performClick();
        type(screen, R.id.login_phone, "5334445566");
        type(screen, R.id.login_password, "Parola456");
        signIn(screen);
        assertEquals("2", PREFS.getCustomerId());
        assertTrue(PREFS.getIsKvkkApproved());
        // with the favorites switch off, no listener fills the list
        addFavorite(PREFS.getMobileToken());
        // An absence can't be awaited, so the test sleeps half a second to give any listener time
        // to deliver, then checks that the list is still empty.
        Thread.sleep(500);
        assertTrue(favorites().isEmpty());
    }

    @Test
    public void forgotPasswordShowsSuccessAndFailure() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.login_forgot_password_tab).performClick();
        type(screen, R.id.login_email, "ayse@velvania.example");
        type(screen, R.id.login_phone, "5321112233");
        // This email and phone match a customer; the second pair matches none, and the server's
        // own message is shown.
        assertEquals("Şifre yenileme bağlantısı gönderildi", send(screen));
        type(screen, R.id.login_email, "kimse@velvania.example");
        type(screen, R.id.login_phone, "");
        assertEquals("Bu bilgilerle kayıtlı müşteri bulunamadı", send(screen));
        // A 500 with an empty body shows the fallback text, and a dropped connection shows an
        // empty message.
        reply("/rest1/customer/forgotPassword", 500, "", () -> assertEquals("Başarısız", send(screen)));
        reply("/rest1/customer/forgotPassword", 0, null, () -> assertEquals("", send(screen)));
    }

    @Test
    public void registerEntryOpensTheRegisterFormWhoseNewCustomerIsSignedIn() {
        ActivityController<MainActivity> main = Screens.menu();    // member registration on, as "Üye Ol"
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, Screens.fromMenu(main.get(), R.string.menu_login)).setup().get();
        TextView entry = screen.findViewById(R.id.login_register);
        assertEquals("Üye Ol", entry.getText().toString());
        entry.performClick();
        // The register entry starts its form for a result; the test replays that intent into a
        // CustomerInformationActivity it builds itself, because Robolectric does not run the
        // started activity.
        Intent register = shadowOf(screen).getNextStartedActivityForResult().intent;
        CustomerInformationActivity form = Robolectric.buildActivity(CustomerInformationActivity.class, register).setup().get();
        LinearLayout fields = form.findViewById(R.id.customer_fields);
        // The form builds its fields from a server answer, so the test waits until they exist.
        StandInShop.await(() -> fields.getChildCount() > 0);
        // The email and phone include System.nanoTime so that repeated runs register a customer
        // the shop has not seen.
        Map<String, String> values = Map.of("Ad", "Deniz", "Soyad", "Er", "E-posta", "d" + System.nanoTime() + "@velvania.example",
                "Cep Telefonu", "90555" + (System.nanoTime() % 10_000_000 + 10_000_000), "Şifre", "Gizli789", "Şifre Tekrar", "Gizli789");
        // Children come in pairs of label and input; the input after each label found in the map
        // is filled and the rest are left alone, and the i + 1 bound skips an unpaired last child.
        for (int i = 0; i + 1 < fields.getChildCount(); i += 2) {
            String value = values.get(((TextView) fields.getChildAt(i)).getText().toString());
            if (value != null) {
                ((TextView) fields.getChildAt(i + 1)).setText(value);
            }
        }
        form.findViewById(R.id.customer_save).performClick();
        StandInShop.await(form::isFinishing);
        // With RESULT_CANCELED delivered the login screen still finishes, and the stored id and
        // token show that the form signed the new customer in on its own.
        shadowOf(screen).receiveResult(register, Activity.RESULT_CANCELED, null);    // the form sets no result
        assertTrue(screen.isFinishing());
        assertFalse(PREFS.getCustomerId().isEmpty() || PREFS.getMobileToken().isEmpty());
        main.pause().resume();
        // Finding the my-information row after the refresh shows that the menu sees the new
        // customer.
        Screens.menuRow(main.get(), R.string.menu_my_information);
    }

    @Test
    public void phoneTabIsOfferedOnlyWhereTheStoreSignsInByPhone() {
        // With phone login off on a plainly built screen the phone tab is hidden; the menu's
        // settings then turn it on.
        PREFS.setActiveLoginByPhone(false);
        LoginActivity plain = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.login_phone_tab).getVisibility());
        ActivityController<MainActivity> main = Screens.menu();    // login_by_phone on
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, Screens.fromMenu(main.get(), R.string.menu_login)).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_phone_tab).getVisibility());
    }

    @Test
    public void facebookButtonStartsFacebooksLoginAndLogOutSignsOutWithNothingSentToFacebook() throws Exception {
        List<URI> outside = new ArrayList<>();
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Calls to the local shop go through the previous selector unchanged.
                if ("127.0.0.1".equals(uri.getHost())) {
                    return direct.select(uri);
                }
                outside.add(uri);    // and sent nowhere: port 9 of this machine
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            setUpFacebookSdk();
            ActivityController<MainActivity> main = Screens.menu();    // the settings turn Facebook on
            LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, Screens.fromMenu(main.get(), R.string.menu_login)).setup().get();
            screen.findViewById(R.id.login_facebook).performClick();
            // The click starts Facebook's own activity, which is only checked for, then the test
            // signs in directly through the presenter with a made-up Facebook answer.
            assertEquals("com.facebook.FacebookActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            new LoginPresenter(screen).socialLogin(new JSONArray("[{\"id\":\"fb-1001\",\"email\":\"x@y.example\"}]"), "facebook");
            StandInShop.await(() -> screen.isFinishing() && PREFS.getIsLoginFacebook());
            main.pause().resume();
            Screens.menuRow(main.get(), R.string.menu_logout).performClick();
            StandInShop.await(() -> !PREFS.isLoggedIn());
        } finally {
            // The previous selector is restored even when an assertion fails, before the recorded
            // list is checked.
            ProxySelector.setDefault(direct);
        }
        assertEquals(List.of(), outside);
    }

    /**
     * The Facebook SDK set up as the provider in the manifest sets it up on a device (Robolectric
     * starts no providers), kept from Facebook's servers, which can't be reached from here: its
     * own switches turn off automatic app events, the advertiser id and Graph requests
     * (AutoInitEnabled), and its executor, which would fetch the app settings and gatekeepers and
     * send activateApp's install ping, runs nothing. Both stay for the later tests.
     */
    private static void setUpFacebookSdk() {
        // The switches and the executor are set before sdkInitialize, and only when the SDK is not
        // initialized yet, so a later test does not initialize it again.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setAutoInitEnabled(false);
            FacebookSdk.setAutoLogAppEventsEnabled(false);
            FacebookSdk.setAdvertiserIDCollectionEnabled(false);
            // The executor drops every task it is given.
            FacebookSdk.setExecutor(task -> { });
            FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void googleClientIsKeptOnlyWhereGoogleSignInIsOfferedAndLogOutUsesItOnlyConnected() throws Exception {
        LoginActivity plain = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On a plain screen, with Google sign-in off, no client is kept and both social buttons
        // are hidden.
        assertNull(LoginActivity.companion.getClient());
        assertEquals(View.GONE, plain.findViewById(R.id.login_google).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.login_facebook).getVisibility());
        ActivityController<MainActivity> main = Screens.menu();    // the settings turn Google on
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, Screens.fromMenu(main.get(), R.string.menu_login)).setup().get();
        screen.findViewById(R.id.login_google).performClick();
        // The click sends Google's sign-in intent, and the activity it names is not run.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadowOf(screen).getNextStartedActivity().getAction());
        // Play services never connect the client here, so log out after a Google sign-in passes it by
        assertNull(LoginActivity.companion.getClient());
        new LoginPresenter(screen).socialLogin(new JSONArray("[{\"id\":\"g-2001\",\"email\":\"x@y.example\"}]"), "google");
        StandInShop.await(() -> screen.isFinishing() && PREFS.getIsLoginGoogle());
        main.pause().resume();
        Screens.menuRow(main.get(), R.string.menu_logout).performClick();
        StandInShop.await(() -> !PREFS.isLoggedIn());
    }

    @Test
    public void bodyWithoutDataStoresTheEmptyFallbacksAndKvkkIsApprovedOnlyByOne() {
        // Favorites are on and hold one item, so the sign-in below shows whether they are cleared.
        PREFS.setFirebaseFavoritesActive(true);
        favorites().add(new FirebaseProductModel("101", 1L));
        List<Object> events = new ArrayList<>();
        // Events posted during the sign-in are collected; the first is expected to be the cart
        // count.
        Disposable subscription = EventBus.INSTANCE.getEvents().subscribe(events::add);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A success answer without a data array leaves the id and token empty and the birthday
        // zero, yet still signs in by email, sets the cart count to zero and empties the
        // favorites.
        reply("/rest1/customer/login", 200, "{\"success\":true}", () -> signIn(screen));
        subscription.dispose();
        assertEquals("", PREFS.getCustomerId());
        assertEquals("", PREFS.getMobileToken());
        assertEquals(0L, PREFS.getCustomerBirthDay());
        assertTrue(PREFS.getIsLoginEmail());
        assertEquals(0.0, ((CartCountEvent) events.get(0)).getData().getCount(), 0.0);
        assertTrue(favorites().isEmpty());

        // Approval is preset to true, and a kvkk value of 2 in the answer stores false, since only
        // 1 approves.
        PREFS.setIsKvkkApproved(true);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        reply("/rest1/customer/login", 200, "{\"success\":true,\"data\":[{\"id\":\"7\",\"kvkk\":2}]}", () -> signIn(again));
        assertEquals("7", PREFS.getCustomerId());
        assertFalse(PREFS.getIsKvkkApproved());
    }

    @Test
    public void loginErrorsShowTheServersMessageItsFallbackOrNothing() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.login_email, "ayse@velvania.example");
        type(screen, R.id.login_password, "yanlis");
        // The server's message for wrong credentials is shown as given, a 500 shows the fallback,
        // a dropped connection shows nothing, and none of these signs in.
        assertEquals("E-posta, telefon veya şifre hatalı", send(screen));
        reply("/rest1/customer/login", 500, "", () -> assertEquals("Giriş başarısız", send(screen)));
        reply("/rest1/customer/login", 0, null, () -> assertEquals("", send(screen)));
        assertFalse(PREFS.isLoggedIn());
    }

    @Test
    public void socialLoginTellsItsViewAndThenStoresTheProviderFlag() throws Exception {
        // Heard records only the social callbacks, each with the provider flag as it reads at that
        // moment.
        Heard heard = new Heard();
        LoginPresenter presenter = new LoginPresenter(heard);
        presenter.socialLogin(new JSONArray("[{\"id\":\"g-2001\",\"email\":\"x@y.example\"}]"), "google");
        // The first callback reads the Google flag as false, so the view is told before the flag
        // is stored, which the next await confirms.
        StandInShop.await(() -> heard.calls.size() == 1);
        StandInShop.await(PREFS::getIsLoginGoogle);
        // An account that no customer has gets the server's message for both providers, while a
        // dropped facebookCheck call gives an empty one.
        JSONArray stranger = new JSONArray("[{\"id\":\"x-1\",\"email\":\"kimse@velvania.example\"}]");
        presenter.socialLogin(stranger, "facebook");
        StandInShop.await(() -> heard.calls.size() == 2);
        presenter.socialLogin(stranger, "google");
        StandInShop.await(() -> heard.calls.size() == 3);
        reply("/rest1/customer/facebookCheck", 0, null, () -> {
            presenter.socialLogin(stranger, "facebook");
            StandInShop.await(() -> heard.calls.size() == 4);
        });
        assertEquals("[google false, facebookError Bu hesapla kayıtlı müşteri bulunamadı, googleError Bu hesapla kayıtlı müşteri bulunamadı, facebookError ]",
                heard.calls.toString());
    }

    /** What the presenter tells its view of social sign-in, with the provider flag as it is then. */
    private static final class Heard implements LoginView {
        /**
         * The social callbacks, in the order the presenter makes them.
         */
        final List<String> calls = new ArrayList<>();

        public void onLoginSuccess() { }
        public void onLoginError(String msg) { }
        public void onFacebookLoginSuccess() { calls.add("facebook " + PREFS.getIsLoginFacebook()); }
        public void onFacebookLoginError(String msg) { calls.add("facebookError " + msg); }
        public void onGoogleLoginSuccess() { calls.add("google " + PREFS.getIsLoginGoogle()); }
        public void onGoogleLoginError(String msg) { calls.add("googleError " + msg); }
        public void onForgotPasswordSuccess(ClassicResponseItem response) { }
        public void onForgotPasswordError(String msg) { }
    }

    private static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /**
     * The screen finishes only after a successful sign-in, so this is used only where success is
     * expected.
     */
    private static void signIn(LoginActivity screen) {
        screen.findViewById(R.id.login_submit).performClick();
        StandInShop.await(screen::isFinishing);
    }

    /** Sends the form and returns the message that the answer shows. */
    private static String send(LoginActivity screen) {
        // The message is preset to "?", so any change, even to an empty string, marks the answer
        // as shown.
        TextView message = screen.findViewById(R.id.login_message);
        message.setText("?");
        screen.findViewById(R.id.login_submit).performClick();
        StandInShop.await(() -> !message.getText().toString().equals("?"));
        return message.getText().toString();
    }

    /** While run runs, the shop answers path with status and body, or drops the call (null body). */
    private static void reply(String path, int status, String body, Runnable run) {
        HttpServer http;
        try {
            // The shop's HttpServer is the private field server of ShopServer, so reflection reads
            // it from the instance that StandInShop.start returns.
            Field field = ShopServer.class.getDeclaredField("server");
            field.setAccessible(true);
            http = (HttpServer) field.get(StandInShop.start());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // HttpServer sends a request to the context with the longest matching prefix, so this
        // exact path takes the calls while it is registered.
        http.createContext(path, exchange -> {
            // The request body is read fully before answering.
            exchange.getRequestBody().readAllBytes();
            if (body != null) {
                byte[] out = body.getBytes(StandardCharsets.UTF_8);
                // An empty body is sent with length -1, which HttpServer takes as no body;
                // otherwise the exact byte count is given.
                exchange.sendResponseHeaders(status, out.length > 0 ? out.length : -1);
                exchange.getResponseBody().write(out);
            }
            // With a null body no headers were sent, so closing drops the connection and the app
            // sees the call fail.
            exchange.close();
        });
        try {
            run.run();
        } finally {
            // The context is removed even if run throws, so later calls reach the shop's normal
            // handler.
            http.removeContext(path);
        }
    }

    private static List<FirebaseProductModel> favorites() {
        // The favorites list that the Firebase listener fills and that sign-in and log-out clear.
        return AppConfig.INSTANCE.getFirebaseProducts();
    }

    private static void addFavorite(String mobileToken) {
        // Writes one favorite under favorites_tsm/<token>/101; the list fills only where a
        // listener is attached for that token.
        FirebaseDatabase.getInstance().getReference().child("favorites_tsm").child(mobileToken).child("101")
                .setValue(new FirebaseProductModel("101", 1L));
    }
}

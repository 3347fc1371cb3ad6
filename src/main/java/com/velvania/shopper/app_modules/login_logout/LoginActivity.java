/*
 * Signs a customer in with email or phone and a password, or asks for a password reset, and hands
 * each request to LoginPresenter, which reports back through the LoginView callbacks. showScreen
 * sets screenType and the visible fields, and send reads screenType to choose the request. The
 * register form, Google sign-in and Facebook sign-in all return through onActivityResult, told
 * apart by request code. Google and Facebook answers both become a one-item JSON array for
 * presenter.socialLogin. The Google client is kept in a static field that Companion reads, and
 * every success callback closes the screen.
 */
package com.velvania.shopper.app_modules.login_logout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.customer.info.CustomerInformationActivity;
import com.velvania.shopper.model.enum_.CustomerInformationScreenType;
import com.velvania.shopper.model.LoginDataItem;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.tantitoni.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The sign-in screen: email and password, phone and password where the store allows it, or a
 * password reset; the register form where member registration is active; Facebook and Google
 * sign-in where the store's settings turn them on and the provider's SDK can work (the Facebook SDK
 * is set up at start by its provider in the manifest). A successful sign-in or register closes it.
 * Google sign-in keeps its client here, so that log out can sign out of Google through
 * companion.getClient() once it is connected.
 */
public class LoginActivity extends AppCompatActivity implements LoginView {

    /**
     * The static accessor through which other screens reach the connected Google client.
     */
    public static final Companion companion = new Companion();

    /**
     * Request codes. They must differ so onActivityResult can tell the register form from Google
     * sign-in; any other code is passed to Facebook's callback manager.
     */
    private static final int GOOGLE_SIGN_IN = 9001;
    private static final int REGISTER = 9002;

    /**
     * Null until Google sign-in builds a client, and again on a screen that does not offer it.
     */
    private static GoogleApiClient client;

    private LoginPresenter presenter;
    /**
     * Set by showScreen, which onCreate calls before any button can be pressed, so send never sees
     * it null.
     */
    private LoginDataItem.loginScreenType screenType;
    /**
     * Stays null unless setUpFacebook ran, and onActivityResult checks for that.
     */
    private CallbackManager callbackManager;
    private EditText email;
    private EditText countryCode;
    private EditText phone;
    private EditText password;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter(this);
        email = findViewById(R.id.login_email);
        countryCode = findViewById(R.id.login_country_code);
        phone = findViewById(R.id.login_phone);
        password = findViewById(R.id.login_password);
        message = findViewById(R.id.login_message);
        findViewById(R.id.login_signin_tab).setOnClickListener(v -> showScreen(LoginDataItem.loginScreenType.signin));
        findViewById(R.id.login_phone_tab).setOnClickListener(v -> showScreen(LoginDataItem.loginScreenType.phone));
        // The phone tab is hidden unless the store allows phone sign-in, and it is the only way
        // into the phone form.
        findViewById(R.id.login_phone_tab).setVisibility(AppPreferences.INSTANCE.isActiveLoginByPhone() ? View.VISIBLE : View.GONE);
        findViewById(R.id.login_forgot_password_tab).setOnClickListener(v -> showScreen(LoginDataItem.loginScreenType.forgot_password));
        findViewById(R.id.login_submit).setOnClickListener(v -> send());
        // Must run after the fields are found, since it changes their visibility and clears
        // message.
        showScreen(LoginDataItem.loginScreenType.signin);
        if (AppPreferences.INSTANCE.isMemberRegisterActive()) {
            TextView register = findViewById(R.id.login_register);
            register.setText(AppPreferences.INSTANCE.getCustomerRegisterValue());
            register.setVisibility(View.VISIBLE);
            // The register form is opened for a result; the REGISTER branch of onActivityResult
            // decides what follows.
            register.setOnClickListener(v -> startActivityForResult(new Intent(this, CustomerInformationActivity.class)
                    .putExtra(CustomerInformationActivity.EXTRA_SCREEN_TYPE, CustomerInformationScreenType.Register.name()), REGISTER));
        }

        // Needs both the store setting and an initialized SDK; otherwise setUpFacebook never runs
        // and the Facebook button is never made visible.
        if (AppPreferences.INSTANCE.isFacebookLoginActive() && FacebookSdk.isInitialized()) {
            setUpFacebook();
        }
        // A client built by an earlier instance of this screen lives on the application context
        // and may still be connected, so it is disconnected before being replaced. It is replaced
        // by null when Google sign-in is off.
        if (client != null) {
            client.disconnect();
        }
        client = AppPreferences.INSTANCE.isGoogleLoginActive() ? setUpGoogle() : null;
    }

    private void showScreen(LoginDataItem.loginScreenType type) {
        screenType = type;
        // As send uses them, mode 1 is the email form, 2 the phone form and 3 the reset form. For
        // the reset form, email and the phone row show, password hides, and the submit button
        // reads login_send.
        int mode = LoginScreenTypeMapping.SWITCH_INDEX[type.ordinal()];
        email.setVisibility(mode != 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.login_phone_row).setVisibility(mode != 1 ? View.VISIBLE : View.GONE);
        password.setVisibility(mode != 3 ? View.VISIBLE : View.GONE);
        ((Button) findViewById(R.id.login_submit)).setText(mode == 3 ? R.string.login_send : R.string.login_submit);
        // The tab of the form on show is the one that can't be pressed.
        findViewById(R.id.login_signin_tab).setEnabled(mode != 1);
        findViewById(R.id.login_phone_tab).setEnabled(mode != 2);
        findViewById(R.id.login_forgot_password_tab).setEnabled(mode != 3);
        // Clears any message left over from the previous form.
        message.setText("");
    }

    private void send() {
        // Both parts are trimmed and joined with nothing between them: "+1" and "5550100" give
        // "+15550100".
        String phoneWithCountryCode = text(countryCode) + text(phone);
        switch (LoginScreenTypeMapping.SWITCH_INDEX[screenType.ordinal()]) {
            case 1:
                presenter.login(new LoginDataItem(text(email), "", text(password)));
                break;
            case 2:
                presenter.login(new LoginDataItem("", phoneWithCountryCode, text(password)));
                break;
            case 3:
                // A reset sends both the email and the joined phone, with an empty password.
                presenter.forgotPassword(new LoginDataItem(text(email), phoneWithCountryCode, ""));
                break;
        }
    }

    private static String text(EditText field) {
        // Trimming keeps leading and trailing spaces out of every request.
        return field.getText().toString().trim();
    }

    private void showMessage(String text, boolean error) {
        // The flag picks one of two colors. Every error callback passes true, and only the reset
        // success passes false.
        message.setTextColor(error ? Color.rgb(198, 40, 40) : Color.rgb(46, 125, 50));
        message.setText(text);
    }

    /**
     * LoginManager is first asked for when the button is pressed; the button is offered only where
     * the Facebook SDK is set up, as LoginManager needs it.
     */
    private void setUpFacebook() {
        callbackManager = CallbackManager.Factory.create();
        // Graph request errors are not handled here. Only the login flow's onError reaches the
        // message.
        FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The provider's answer: the profile with id and email, as a one-item array.
                GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(),
                        (profile, response) -> presenter.socialLogin(new JSONArray().put(profile), "facebook"));
                Bundle parameters = new Bundle();
                // Asks only for these fields. The email field also depends on the email permission
                // requested at the click.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            // A cancelled Facebook login leaves the screen as it was, with no message.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                onFacebookLoginError(error.getMessage());
            }
        };
        View button = findViewById(R.id.login_facebook);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            // The callback is registered on each press, before the login starts. Facebook's answer
            // comes back through onActivityResult to callbackManager, which hands it to this
            // callback.
            LoginManager.getInstance().registerCallback(callbackManager, callback);
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        });
    }

    /**
     * The client is built on the application and stays connected after this screen closes, so
     * that log out can sign out through it.
     */
    private GoogleApiClient setUpGoogle() {
        // requestEmail makes the account carry the email that onActivityResult puts into the
        // answer.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        View button = findViewById(R.id.login_google);
        button.setVisibility(View.VISIBLE);
        // The click reads the static client, which onCreate assigns from this method's return
        // value before any click can happen.
        button.setOnClickListener(v -> startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(client), GOOGLE_SIGN_IN));
        GoogleApiClient googleClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build();
        // The connection completes later, and getClient hands out the client only once isConnected
        // is true.
        googleClient.connect();
        return googleClient;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only whether the customer is now logged in decides.
        if (requestCode == REGISTER) {
            // a successful register signs the new customer in
            if (AppPreferences.INSTANCE.isLoggedIn()) {
                onLoginSuccess();
            }
        } else if (requestCode == GOOGLE_SIGN_IN) {
            // A missing or unsuccessful result shows the error style with empty text.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result == null || !result.isSuccess()) {
                onGoogleLoginError("");
                return;
            }
            GoogleSignInAccount account = result.getSignInAccount();
            // Built in the same shape as Facebook's profile: one object with id and email inside a
            // one-item array, tagged "google".
            Map<String, String> answer = new HashMap<>();
            answer.put("id", account.getId());
            answer.put("email", account.getEmail());
            presenter.socialLogin(new JSONArray().put(new JSONObject(answer)), "google");
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoginSuccess() {
        // Every success path, whether by password, register, Facebook or Google, just closes the
        // screen.
        finish();
    }

    @Override
    public void onLoginError(String errorMsg) {
        showMessage(errorMsg, true);
    }

    @Override
    public void onFacebookLoginSuccess() {
        finish();
    }

    @Override
    public void onFacebookLoginError(String errorMsg) {
        showMessage(errorMsg, true);
    }

    @Override
    public void onGoogleLoginSuccess() {
        finish();
    }

    @Override
    public void onGoogleLoginError(String errorMsg) {
        showMessage(errorMsg, true);
    }

    @Override
    public void onForgotPasswordSuccess(ClassicResponseItem response) {
        // getApiMessage may give null, and then an empty text shows in the success color.
        String text = ExtensionKt.getApiMessage(response.getMessage());
        showMessage(text != null ? text : "", false);
    }

    @Override
    public void onForgotPasswordError(String errorMsg) {
        showMessage(errorMsg, true);
    }

    public static final class Companion {

        private Companion() {
        }

        /** The client only while it is connected: signing out through any other throws. */
        public final GoogleApiClient getClient() {
            return client != null && client.isConnected() ? client : null;
        }
    }
}

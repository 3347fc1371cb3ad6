package com.velvania.shopper.app_modules.login_logout;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The sign-in screen. Google sign-in keeps its client here, so that log out can sign out of Google
 * through companion.getClient().
 */
public class LoginActivity extends AppCompatActivity {

    public static final Companion companion = new Companion();

    /**
     * Null until Google sign-in builds a client.
     */
    private static GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static final class Companion {

        private Companion() {
        }

        public final GoogleApiClient getClient() {
            return client;
        }
    }
}

/*
 * Shows the KVKK message fragment and, when needed, a confirm button that asks
 * KvkkConfirmViewModel to store the approval. The view model reports loading, the updated
 * customer, and errors. A successful reply with Kvkk "1" is saved to AppPreferences and hides the
 * button, any other reply shows the server's message, and errors open RetryDialog.
 */
package com.velvania.shopper.kvkk;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.model.data.CustomerModel;
import com.velvania.shopper.ui.base.RetryDialog;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.tantitoni.R;

import es.dmoral.toasty.Toasty;

/**
 * Hosts the KVKK text and the consent: a signed-in customer who has not approved yet, or whose
 * approval predates the store's last change of the text, gets a confirm button, which goes once
 * the approval is stored.
 */
public class KvkkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kvkk);
        // After a rotation the fragment manager restores the fragment itself; replacing it again
        // would only rebuild it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.kvkk_container, KvkkMessageFragment.Companion.create())
                    .commit();
        }

        KvkkConfirmViewModel viewModel = ViewModelProviders.of(this).get(KvkkConfirmViewModel.class);
        Button confirm = findViewById(R.id.kvkk_confirm);
        AppPreferences preferences = AppPreferences.INSTANCE;
        // Approved at 100 with the text last changed at 200 shows the button; a customer who is
        // not signed in never sees it.
        boolean mustApprove = preferences.isLoggedIn() && (!preferences.getIsKvkkApproved()
                || preferences.getKvkkCustomerLastApproval() < preferences.getKvkkLastChange());
        confirm.setVisibility(mustApprove ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(v -> viewModel.confirmKvkk());

        // The button stays disabled while a request runs, so repeated taps send one request.
        viewModel.getLoading().observe(this, loading -> confirm.setEnabled(!loading));
        viewModel.getCustomerInfo().observe(this, response -> {
            CustomerModel customer = response.getData();
            // Kvkk "1" marks the approval; a successful reply without it counts as a failure.
            if (response.getSuccess() && customer != null && customer.getKvkk().equals("1")) {
                AppPreferences.INSTANCE.setIsKvkkApproved(true);
                // The approval time arrives as text and is stored as a number, so the next
                // launch's check compares it with the last change time.
                AppPreferences.INSTANCE.setKvkkCustomerLastApproval(Long.parseLong(customer.getKvkkApprovalTime()));
                confirm.setVisibility(View.GONE);
            } else {
                Toasty.error(this, ExtensionKt.getApiMessage(response.getMessage())).show();
            }
        });
        // Errors, as opposed to unsuccessful replies, open RetryDialog.
        viewModel.getError().observe(this, error -> RetryDialog.show(this, error));
    }
}

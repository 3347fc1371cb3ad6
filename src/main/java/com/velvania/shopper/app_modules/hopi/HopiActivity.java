/*
 * Signs the customer in with tokens from the intent or from an app answering HOPI_SIGN_IN, then
 * lists coins and campaigns kept in HopiViewModel so they survive recreation. Sign-in and apply
 * answers arrive as LiveData values that are cleared on receipt and handled once by showAccount
 * and showApplied. Tapping a campaign selects it and at once applies it with the typed coins,
 * remembered in applyingAmount until the answer comes and they are subtracted.
 */
package com.velvania.shopper.app_modules.hopi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.model.data.HopiDataModel;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.HopiSigninResponse;
import com.velvania.shopper.ui.base.RetryDialog;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.tantitoni.R;

import es.dmoral.toasty.Toasty;

import kotlin.text.StringsKt;

/**
 * The Hopi screen: signs in with the tokens that Hopi's app hands back (intent extras, or the
 * result of Hopi's sign-in, which it starts when it has none), shows the customer's coins and
 * campaigns, and applies the chosen campaign with the coins typed in.
 */
public class HopiActivity extends AppCompatActivity implements HopiCampaignListener {

    /**
     * Extra keys for the two tokens, read the same way from the starting intent and from the
     * sign-in result.
     */
    public static final String HOPI_TOKEN = "hopi_token";
    public static final String BEARER_TOKEN = "bearer_token";
    /** Hopi's sign-in, answered by Hopi's app with the two tokens above as extras of the result. */
    public static final String HOPI_SIGN_IN = "hopi.intent.action.SIGN_IN";
    /**
     * Matched in onActivityResult to tell the sign-in result from others.
     */
    private static final int HOPI_SIGN_IN_REQUEST = 9002;
    /**
     * The type passed with each campaign tap.
     */
    private static final String TYPE_CAMPAIGN = "campaign";
    /**
     * Bundle key under which applyingAmount survives recreation.
     */
    private static final String APPLYING_AMOUNT = "applying_amount";

    private HopiViewModel viewModel;
    private HopiCampaignAdapter campaignAdapter;
    private HopiCampaignOtherAdapter appliedAdapter;
    private EditText amount;
    /** The coins being applied (the campaign is the view model's selected one), kept until the server answers. */
    private double applyingAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hopi);
        viewModel = ViewModelProviders.of(this).get(HopiViewModel.class);
        amount = findViewById(R.id.hopi_amount);
        TextView coins = findViewById(R.id.hopi_coins);

        campaignAdapter = new HopiCampaignAdapter(viewModel.getCampaigns());
        // A tap selects the campaign and applies it straight away with the amount typed in.
        campaignAdapter.setOnItemClickListener((adapter, view, position) ->
                onCampaignSelected(TYPE_CAMPAIGN, viewModel.getCampaigns().get(position)));
        list(R.id.hopi_campaigns, campaignAdapter);
        appliedAdapter = new HopiCampaignOtherAdapter(viewModel.getAppliedCampaigns());
        list(R.id.hopi_applied, appliedAdapter);
        findViewById(R.id.hopi_back).setOnClickListener(v -> onBack());
        findViewById(R.id.hopi_skip).setOnClickListener(v -> onSkip());

        viewModel.getCoinAmount().observe(this, value -> coins.setText(getString(R.string.hopi_coins, value)));
        // Each answer is shown once: a turned screen keeps the list and coins that it made.
        viewModel.getSigninResult().observe(this, response -> {
            if (response != null) {
                viewModel.getSigninResult().setValue(null);
                showAccount(response);
            }
        });
        viewModel.getCampaignResult().observe(this, response -> {
            if (response != null) {
                viewModel.getCampaignResult().setValue(null);
                showApplied(response);
            }
        });
        // Errors go to RetryDialog, with this screen as its host.
        viewModel.getError().observe(this, error -> RetryDialog.show(this, error));

        // On recreation only applyingAmount is restored; the view model already holds the lists
        // and coins, so neither sign-in nor the sign-in app runs again.
        if (savedInstanceState != null) {
            applyingAmount = savedInstanceState.getDouble(APPLYING_AMOUNT);
        } else if (extra(getIntent(), BEARER_TOKEN).isEmpty() && extra(getIntent(), HOPI_TOKEN).isEmpty()) {
            // Reached only when both tokens are missing; one token is enough to sign in directly
            // through the else branch.
            try {
                startActivityForResult(new Intent(HOPI_SIGN_IN), HOPI_SIGN_IN_REQUEST);
            } catch (ActivityNotFoundException e) {
                // No app handles the action: an error toast, and the screen stays without an
                // account.
                Toasty.error(this, getString(R.string.hopi_app_missing)).show();
            }
        } else {
            viewModel.signIn(extra(getIntent(), BEARER_TOKEN), extra(getIntent(), HOPI_TOKEN));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HOPI_SIGN_IN_REQUEST) {
            // A null result becomes an empty Intent, whose extras read as empty strings.
            Intent tokens = data != null ? data : new Intent();
            viewModel.signIn(extra(tokens, BEARER_TOKEN), extra(tokens, HOPI_TOKEN));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so an apply answer that arrives after recreation still subtracts the amount that
        // was sent.
        outState.putDouble(APPLYING_AMOUNT, applyingAmount);
    }

    private void list(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private static String extra(Intent intent, String key) {
        // A missing extra reads as "" so callers can test it with isEmpty.
        String value = intent.getStringExtra(key);
        return value != null ? value : "";
    }

    private void showAccount(HopiSigninResponse response) {
        HopiDataModel data = response.getData();
        // A false flag or missing data shows the server's message and leaves coins and lists
        // untouched.
        if (!response.getSuccess() || data == null) {
            Toasty.error(this, ExtensionKt.getApiMessage(response.getMessage())).show();
            return;
        }
        // A missing coin amount counts as 0.0.
        viewModel.setCoins(data.getCoinAmount() != null ? data.getCoinAmount() : 0.0);
        viewModel.getCoinAmount().setValue(viewModel.getCoins());
        if (data.getCampaigns() != null) {
            // addAll appends, so campaigns already listed stay.
            viewModel.getCampaigns().addAll(data.getCampaigns());
        }
        campaignAdapter.notifyDataSetChanged();
    }

    private void showApplied(ClassicResponseItem response) {
        if (!response.getSuccess()) {
            Toasty.error(this, ExtensionKt.getApiMessage(response.getMessage())).show();
            return;
        }
        // With 100 coins and an applied amount of 30, 70 remain.
        viewModel.setCoins(viewModel.getCoins() - applyingAmount);
        viewModel.getCoinAmount().setValue(viewModel.getCoins());
        // The first entry, without a code, is no campaign: only coins were spent.
        HopiDataModel.Campaign applying = viewModel.getSelectedCampaign().getValue();
        // A campaign with a code moves from the open list to the applied list.
        if (!TextUtils.isEmpty(applying.getCode())) {
            viewModel.getCampaigns().remove(applying);
            viewModel.getAppliedCampaigns().add(applying);
            campaignAdapter.notifyDataSetChanged();
            appliedAdapter.notifyDataSetChanged();
        }
        Toasty.info(this, ExtensionKt.getApiMessage(response.getMessage())).show();
    }

    @Override
    public void onCampaignSelected(String type, HopiDataModel.Campaign item) {
        for (HopiDataModel.Campaign campaign : viewModel.getCampaigns()) {
            // Compared by reference, so exactly the tapped object is checked and every other one
            // unchecked.
            campaign.setChecked(campaign == item);
        }
        campaignAdapter.notifyDataSetChanged();
        viewModel.getSelectedCampaign().setValue(item);
        // What can't be read as a number (nothing, a lone ".") is no coins.
        Double typed = StringsKt.toDoubleOrNull(amount.getText().toString());
        // "12.5" gives 12.5, and an empty field gives 0.
        applyingAmount = typed != null ? typed : 0;
        // A campaign without a code is sent with "" as its code.
        viewModel.applyCampaign(applyingAmount, item.getCode() != null ? item.getCode() : "");
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    /** Leaves without spending coins or applying a campaign. */
    @Override
    public void onSkip() {
        finish();
    }
}

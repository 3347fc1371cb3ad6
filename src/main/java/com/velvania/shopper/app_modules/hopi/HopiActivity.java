package com.velvania.shopper.app_modules.hopi;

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

/**
 * The Hopi screen: signs in with the tokens that Hopi's app hands back (intent extras), shows the
 * customer's coins and campaigns, and applies the chosen campaign with the coins typed in.
 */
public class HopiActivity extends AppCompatActivity implements HopiCampaignListener {

    public static final String HOPI_TOKEN = "hopi_token";
    public static final String BEARER_TOKEN = "bearer_token";
    private static final String TYPE_CAMPAIGN = "campaign";

    private HopiViewModel viewModel;
    private HopiCampaignAdapter campaignAdapter;
    private HopiCampaignOtherAdapter appliedAdapter;
    private EditText amount;
    /** The campaign and coins being applied, kept until the server answers. */
    private HopiDataModel.Campaign applying;
    private double applyingAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hopi);
        viewModel = ViewModelProviders.of(this).get(HopiViewModel.class);
        amount = findViewById(R.id.hopi_amount);
        TextView coins = findViewById(R.id.hopi_coins);

        campaignAdapter = new HopiCampaignAdapter(viewModel.getCampaigns());
        campaignAdapter.setOnItemClickListener((adapter, view, position) ->
                onCampaignSelected(TYPE_CAMPAIGN, viewModel.getCampaigns().get(position)));
        list(R.id.hopi_campaigns, campaignAdapter);
        appliedAdapter = new HopiCampaignOtherAdapter(viewModel.getAppliedCampaigns());
        list(R.id.hopi_applied, appliedAdapter);
        findViewById(R.id.hopi_back).setOnClickListener(v -> onBack());
        findViewById(R.id.hopi_skip).setOnClickListener(v -> onSkip());

        viewModel.getCoinAmount().observe(this, value -> coins.setText(getString(R.string.hopi_coins, value)));
        viewModel.getSigninResult().observe(this, this::showAccount);
        viewModel.getCampaignResult().observe(this, this::showApplied);
        viewModel.getError().observe(this, error -> RetryDialog.show(this, error));

        if (savedInstanceState == null) {
            viewModel.signIn(extra(BEARER_TOKEN), extra(HOPI_TOKEN));
        }
    }

    private void list(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value != null ? value : "";
    }

    private void showAccount(HopiSigninResponse response) {
        HopiDataModel data = response.getData();
        if (!response.getSuccess() || data == null) {
            Toasty.error(this, ExtensionKt.getApiMessage(response.getMessage())).show();
            return;
        }
        viewModel.setCoins(data.getCoinAmount() != null ? data.getCoinAmount() : 0.0);
        viewModel.getCoinAmount().setValue(viewModel.getCoins());
        if (data.getCampaigns() != null) {
            viewModel.getCampaigns().addAll(data.getCampaigns());
        }
        campaignAdapter.notifyDataSetChanged();
    }

    private void showApplied(ClassicResponseItem response) {
        if (!response.getSuccess()) {
            Toasty.error(this, ExtensionKt.getApiMessage(response.getMessage())).show();
            return;
        }
        viewModel.setCoins(viewModel.getCoins() - applyingAmount);
        viewModel.getCoinAmount().setValue(viewModel.getCoins());
        // The first entry, without a code, is no campaign: only coins were spent.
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
            campaign.setChecked(campaign == item);
        }
        campaignAdapter.notifyDataSetChanged();
        viewModel.getSelectedCampaign().setValue(item);
        String typed = amount.getText().toString();
        applying = item;
        applyingAmount = typed.isEmpty() ? 0 : Double.parseDouble(typed);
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

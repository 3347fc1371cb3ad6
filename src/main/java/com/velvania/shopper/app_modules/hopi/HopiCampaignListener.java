package com.velvania.shopper.app_modules.hopi;

import com.velvania.shopper.model.data.HopiDataModel;

/**
 * Callbacks for the campaign step: a selection with its type, going back, or skipping.
 */
public interface HopiCampaignListener {

    void onCampaignSelected(String type, HopiDataModel.Campaign item);

    void onBack();

    void onSkip();
}

/*
 * Binds each campaign to a row with a single title-typeface text view and a divider. convert shows
 * the campaign name and hides the divider on the row equal to the last element of the list it
 * shares with the base adapter.
 */
package com.velvania.shopper.app_modules.hopi;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.shopper.custom_views.AppTypefaces;
import com.velvania.shopper.model.data.HopiDataModel;
import com.velvania.tantitoni.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HopiCampaignOtherAdapter extends BaseQuickAdapter<HopiDataModel.Campaign, BaseViewHolder> {

    private final List<HopiDataModel.Campaign> items;

    public HopiCampaignOtherAdapter(List<HopiDataModel.Campaign> items) {
        super(R.layout.item_hopi_other_campaign, items);
        // Kept as the same reference passed to super so convert can look up the last element.
        this.items = items;
    }

    @Override
    protected void convert(BaseViewHolder helper, HopiDataModel.Campaign item) {
        TextView textView = null;
        if (helper != null) {
            textView = helper.getView(R.id.text_view);
        }

        View line = null;
        if (helper != null) {
            line = helper.getView(R.id.line);
        }

        if (textView != null) {
            textView.setTypeface(AppTypefaces.getTitleTypeface());
        }
        if (textView != null) {
            // A null item or null name shows empty text rather than leaving the recycled row's
            // previous text.
            textView.setText(item != null && item.getName() != null ? item.getName() : "");
        }

        if (line != null) {
            // The divider is hidden for every item equal to lastOrNull(items) under equals, and shown
            // for all others.
            line.setVisibility(Intrinsics.areEqual(item, CollectionsKt.lastOrNull(items)) ? View.GONE : View.VISIBLE);
        }
    }
}

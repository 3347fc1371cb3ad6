/*
 * Binds each campaign to a row with a radio button, a deadline label, a time label and a divider.
 * convert sets typefaces and picks the button text. It reads the finish date as epoch seconds to
 * show or hide both date labels, then copies the checked flag. It hides the divider on the row
 * equal to the last element of the list shared with the base adapter.
 */
package com.velvania.shopper.app_modules.hopi;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.shopper.custom_views.AppTypefaces;
import com.velvania.shopper.model.data.HopiDataModel;
import com.velvania.shopper.util.Logger;
import com.velvania.shopper.util.DisplayDateFormat;
import com.velvania.tantitoni.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class HopiCampaignAdapter extends BaseQuickAdapter<HopiDataModel.Campaign, BaseViewHolder> {

    /**
     * Same list reference handed to super, so the last-row divider test follows whatever that list
     * holds.
     */
    private final List<HopiDataModel.Campaign> items;
    private final String tag = HopiCampaignAdapter.class.getSimpleName();

    public HopiCampaignAdapter(List<HopiDataModel.Campaign> items) {
        super(R.layout.item_hopi_campaign, items);
        this.items = items;
    }

    @Override
    protected void convert(BaseViewHolder helper, HopiDataModel.Campaign item) {
        RadioButton radioButton = null;
        if (helper != null) {
            radioButton = helper.getView(R.id.radio_button);
        }
        TextView tvDeadline = null;
        if (helper != null) {
            tvDeadline = helper.getView(R.id.deadline);
        }
        TextView tvTime = null;
        if (helper != null) {
            tvTime = helper.getView(R.id.time);
        }
        View line = null;
        if (helper != null) {
            line = helper.getView(R.id.line);
        }

        if (radioButton != null) {
            radioButton.setTypeface(AppTypefaces.getTitleTypeface());
        }

        if (tvDeadline != null) {
            tvDeadline.setTypeface(AppTypefaces.getDetailTypeface());
        }

        if (tvTime != null) {
            tvTime.setTypeface(AppTypefaces.getDetailTypeface());
        }

        // Only an exactly empty name selects the placeholder string resource. A null name or null
        // item fails this equality and reaches the else branch, which sets empty text.
        if (Intrinsics.areEqual(item != null ? item.getName() : null, "")) {
            if (radioButton != null) {
                radioButton.setText(mContext.getString(R.string.hopi_continue_without_campaign_selection));
            }
        } else {
            if (radioButton != null) {
                radioButton.setText(item != null && item.getName() != null ? item.getName() : "");
            }
        }

        try {
            Logger.INSTANCE.d(tag, "finish date : " + (item != null ? item.getFinish_date() : null));
            // toLongOrNull gives null for anything that is not a whole number, such as "" or
            // "12.5", and that null becomes 0 below. Unparseable dates therefore hide the labels
            // instead of throwing.
            Long parsedDate = StringsKt.toLongOrNull(item != null && item.getFinish_date() != null ? item.getFinish_date() : "");
            long endDate = parsedDate != null ? parsedDate : 0L;
            // The value is taken as seconds. For "90", 90 * 1000 = 90000 ms is positive, so both
            // labels show, while 0 or a negative value hides them.
            if (endDate * 1000 > 0) {
                if (tvTime != null) {
                    tvTime.setVisibility(View.VISIBLE);
                }
                if (tvDeadline != null) {
                    tvDeadline.setVisibility(View.VISIBLE);
                }

                String timeText = " " + DisplayDateFormat.INSTANCE.getSdf().format(endDate * 1000);

                if (tvTime != null) {
                    tvTime.setText(timeText);
                }
            } else {
                if (tvTime != null) {
                    tvTime.setVisibility(View.GONE);
                }
                if (tvDeadline != null) {
                    tvDeadline.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            // Any exception from logging, parsing or formatting ends here and hides both date
            // labels, so the row still binds.
            Logger.INSTANCE.d(tag, "Tarih formatında problem var " + ex.getLocalizedMessage());
            if (tvTime != null) {
                tvTime.setVisibility(View.GONE);
            }
            if (tvDeadline != null) {
                tvDeadline.setVisibility(View.GONE);
            }
        }

        if (radioButton != null) {
            radioButton.setChecked(item != null ? item.getChecked() : false);
        }

        if (line != null) {
            // Intrinsics.areEqual uses equals, so every item equal to the value lastOrNull returns also
            // loses its divider.
            line.setVisibility(Intrinsics.areEqual(item, CollectionsKt.lastOrNull(items)) ? View.GONE : View.VISIBLE);
        }
    }
}

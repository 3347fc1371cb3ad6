/*
 * Binds each delivery slot to a check box labelled "start - end (availability)". An item with
 * status true gets black text and a clickable row; any other status gets grey text and a
 * non-clickable row. The check state mirrors the item's selection flag.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.shopper.custom_views.AppTypefaces;
import com.velvania.shopper.model.data.LocationBasedOperationModel;
import com.velvania.tantitoni.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SelectDeliveryTimeAdapter extends BaseQuickAdapter<LocationBasedOperationModel, BaseViewHolder> {

    public SelectDeliveryTimeAdapter(List<LocationBasedOperationModel> items) {
        super(R.layout.item_select_delivery_time, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationBasedOperationModel item) {
        CheckBox checkBox = null;
        if (helper != null) {
            checkBox = helper.getView(R.id.check_box);
        }

        if (checkBox != null) {
            checkBox.setTypeface(AppTypefaces.getTitleTypeface());
        }


        String suffix = "";
        String timeStart = item != null ? item.getTimeStart() : null;
        String timeEnd = item != null ? item.getTimeEnd() : null;
        // Only a status exactly equal to true counts as available; false, null or a null item fall
        // into the unavailable branch.
        if (Intrinsics.areEqual(item != null ? item.getStatus() : null, true)) {
            suffix = " (" + mContext.getString(R.string.available) + ")";
            if (mContext != null && checkBox != null) {
                checkBox.setTextColor(ContextCompat.getColor(mContext, R.color.md_black_1000));
            }
            if (helper != null && helper.itemView != null) {
                // Both branches set clickability, so a recycled row never keeps the previous
                // item's setting.
                helper.itemView.setClickable(true);
            }
        } else {
            suffix = " (" + mContext.getString(R.string.not_available) + ")";
            if (mContext != null && checkBox != null) {
                checkBox.setTextColor(ContextCompat.getColor(mContext, R.color.md_grey_400));
            }
            if (helper != null && helper.itemView != null) {
                helper.itemView.setClickable(false);
            }
        }

        if (checkBox != null) {
            // A null selection flag or null item leaves the box unchecked.
            checkBox.setChecked(item != null && item.getIsSelected() != null ? item.getIsSelected() : false);
        }
        if (checkBox != null) {
            // String concatenation never yields null, so the first branch is always taken. For
            // "09:00", "12:00" and available, the text reads "09:00 - 12:00 (" followed by the
            // available string and ")".
            checkBox.setText(timeStart + " - " + timeEnd + suffix != null ? timeStart + " - " + timeEnd + suffix : "");
        }
    }
}

/*
 * Binds profile menu entries into list rows: an icon, an optional small marker shown only when the
 * entry asks for it, and a title built from the entry's title plus an optional description in
 * parentheses. Each view lookup is guarded so a missing holder leaves the row alone.
 */
package com.velvania.shopper.app_modules.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.shopper.custom_views.AppTypefaces;
import com.velvania.shopper.model.ProfileItem;
import com.velvania.tantitoni.R;

import java.util.ArrayList;

public final class ProfileAdapter extends BaseQuickAdapter<ProfileItem, BaseViewHolder> {

    public ProfileAdapter(ArrayList<ProfileItem> arrayList) {
        // Every row uses the item_profile layout and the given list as its data.
        super(R.layout.item_profile, arrayList);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ProfileItem profileItem) {
        ImageView imageView = viewHolder != null ? (ImageView) viewHolder.getView(R.id.icon_image) : null;
        TextView textView = viewHolder != null ? (TextView) viewHolder.getView(R.id.title) : null;
        ImageView miniOrange = viewHolder != null ? (ImageView) viewHolder.getView(R.id.mini_orange) : null;
        CharSequence description;
        if (textView != null)
            textView.setTypeface(AppTypefaces.getRegular());
        if (miniOrange != null)
            miniOrange.setVisibility(((profileItem == null || !profileItem.getHasMiniOrange()) ? View.GONE : View.VISIBLE));
        // Builds the label as title, a space, then the description in parentheses: title "Orders"
        // with description "3" gives "Orders (3)", and an empty or null description gives "Orders
        // " with the trailing space kept.
        StringBuilder sb = new StringBuilder();
        sb.append(profileItem != null ? profileItem.getTitle() : null);
        sb.append(' ');
        // The description is read once into the local variable and tested for both null and length
        // zero before any parentheses are added.
        if (profileItem != null && (description = profileItem.getDescription()) != null && description.length() > 0) {
            StringBuilder descriptionBuilder = new StringBuilder();
            descriptionBuilder.append('(');
            descriptionBuilder.append(profileItem.getDescription());
            descriptionBuilder.append(')');
            description = descriptionBuilder.toString();
        } else {
            description = "";
        }
        sb.append(description);
        String titleText = sb.toString();
        if (textView != null)
            textView.setText(titleText);
        if (imageView != null) {
            imageView.setImageResource(profileItem != null ? profileItem.getImage() : null);
        }
    }
}

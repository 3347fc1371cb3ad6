/*
 * RecyclerView adapter for variant choices. Unlike VariantAdapter, it takes no preselected id and
 * does not derive stock from children. The constructor picks image or text mode once and
 * auto-selects a single in-stock variant. Binding shows each variant in that mode, and tapping an
 * in-stock one moves the selection, refreshes all rows and reports it through
 * OnVariantClickListener.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.custom_views.AppTypefaces;
import com.velvania.shopper.model.VariantItem;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.tantitoni.R;

import java.util.ArrayList;
import java.util.List;

public class VariantListAdapter extends RecyclerView.Adapter<VariantListAdapter.VariantListViewHolder> {

    private final OnVariantClickListener listener;
    /**
     * The initial empty list is always replaced in the constructor.
     */
    private List<VariantItem> variants = new ArrayList<>();

    /**
     * Set to false by the first variant lacking an image or when variant images are disabled; an
     * empty list leaves it true.
     */
    private boolean imageMode = true;

    public VariantListAdapter(List<VariantItem> variants, OnVariantClickListener onVariantClickListener) {
        this.variants = variants;
        this.listener = onVariantClickListener;

        // A single imageless variant switches the whole list to text mode.
        for (int i = 0; i < variants.size(); i++) {
            String type_image = variants.get(i).getType_image();
            if (!AppConfig.isVariantImageEnabled()) {
                imageMode = false;
                //no image mode (text mode)
                break;
            }
            if (type_image == null) {
                //no image mode (text mode)
                imageMode = false;
                break;
            }

            if (type_image.isEmpty()) {
                //no image mode (text mode)
                imageMode = false;
                break;
            }
        }

        //select only one variant if there is only one available
        if (variants.size() == 1) {
            //if it's in stock
            if (variants.get(0).getIn_stock()) {
                variants.get(0).setSelected(true);
                listener.onVariantClick(variants.get(0));
            }
        }
    }

    @Override
    public int getItemCount() {
        return variants.size();
    }

    @Override
    public void onBindViewHolder(VariantListViewHolder holder, int position) {
        final VariantItem item = variants.get(position);

        String type_image = item.getType_image();
        String type = item.getType();

        // Mirrors the item's selected flag onto the row so the holder's selection background can
        // change.
        holder.itemView.setSelected(item.getSelected());
        if (imageMode) {
            Glide.with(holder.itemView.getContext())
                    .load(type_image)
                    .apply(com.bumptech.glide.request.RequestOptions.centerCropTransform())
                    .into(holder.imageView);

            // Out-of-stock variants show the no-stock overlay in image mode.
            holder.noStockView.setVisibility(item.getIn_stock() ? View.GONE : View.VISIBLE);

            holder.imageNameView.setText(type);
        } else {
            // Selected text is white; unselected text uses the configured variant color.
            holder.textView.setTextColor(item.getSelected() ? Color.WHITE : ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor());
            // Resource 0 clears the background for in-stock items; out-of-stock ones show the grey
            // close icon.
            holder.textView.setBackgroundResource(item.getIn_stock() ? 0 : R.drawable.ic_close_grey_24);
            holder.textView.setText(type);
        }

        // Taps on out-of-stock variants are ignored.
        holder.itemView.setOnClickListener(view -> {
            //click only if in stock
            if (item.getIn_stock()) {
                //deselect previous
                for (int i = 0; i < variants.size(); i++) {
                    variants.get(i).setSelected(false);
                }

                //select cliced one
                item.setSelected(true);

                // All rows are rebound because the former selection's position is not kept.
                notifyDataSetChanged();

                // Called after the refresh, so the listener sees the new selection already stored
                // on the items.
                listener.onVariantClick(item);
            }
        });
    }

    @Override
    public VariantListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_variant_product_detail, parent, false);
        return new VariantListViewHolder(view);
    }

    public interface OnVariantClickListener {
        void onVariantClick(VariantItem variantItem);
    }

    /**
     * Inner holder that reads the adapter's imageMode, which cannot change after construction, so
     * its layout matches every bind.
     */
    public class VariantListViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;

        private ImageView noStockView;
        private TextView imageNameView;

        public VariantListViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);

            imageView = itemView.findViewById(R.id.image);

            noStockView = itemView.findViewById(R.id.no_stock);

            imageNameView = itemView.findViewById(R.id.image_name);

            // The no-stock view stays available only in image mode, where binding toggles it.
            if (imageMode) {
                //show only image and its name
                textView.setVisibility(View.GONE);

                imageView.setVisibility(View.VISIBLE);
                imageNameView.setVisibility(View.VISIBLE);

                itemView.setBackground(ColorsAndBackgrounds.INSTANCE.getDetailImageVariantSelectedBackground());
            } else {
                //show only name
                textView.setVisibility(View.VISIBLE);

                imageView.setVisibility(View.GONE);
                imageNameView.setVisibility(View.GONE);
                noStockView.setVisibility(View.GONE);

                textView.setTypeface(AppTypefaces.getDefault());

                itemView.setBackground(ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectedBackground());
            }
        }
    }
}

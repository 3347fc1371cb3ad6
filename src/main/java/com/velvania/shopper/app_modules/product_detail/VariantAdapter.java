/*
 * RecyclerView adapter for a product's variant choices. The constructor decides once between image
 * and text display, folds each variant's children stock into its own in-stock flag, and may
 * pre-select a variant and notify the listener. Binding shows each variant in the chosen mode, and
 * a click on an in-stock variant moves the selection to it, refreshes all rows and notifies the
 * listener. Selection and stock live on the shared VariantItem objects.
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

import java.util.List;

public class VariantAdapter extends RecyclerView.Adapter<VariantAdapter.VariantViewHolder> {

    private final OnVariantSelectedListener listener;
    private List<VariantItem> variants;

    /**
     * Stays true only if every variant has a non-empty image and variant images are enabled. With
     * an empty list the loop never runs, so it stays true.
     */
    private boolean imageMode = true;

    public VariantAdapter(String selectedVariantId, List<VariantItem> variants, OnVariantSelectedListener listener) {
        this.variants = variants;
        this.listener = listener;

        // The first variant without an image, or a disabled image setting, switches the whole list
        // to text mode, so image and text rows are never mixed.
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


        // Rewrites in_stock on the caller's items. A variant with children is in stock if any
        // child is, so a non-null empty children list makes it out of stock. A variant with null
        // children keeps its own flag.
        for (int i = 0; i < variants.size(); i++) {
            boolean in_stock = false;
            if (variants.get(i).getChildren() != null) {
                for (int j = 0; j < variants.get(i).getChildren().size(); j++) {
                    //if one of them is available
                    if (variants.get(i).getChildren().get(j).getIn_stock()) {
                        in_stock = true;
                        break;
                    }
                }
            } else {
                in_stock = variants.get(i).getIn_stock();
            }

            variants.get(i).setIn_stock(in_stock);
        }


        // The listener can be called here, during construction, before the adapter is attached to
        // a list.
        if (AppConfig.isVariantSelectEnabled()) {
            boolean isVariantSelectSet = false;
            //select variant existing in variantId
            if (!selectedVariantId.equals("") && !selectedVariantId.isEmpty() && !selectedVariantId.equals("0")) {
                //search item according to its variantId
                for (int i = 0; i < variants.size(); i++) {
                    //if variant id detected !
                    if (variants.get(i).getVariant_id().equals(selectedVariantId)) {
                        //select it
                        variants.get(i).setSelected(true);
                        listener.onVariantSelected(variants.get(i));
                        isVariantSelectSet = true;
                        break;
                    }
                }
            }
            //if couldn't find a selected one (no selected id given)
            if (!isVariantSelectSet) {
                //select first one
                if (!variants.isEmpty()) {
                    // The first variant is auto-selected only when in stock; otherwise nothing is
                    // selected and the listener is not called.
                    if (variants.get(0).getIn_stock()) {
                        variants.get(0).setSelected(true);
                        listener.onVariantSelected(variants.get(0));
                    }
                }
            }
        } else {
            //select only one variant if there is only one available
            if (variants.size() == 1) {
                //if it's in stock
                if (variants.get(0).getIn_stock()) {
                    variants.get(0).setSelected(true);
                    listener.onVariantSelected(variants.get(0));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return variants.size();
    }

    @Override
    public void onBindViewHolder(VariantViewHolder holder, int position) {
        final VariantItem item = variants.get(position);

        String type_image = item.getType_image();
        String type = item.getType();

        // The item's selected flag drives the row's selected state, which the selection
        // backgrounds set in the view holder react to.
        holder.itemView.setSelected(item.getSelected());
        if (imageMode) {
            Glide.with(holder.itemView.getContext())
                    .load(type_image)
                    .apply(com.bumptech.glide.request.RequestOptions.centerCropTransform())
                    .into(holder.imageView);

            // In image mode, out-of-stock items show the no-stock overlay instead of changing text
            // style.
            holder.noStockView.setVisibility(item.getIn_stock() ? View.GONE : View.VISIBLE);

            holder.imageNameView.setText(type);
        } else {
            // Selected text turns white; others use the configured variant color.
            holder.textView.setTextColor(item.getSelected() ? Color.WHITE : ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor());
            // Resource 0 clears the background for in-stock items, while out-of-stock items get
            // the grey close icon behind the text.
            holder.textView.setBackgroundResource(item.getIn_stock() ? 0 : R.drawable.ic_close_grey_24);
            holder.textView.setText(type);
        }

        // The listener reads item when tapped, so it sees the current stock and selection state of
        // that VariantItem.
        holder.itemView.setOnClickListener(view -> {
            //click only if in stock
            if (item.getIn_stock()) {
                //deselect previous
                for (int i = 0; i < variants.size(); i++) {
                    variants.get(i).setSelected(false);
                }

                //select cliced one
                item.setSelected(true);

                // All rows are rebound because the previously selected row's position is not
                // tracked.
                notifyDataSetChanged();

                listener.onVariantSelected(item);
            }
        });
    }

    @Override
    public VariantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_variant_product_detail, parent, false);
        return new VariantViewHolder(view);
    }

    public interface OnVariantSelectedListener {
        void onVariantSelected(VariantItem variantItem);
    }

    /**
     * Reads the adapter's imageMode when created; since the mode is fixed in the constructor,
     * every holder matches the binding branch.
     */
    public class VariantViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;

        private ImageView noStockView;
        private TextView imageNameView;

        public VariantViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);

            imageView = itemView.findViewById(R.id.image);

            noStockView = itemView.findViewById(R.id.no_stock);

            imageNameView = itemView.findViewById(R.id.image_name);

            // Image mode keeps the no-stock view for onBindViewHolder to toggle, while text mode
            // hides it for good.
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

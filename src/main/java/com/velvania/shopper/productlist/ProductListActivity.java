/*
 * Loads the last viewed products in two steps: the view model first gives the stored Firebase
 * entries, their product ids go back into loadProducts, and the resulting list replaces the grid's
 * contents. The activity owns the list the adapter shows, so every update clears and refills that
 * list before notifying the adapter. A click reads the same list by position.
 */
package com.velvania.shopper.productlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity;
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryAdapter;
import com.velvania.shopper.model.FirebaseProductModel;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.util.IntentKeys;
import com.velvania.tantitoni.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The last viewed products screen: the ids stored in Firebase, loaded as products and shown in
 * two columns in the ids' order; a product opens its detail.
 */
public class ProductListActivity extends AppCompatActivity {

    /**
     * Used both as the grid's column count and as the adapter's text size level, so the two stay
     * matched.
     */
    private static final int COLUMNS = 2;

    private final ArrayList<ProductItem> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        setTitle(R.string.menu_last_viewed);
        ProductListViewModel viewModel = ViewModelProviders.of(this).get(ProductListViewModel.class);

        ProductGalleryAdapter adapter = new ProductGalleryAdapter(products);
        adapter.setTextSizeLevel(COLUMNS);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            if (view.getId() == R.id.product_container) {
                startActivity(new Intent(this, ProductDetailActivity.class)
                        .putExtra(IntentKeys.PRODUCT_ID, products.get(position).getId()));
            }
        });
        RecyclerView list = findViewById(R.id.products);
        list.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        list.setAdapter(adapter);

        View loading = findViewById(R.id.loading);
        // Only Boolean.TRUE shows the loading view; null, as before the first value, hides it.
        viewModel.getLoading().observe(this, isLoading -> loading.setVisibility(Boolean.TRUE.equals(isLoading) ? View.VISIBLE : View.GONE));
        viewModel.getLastViewedProducts().observe(this, lastViewed -> {
            List<String> ids = new ArrayList<>();
            for (FirebaseProductModel each : lastViewed) {
                ids.add(each.getProductId());
            }
            viewModel.loadProducts(ids);
        });
        viewModel.getProducts().observe(this, items -> {
            // The adapter holds this same list, so it is changed in place rather than replaced; a
            // null result leaves the grid empty.
            products.clear();
            if (items != null) {
                products.addAll(items);
            }
            adapter.notifyDataSetChanged();
        });
        // Called after all observers are attached, so the chain then runs through the observers
        // above.
        viewModel.loadLastViewedProducts();
    }
}

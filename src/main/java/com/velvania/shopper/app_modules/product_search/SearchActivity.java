/*
 * Uses one list, shown, to back the results adapter; show replaces its contents wholesale. Each
 * change to the search field runs search with the trimmed text. Empty text shows the stored
 * history from AppPreferences at once. Any other word asks the server, and the answer passes
 * through showFor, which shows it only while that word is still the one typed. Tapping a row
 * records that product in the history and opens its detail screen by id.
 */
package com.velvania.shopper.app_modules.product_search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity;
import com.velvania.shopper.model.response.SearchWordResponseItem;
import com.velvania.shopper.model.response.SearchWordResponseItem.SearchProductModel;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.util.IntentKeys;
import com.velvania.tantitoni.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The product search screen: the typed word's matches, or the stored search history while no
 * word is typed; a chosen product joins the history and opens its detail.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and then
     * announced with notifyDataSetChanged, never replaced.
     */
    private final ArrayList<SearchProductModel> shown = new ArrayList<>();
    private SearchProductAdapter adapter;
    private EditText searchWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle(R.string.menu_search);

        adapter = new SearchProductAdapter(shown);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Reading from shown at click time matches what the adapter draws, because both use
            // the one list.
            SearchProductModel product = shown.get(position);
            AppPreferences.INSTANCE.addSearchProduct(product);
            startActivity(new Intent(this, ProductDetailActivity.class).putExtra(IntentKeys.PRODUCT_ID, product.getId()));
        });
        RecyclerView results = findViewById(R.id.search_results);
        results.setLayoutManager(new LinearLayoutManager(this));
        results.setAdapter(adapter);

        searchWord = findViewById(R.id.search_word);
        searchWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        // No text change has happened yet on first show, so this call fills the list with the
        // history.
        search("");
    }

    private void search(String word) {
        if (word.isEmpty()) {
            show(AppPreferences.INSTANCE.getSearchProductHistory());
            return;
        }
        // Every change to a non-empty word sends its own request, and answers may come back in any
        // order; showFor decides which one is still wanted.
        ApiClient.INSTANCE.getApiService().searchProducts(word).enqueue(new Callback<SearchWordResponseItem>() {
            @Override
            public void onResponse(Call<SearchWordResponseItem> call, Response<SearchWordResponseItem> response) {
                SearchWordResponseItem body = response.body();
                // A missing body or missing data is treated like a failed request and shows an
                // empty list.
                showFor(word, body != null ? body.getData() : null);
            }

            @Override
            public void onFailure(Call<SearchWordResponseItem> call, Throwable t) {
                showFor(word, null);
            }
        });
    }

    /** An answer for a word no longer typed is dropped. */
    private void showFor(String word, List<SearchProductModel> products) {
        // For example, typing "sh" then "sho" sends two requests; if the "sh" answer arrives last,
        // the field holds "sho", so that answer is dropped and the "sho" results stay. Clearing
        // the field likewise drops any late answer while the history is shown.
        if (word.equals(searchWord.getText().toString().trim())) {
            show(products);
        }
    }

    private void show(List<SearchProductModel> products) {
        shown.clear();
        // A null list leaves the results empty.
        if (products != null) {
            shown.addAll(products);
        }
        adapter.notifyDataSetChanged();
    }
}

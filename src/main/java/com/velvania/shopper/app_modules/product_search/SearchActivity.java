package com.velvania.shopper.app_modules.product_search;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The product search screen.
 */
public class SearchActivity extends AppCompatActivity {
}

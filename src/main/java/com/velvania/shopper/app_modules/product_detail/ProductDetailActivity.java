package com.velvania.shopper.app_modules.product_detail;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The product detail screen.
 */
public class ProductDetailActivity extends AppCompatActivity {
}

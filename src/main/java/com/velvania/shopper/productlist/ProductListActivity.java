package com.velvania.shopper.productlist;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The last viewed products screen.
 */
public class ProductListActivity extends AppCompatActivity {
}

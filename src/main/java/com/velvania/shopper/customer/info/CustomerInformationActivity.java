package com.velvania.shopper.customer.info;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The customer information screen: update the signed-in customer or register a new one.
 */
public class CustomerInformationActivity extends AppCompatActivity {
}

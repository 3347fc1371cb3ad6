package com.velvania.shopper.app_modules.location_based_shipping;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The delivery location and time screen.
 */
public class LocationActivity extends AppCompatActivity {
}

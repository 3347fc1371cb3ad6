package com.velvania.shopper.app_modules.hopi;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Hopi screen.
 */
public class HopiActivity extends AppCompatActivity {
}

package com.velvania.shopper.kvkk;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the KVKK text and the consent.
 */
public class KvkkActivity extends AppCompatActivity {
}

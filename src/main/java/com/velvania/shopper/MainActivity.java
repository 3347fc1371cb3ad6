package com.velvania.shopper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.app_modules.profile.ProfileAdapter;
import com.velvania.shopper.app_modules.profile.ProfileViewModel;

/**
 * The launcher screen: the account menu.
 */
public class MainActivity extends AppCompatActivity {

    private ProfileViewModel profileViewModel;
    private RecyclerView menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        menu = new RecyclerView(this);
        menu.setLayoutManager(new LinearLayoutManager(this));
        menu.setAdapter(new ProfileAdapter(profileViewModel.getProfileItems()));
        setContentView(menu);
    }
}

package com.velvania.shopper.ui.base;

import androidx.fragment.app.Fragment;

/**
 * Common parent of the app's fragments.
 */
public abstract class BaseFragment extends Fragment {
}

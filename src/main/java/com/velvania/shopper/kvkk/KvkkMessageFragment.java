/*
 * Shows a settings-backed text as formatted HTML, with a back button, driven by
 * KvkkMessageViewModel. onCreateView inflates the data-binding layout and gets a fragment-scoped
 * view model. It then registers observers for loading, error and the site-setting result against
 * the view lifecycle, and calls loadMessage, so every new view starts a fresh fetch. The observers
 * reach the view through the static getBinding accessor to switch body and progress visibility,
 * render the returned HTML or show an error toast. binding and viewModel must both be assigned
 * before observeViewModel or initBackButton run, because each access throws while they are still
 * null.
 */
package com.velvania.shopper.kvkk;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.velvania.shopper.analytics.Analytics;
import com.velvania.shopper.ui.base.BaseFragment;
import com.velvania.shopper.ui.base.BaseViewModel;
import com.velvania.shopper.databinding.KvkkMessageFragmentBinding;
import com.velvania.shopper.model.data.SiteSettingModel;
import com.velvania.shopper.model.response.GetSiteSettingByKeyResponse;
import com.velvania.shopper.network.errors.RequestErrorModel;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.tantitoni.R;

import es.dmoral.toasty.Toasty;

import kotlin.jvm.internal.Intrinsics;

public final class KvkkMessageFragment extends BaseFragment {

    /**
     * Stands in for a Kotlin companion object: it is built once with a null marker, and its create
     * method returns a new fragment with no arguments set.
     */
    public static final Factory Companion = new Factory(null);

    /**
     * Assigned only in onCreateView; every reader checks it and throws
     * UninitializedPropertyAccessException if it is still null.
     */
    private KvkkMessageFragmentBinding binding;
    private KvkkMessageViewModel viewModel;

    public KvkkMessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_kvkk_message_displayer, container, false);
        Intrinsics.checkExpressionValueIsNotNull(viewDataBinding, "DataBindingUtil.inflate(…player, container, false)");
        this.binding = (KvkkMessageFragmentBinding) viewDataBinding;
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives a
        // recreated view, while loadMessage below still runs on every onCreateView.
        ViewModel providedViewModel = ViewModelProviders.of(this).get(KvkkMessageViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(providedViewModel, "ViewModelProviders.of(th…ageViewModel::class.java]");
        this.viewModel = (KvkkMessageViewModel) providedViewModel;
        // Recorded on every view creation, so a recreated view logs the event again.
        Analytics.INSTANCE.logEvent("kvkk_mesaj");

        // Must run after viewModel is assigned, because observeViewModel reads it and throws if it
        // is null.
        this.observeViewModel();

        KvkkMessageViewModel messageViewModel = this.viewModel;
        if (messageViewModel != null) {
            messageViewModel.loadMessage();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Placed after binding is assigned, for the same reason: initBackButton throws if binding
        // is still null.
        this.initBackButton();
        KvkkMessageFragmentBinding fragmentBinding = this.binding;

        if (fragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return fragmentBinding.getRoot();
    }

    /**
     * Static accessor that lets the anonymous observer classes reach the binding; it throws
     * instead of returning null if called before onCreateView has assigned it.
     */
    public static final KvkkMessageFragmentBinding getBinding(KvkkMessageFragment fragment) {
        KvkkMessageFragmentBinding fragmentBinding = fragment.binding;

        if (fragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return fragmentBinding;
    }

    public static final class Factory {

        public final KvkkMessageFragment create() {
            return new KvkkMessageFragment();
        }
        private Factory() { }
        /**
         * The marker parameter carries nothing; it only provides a public constructor that
         * delegates to the private one.
         */
        public Factory(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    private final void initBackButton() {
        KvkkMessageFragmentBinding binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // getActivity returns null once the fragment is detached, so a click at that point
                // does nothing.
                ComponentActivity activityPop = KvkkMessageFragment.this.getActivity();

                if (activityPop != null) {
                    activityPop.onBackPressed();
                }
            }
        });
    }

    private final void observeViewModel() {

        BaseViewModel loadingViewModel = this.viewModel;
        if (loadingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // Tied to the view lifecycle owner, so these observers stop receiving updates once this
        // view is destroyed, and a recreated view registers new ones.
        loadingViewModel.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {

            @Override
            public final void onChanged(Boolean it) {
                // A null value fails this check with an exception rather than being treated as
                // false.
                Intrinsics.checkExpressionValueIsNotNull(it, "loading");
                // Loading true hides the body and shows the progress image; false does the
                // reverse.
                if (it) {
                    TextView textView = KvkkMessageFragment.getBinding(KvkkMessageFragment.this).body;
                    Intrinsics.checkExpressionValueIsNotNull(textView, "binding.body");
                    textView.setVisibility(View.GONE);
                    ImageView imageView = KvkkMessageFragment.getBinding(KvkkMessageFragment.this).progressBar;
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "binding.progressBar");
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    TextView textView = KvkkMessageFragment.getBinding(KvkkMessageFragment.this).body;
                    Intrinsics.checkExpressionValueIsNotNull(textView, "binding.body");
                    textView.setVisibility(View.VISIBLE);
                    ImageView imageView = KvkkMessageFragment.getBinding(KvkkMessageFragment.this).progressBar;
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "binding.progressBar");
                    imageView.setVisibility(View.GONE);
                }
            }
        });
        BaseViewModel errorViewModel = this.viewModel;
        if (errorViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        errorViewModel.getError().observe(getViewLifecycleOwner(), new Observer<RequestErrorModel>() {

            @Override
            public final void onChanged(RequestErrorModel it) {
                // Every error shows the same string resource; the message and retry action inside
                // the RequestErrorModel are not used here, and nothing is shown when the fragment
                // has no context.
                Context context = KvkkMessageFragment.this.getContext();
                if (context != null) {
                    Toasty.error(context, KvkkMessageFragment.this.getString(R.string.something_went_wrong_try_again)).show();
                }
            }
        });
        KvkkMessageViewModel viewModelLocal = this.viewModel;
        if (viewModelLocal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        viewModelLocal.getSiteSettingResult().observe(getViewLifecycleOwner(), new Observer<GetSiteSettingByKeyResponse>() {

            @Override
            public final void onChanged(GetSiteSettingByKeyResponse it) {
                // areEqual against a boxed true treats a null success the same as false, which
                // sends it to the toast branch.
                if (Intrinsics.areEqual(it.getSuccess(), true)) {

                    SiteSettingModel body = it.getData();
                    // Falls back to an empty string when data or its value is null, so the body is
                    // still set, just to empty text.
                    String htmlText = "";
                    if ((body != null ? body.getValue() : null) != null) {
                        htmlText = body.getValue();
                    }


                    // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists from API 24
                    // (N); older devices use the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        TextView textView = KvkkMessageFragment.getBinding(KvkkMessageFragment.this).body;
                        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.body");
                        textView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        TextView textView = KvkkMessageFragment.getBinding(KvkkMessageFragment.this).body;
                        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.body");
                        textView.setText(Html.fromHtml(htmlText));
                    }



                } else {
                    // For an unsuccessful response, the toast text is ExtensionKt.getApiMessage
                    // applied to the response's message, and it is skipped when there is no
                    // context.
                    Context context = KvkkMessageFragment.this.getContext();
                    if (context != null) {
                        Toasty.error(context, ExtensionKt.getApiMessage(it.getMessage())).show();

                    }
                }
            }
        });
    }
}

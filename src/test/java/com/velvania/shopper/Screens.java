/*
 * Gives tests shared steps. It starts MainActivity and waits for its store settings, finds and
 * clicks account-menu rows by title resource, and signs in through LoginPresenter with a LoginView
 * that records its callbacks. It can also force every RxJava Single to fail as if offline, and it
 * runs a RequestErrorModel's private retry. All waits go through StandInShop.await, which runs the
 * main looper between checks.
 */
package com.velvania.shopper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.app_modules.login_logout.LoginPresenter;
import com.velvania.shopper.app_modules.login_logout.LoginView;
import com.velvania.shopper.model.LoginDataItem;
import com.velvania.shopper.network.errors.RequestErrorModel;
import com.velvania.tantitoni.R;

import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Objects;
import java.util.function.Supplier;

import kotlin.jvm.functions.Function0;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: into a screen from the menu, a signed-in customer, a lost connection, a retry. */
public final class Screens {

    private Screens() {
    }

    /** Starts the app and waits for its store settings (mobile/init) to land. */
    public static ActivityController<MainActivity> menu() {
        // Clearing first means the wait below passes only on languages from this start, not on
        // ones left by an earlier test.
        AppConfig.INSTANCE.getLanguages().clear();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StandInShop.await(() -> !AppConfig.INSTANCE.getLanguages().isEmpty());
        return main;
    }

    /** Starts the app and taps the account menu's entry; returns the intent it starts. */
    public static Intent fromMenu(int title) {
        return fromMenu(menu().get(), title);
    }

    public static Intent fromMenu(MainActivity main, int title) {
        menuRow(main, title).performClick();
        // requireNonNull turns a click that started nothing into an immediate
        // NullPointerException.
        return Objects.requireNonNull(shadowOf(main).getNextStartedActivity());
    }

    /** The account menu's entry with the title. */
    public static View menuRow(MainActivity main, int title) {
        RecyclerView menu = main.findViewById(R.id.menu);
        layOut(menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            // Titles are trimmed because the rows carry a trailing space, as in "Giriş Yap ";
            // after trimming the comparison is exact.
            if (((TextView) row.findViewById(R.id.title)).getText().toString().trim().equals(main.getString(title))) {
                return row;
            }
        }
        throw new AssertionError("no menu entry " + main.getString(title));
    }

    /** Tall enough for every row. */
    public static void layOut(RecyclerView list) {
        // EXACTLY specs force the size whatever the content is, and measure must come before
        // layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** Signs in through LoginPresenter, as the login screen does; the LoginView callback it ends in. */
    public static String signIn(String email, String password) {
        String[] outcome = new String[1];
        // The proxy records the name of every LoginView method that is called, so outcome holds
        // the latest callback. For void callbacks the returned name is ignored.
        LoginView view = (LoginView) Proxy.newProxyInstance(LoginView.class.getClassLoader(),
                new Class<?>[]{LoginView.class}, (proxy, method, args) -> outcome[0] = method.getName());
        new LoginPresenter(view).login(new LoginDataItem(email, "", password));
        // Returns as soon as any callback has arrived.
        StandInShop.await(() -> outcome[0] != null);
        return outcome[0];
    }

    /** Runs the action with every request it starts failing as a lost connection does (no message). */
    public static <T> T offline(Supplier<T> action) {
        Single<Object> lost = Single.error(new IOException());
        // Every Single assembled while the hook is set is replaced by the failing one; a Single
        // built before the call keeps its real source.
        RxJavaPlugins.setOnSingleAssembly(single -> lost);
        try {
            return action.get();
        } finally {
            // Resetting in finally keeps the hook from reaching later tests even when the action
            // throws, so a retry made after offline returns reaches the server.
            RxJavaPlugins.setOnSingleAssembly(null);
        }
    }

    /** Runs the error model's retry, which the model keeps private. */
    public static void retry(RequestErrorModel error) {
        // Reads the private field named function. Renaming that field in RequestErrorModel breaks
        // this at run time, not at compile time.
        ReflectionHelpers.<Function0<?>>getField(error, "function").invoke();
    }
}

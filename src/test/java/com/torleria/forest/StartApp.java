/*
 * Runs as a single Robolectric test from SplashActivity, through the agreement dialog, into
 * MainActivity and across each of its tabs. Each step waits through AppRun.waitFor before reading
 * the screen. There are no assertions: the results go to standard output.
 */
package com.torleria.forest;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torleria.forest.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the replacement server and launches the app from its
 * launcher as a new user would, accepts the agreement, and prints the activity reached and the
 * texts on screen, tab by tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppRun app = new AppRun();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The dialog is found by the tag "AgreementDialog", so this tag must match the one
            // SplashActivity shows the dialog under.
            AppRun.waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("AgreementDialog") != null);
            View dialog = ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("AgreementDialog")).requireView();
            System.out.println("== " + splash.getClass().getSimpleName() + ", agreement: " + AppRun.texts(dialog));
            dialog.findViewById(R.id.agreement_accept).performClick();
            // Waiting for the splash screen to finish ensures the accept click was acted on before
            // the next activity is fetched.
            AppRun.waitFor(splash::isFinishing);

            MainActivity main = AppRun.next(splash, MainActivity.class);
            ViewPager banner = main.findViewById(R.id.home_viewpager);
            // The home banner having pages serves as the sign that the first data has loaded.
            AppRun.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
            ViewPager tabs = main.findViewById(R.id.main_viewpager);
            for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
                tabs.setCurrentItem(i);
                AppRun.waitFor(() -> true);
                // getItem is called on the adapter directly, so the cast fails for any other
                // adapter type, and requireView throws if that fragment has no view.
                Fragment page = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(i);
                System.out.println("== " + main.getClass().getSimpleName() + ", tab " + i + " "
                        + page.getClass().getSimpleName() + ": " + AppRun.texts(page.requireView()));
            }
        } finally {
            // The AppRun is stopped even when a step throws.
            app.stop();
        }
    }
}

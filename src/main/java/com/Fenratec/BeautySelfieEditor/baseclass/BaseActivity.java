package com.Fenratec.BeautySelfieEditor.baseclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.Fenratec.BeautySelfieEditor.R;
import com.Fenratec.BeautySelfieEditor.ui.SubActivity;
import com.google.android.gms.ads.AdView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of every activity: applies Calligraphy's default font set in AmoreApp, keeps the state of
 * the Done menu item and shows or hides the ad banner of the activities that have one.
 */
public class BaseActivity extends AppCompatActivity {
    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGS = "args";
    protected boolean isMenuDone;
    protected AdView adView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Shows the activities' shared layout, a fragment container over the ad banner, and on a
     * fresh start puts the fragment in it. Fragments read their arguments without a check, so
     * missing ones become an empty bundle.
     */
    protected void setContentFragment(Bundle savedInstanceState, Fragment fragment, Bundle args) {
        setContentView(R.layout.activity_main);
        adView = findViewById(R.id.adView);
        if (savedInstanceState == null) {
            fragment.setArguments(args != null ? args : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    public void showMenuDone(boolean show) {
        isMenuDone = show;
        supportInvalidateOptionsMenu();
    }

    /**
     * Opens SubActivity showing the fragment of the given class, with args as its arguments.
     */
    public void launchSubActivity(String fragmentClassName, Bundle args) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClassName);
        intent.putExtra(EXTRA_ARGS, args);
        startActivity(intent);
    }

    public void showAdView() {
        showAdView(true);
    }

    public void showAdView(boolean show) {
        if (adView != null) {
            adView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}

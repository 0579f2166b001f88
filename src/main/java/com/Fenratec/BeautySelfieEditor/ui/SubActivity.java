/*
 * Builds the fragment whose class name arrives in the intent and shows it with the intent's
 * argument bundle.
 */
package com.Fenratec.BeautySelfieEditor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.Fenratec.BeautySelfieEditor.baseclass.BaseActivity;

/**
 * Shows the fragment named by BaseActivity.launchSubActivity, with its arguments.
 */
public class SubActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be the full class name of a Fragment with a public no-argument constructor, or
        // Fragment.instantiate throws.
        String fragmentClassName = getIntent().getStringExtra(EXTRA_FRAGMENT);
        setContentFragment(savedInstanceState, Fragment.instantiate(this, fragmentClassName),
                getIntent().getBundleExtra(EXTRA_ARGS));
    }
}

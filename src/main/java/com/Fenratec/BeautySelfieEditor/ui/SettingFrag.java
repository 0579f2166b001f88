/*
 * Settings screen that loads three on/off flags from the app's private preferences, keeps them in
 * boolean fields, and writes each switch change back at once. onCreate reads the stored flags,
 * onCreateView inflates the layout and binds the views, onViewCreated attaches the switch
 * listeners, and onResume copies the cached flags onto the switches. Because onResume relies on
 * views bound in onCreateView, binding must happen before it runs. The four text rows send
 * feedback by email, open the privacy page, open the store listing, or share the app link.
 */
package com.Fenratec.BeautySelfieEditor.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Fenratec.BeautySelfieEditor.R;
import com.Fenratec.BeautySelfieEditor.utility.AppUtilityMethods;
import com.Fenratec.BeautySelfieEditor.utility.ImageUtility;

public class SettingFrag extends Fragment {
    /**
     * These defaults match the fallbacks used in onCreate: shutter sound on, front flip off,
     * watermark on.
     */
    boolean isShutterSound = true, isFlipFront = false,isWaterMark = true;
    SharedPreferences prefs;
    /**
     * One Editor is obtained in onCreate and reused by all three listeners, and each apply() call
     * writes asynchronously.
     */
    SharedPreferences.Editor edit;
    ImageUtility imageUtility;

    @BindView(R.id.rate)
    TextView rate;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.shuttersound)
    Switch shutter;
    @BindView(R.id.flipselfie)
    Switch flipselfie;
    @BindView(R.id.watermark)
    Switch watermark;


    AppUtilityMethods appUtilityMethods;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
        // The preferences file is named after the package, so other code that reads these keys has
        // to open the same file.
        prefs = getActivity().getSharedPreferences(
                getActivity().getPackageName(), Context.MODE_PRIVATE);
        edit = prefs.edit();
        // The flags are read once each time the fragment is created, and after that only the
        // switch listeners update them.
        isShutterSound = prefs.getBoolean("isShutterSound", true);
        isFlipFront = prefs.getBoolean("isFlipFront", false);
        isWaterMark = prefs.getBoolean("isWaterMark", true);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ((SubActivity) getActivity()).showAdView();

        View view = inflater.inflate(R.layout.settingpage, container, false);
        // Binding has to happen here, because onViewCreated and onResume use the bound switches.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keep the cached flags in step so onResume does not restore stale values
        shutter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isShutterSound = isChecked;
                if (isChecked) {
                    edit.putBoolean("isShutterSound", true);
                    edit.apply();
                } else {
                    edit.putBoolean("isShutterSound", false);
                    edit.apply();
                }
            }
        });
        flipselfie.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isFlipFront = isChecked;
                if (isChecked) {
                    edit.putBoolean("isFlipFront", true);
                    edit.apply();
                } else {
                    edit.putBoolean("isFlipFront", false);
                    edit.apply();
                }
            }
        });
        watermark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isWaterMark = isChecked;
                if (isChecked) {
                    edit.putBoolean("isWaterMark", true);
                    edit.apply();
                } else {
                    edit.putBoolean("isWaterMark", false);
                    edit.apply();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // setChecked calls the listener only when the switch state actually changes, and the
        // listener then writes the same cached value back to preferences.
        if (isShutterSound){
            shutter.setChecked(true);
        }else {
            shutter.setChecked(false);
        }
        if (isFlipFront){
            flipselfie.setChecked(true);
        }else {
            flipselfie.setChecked(false);
        }   if (isWaterMark){
            watermark.setChecked(true);
        }else {
            watermark.setChecked(false);
        }
    }

    /**
     * One handler serves all four text rows by switching on the clicked view's id, and any other
     * id does nothing.
     */
    @OnClick({R.id.email, R.id.privacy, R.id.rate, R.id.share})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.email:
                appUtilityMethods.shareUsingEmail(getActivity(), "Feedback", "My feedback\n", getString(R.string.emailSupport), "Feedback");
                break;
            case R.id.privacy:
                Uri webpage = Uri.parse(getString(R.string.privacy));
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // resolveActivity returns null when no installed app can open the URL, and
                // skipping startActivity then avoids an ActivityNotFoundException.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
            case R.id.rate:
                appUtilityMethods.showAppInPlayStore(getActivity());
                break;
            case R.id.share:
                appUtilityMethods.shareAppLink(getActivity(), getString(R.string.app_name));
                break;
        }
    }
}

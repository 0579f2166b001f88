package com.Fenratec.BeautySelfieEditor.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.Fenratec.BeautySelfieEditor.R;
import com.Fenratec.BeautySelfieEditor.baseclass.BaseActivity;
import com.Fenratec.BeautySelfieEditor.utility.Constants;
import com.Fenratec.BeautySelfieEditor.utility.ImageUtility;
import com.Fenratec.BeautySelfieEditor.utility.PermissionsUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Hosts the camera at start and the result screen on top of it. The intent's extras, such as
 * CameraFrag.PROVIDE_RESULT, become the camera's arguments.
 */
public class MainActivity extends BaseActivity {
    /**
     * The action asked for by checkPermission, carried on once storage permission is granted.
     */
    private String pendingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(savedInstanceState, new CameraFrag(), getIntent().getExtras());
    }

    /**
     * "EDIT1" picks a photo from the gallery to edit, once storage permission is held.
     */
    public void checkPermission(String action) {
        pendingAction = action;
        if (PermissionsUtility.getInstance().checkStoragePermission(this)) {
            carryOn();
        }
    }

    private void carryOn() {
        if ("EDIT1".equals(pendingAction)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, Constants.MULTI_IMAGE_SELECT);
        }
        pendingAction = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionsUtility.REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            carryOn();
        }
    }

    /**
     * The picked content is copied to a file, since the collage code takes file paths, and opens
     * in the result screen. Nothing happens when no photo was picked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != Constants.MULTI_IMAGE_SELECT || resultCode != RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        File file = ImageUtility.getInstance().getOutputMediaFile(this, ".Temp", ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        boolean isWaterMark = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("isWaterMark", true);
        goToMainFrag(paths, 0, isWaterMark);
    }

    /**
     * Opens the result screen over the camera, on the back stack. The paths are copied, since the
     * camera clears its own list when it is shown again.
     */
    public void goToMainFrag(ArrayList<String> paths, int layoutID, boolean isWaterMark) {
        Bundle args = new Bundle();
        args.putStringArrayList(Constants.SELECTED_IMAGES, new ArrayList<>(paths));
        args.putInt("id", layoutID);
        args.putBoolean("isWaterMark", isWaterMark);
        MainFrag mainFrag = new MainFrag();
        mainFrag.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, mainFrag)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Back goes to the shown fragment, which closes its open panel first.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof CameraFrag) {
            ((CameraFrag) fragment).onBackPressed();
        } else if (fragment instanceof MainFrag) {
            ((MainFrag) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}

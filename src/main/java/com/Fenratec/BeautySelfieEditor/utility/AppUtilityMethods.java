package com.Fenratec.BeautySelfieEditor.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.io.File;

/**
 * Screen measures and the share / store / e-mail intents.
 */
public class AppUtilityMethods {
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    private static final String STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";
    private static AppUtilityMethods appUtilityMethods;

    private AppUtilityMethods() {
    }

    public static AppUtilityMethods getInstance() {
        if (appUtilityMethods == null)
            appUtilityMethods = new AppUtilityMethods();
        return appUtilityMethods;
    }

    /**
     * x is the width and y the height of the screen in pixels.
     */
    public Point getScreenHeightWidth(Activity activity) {
        DisplayMetrics metrics = getDisplayMatrics(activity);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public DisplayMetrics getDisplayMatrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * The theme's actionBarSize in pixels, or 0 when the theme does not define it.
     */
    public int getActionBarHeight(Activity activity) {
        TypedValue tv = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            return TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        return 0;
    }

    public int dipToPixels(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Sends the file at path through the app's FileProvider; a null packageName offers a chooser,
     * otherwise only that app is asked. A null path (a failed save) shares nothing.
     */
    public void shareImage(Activity activity, String path, String packageName, String type) {
        if (path == null)
            return;
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName == null) {
            activity.startActivity(Intent.createChooser(intent, "Share"));
        } else {
            intent.setPackage(packageName);
            activity.startActivity(intent);
        }
    }

    /**
     * Shares straight to Instagram, or tells on view that it is not installed.
     */
    public void shareImageOnInstagram(Activity activity, String path, View view, String type) {
        try {
            activity.getPackageManager().getPackageInfo(INSTAGRAM_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Snackbar.make(view, "Instagram is not installed", Snackbar.LENGTH_SHORT).show();
            return;
        }
        shareImage(activity, path, INSTAGRAM_PACKAGE, type);
    }

    public void shareUsingEmail(Activity activity, String subject, String body, String to, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * Opens this app in the store app, or its store web page when no store app is there.
     */
    public void showAppInPlayStore(Activity activity) {
        String packageName = activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(activity.getPackageManager()) == null)
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB_URL + packageName));
        activity.startActivity(intent);
    }

    public void shareAppLink(Activity activity, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, appName + "\n" + STORE_WEB_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share " + appName));
    }
}

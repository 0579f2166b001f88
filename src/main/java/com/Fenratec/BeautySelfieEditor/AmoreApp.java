/*
 * At startup, saves the application context for static access and reads the file names of asset
 * folders "0" to "10", keeping folders "0" to "9" in listarray. It then decodes the first ten
 * images of folder "10" into drawablearray. Next it sets the default font for Calligraphy and
 * clears Glide's caches, with the disk cache cleared on a separate thread. Last, it starts the
 * orientation sensor and the ads SDK. Other code reads these public lists after onCreate has
 * filled them.
 */
package com.Fenratec.BeautySelfieEditor;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.Fenratec.BeautySelfieEditor.utility.OrientationSensor;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AmoreApp extends Application {
    /**
     * One list of asset file names per folder "0" through "9", in folder order, so folder k sits
     * at index k; folder "10" is kept only in listImages11.
     */
    public ArrayList<ArrayList<String>> listarray;
    /**
     * Set at the start of onCreate, so getAppContext returns the application context from then on
     * and null before that.
     */
    private static Context context;
    public ArrayList<String> listImages1;
    public ArrayList<String> listImages2;
    public ArrayList<String> listImages3;
    public ArrayList<String> listImages4;
    public ArrayList<String> listImages5;
    public ArrayList<String> listImages6;
    public ArrayList<String> listImages7;
    public ArrayList<String> listImages8;
    public ArrayList<String> listImages9;
    public ArrayList<String> listImages10;
    public ArrayList<String> listImages11;

    /**
     * Working buffer for the images decoded from asset folder "10"; its length of 10 fixes how
     * many are loaded.
     */
    Drawable[] drawable = new Drawable[10];
    /**
     * The same ten Drawables, copied in index order only after every stream has been decoded and
     * closed.
     */
    public ArrayList<Drawable> drawablearray;

    public void onCreate() {
        super.onCreate();
        // Stored first so that code running later in this method, or anywhere after startup, can
        // reach a context through getAppContext.
        AmoreApp.context = getApplicationContext();
        
       
        listarray = new ArrayList<>();
        drawablearray= new ArrayList<>();
        try {
            // Each call lists the file names directly inside one asset folder; the folders are
            // named by their index, so the results line up with listarray positions.
            String images1[] = getAssets().list("0");
            String images2[] = getAssets().list("1");
            String images3[] = getAssets().list("2");
            String images4[] = getAssets().list("3");
            String images5[] = getAssets().list("4");
            String images6[] = getAssets().list("5");
            String images7[] = getAssets().list("6");
            String images8[] = getAssets().list("7");
            String images9[] = getAssets().list("8");
            String images10[] = getAssets().list("9");
            String images11[] = getAssets().list("10");

            listImages1 = new ArrayList<>(Arrays.asList(images1));
            listImages2 = new ArrayList<>(Arrays.asList(images2));
            listImages3 = new ArrayList<>(Arrays.asList(images3));
            listImages4 = new ArrayList<>(Arrays.asList(images4));
            listImages5 = new ArrayList<>(Arrays.asList(images5));
            listImages6 = new ArrayList<>(Arrays.asList(images6));
            listImages7 = new ArrayList<>(Arrays.asList(images7));
            listImages8 = new ArrayList<>(Arrays.asList(images8));
            listImages9 = new ArrayList<>(Arrays.asList(images9));
            listImages10 = new ArrayList<>(Arrays.asList(images10));
            listImages11 = new ArrayList<>(Arrays.asList(images11));

            listarray.add(listImages1);
            listarray.add(listImages2);
            listarray.add(listImages3);
            listarray.add(listImages4);
            listarray.add(listImages5);
            listarray.add(listImages6);
            listarray.add(listImages7);
            listarray.add(listImages8);
            listarray.add(listImages9);
            listarray.add(listImages10);


        } catch (IOException e) {
            e.printStackTrace();
        }


        try {


            // Opens the first ten names listed in folder "10". If the folder holds fewer than ten
            // files, get throws. If the listing above failed, listImages11 is still null. Either
            // way the catch below runs before anything is added, leaving drawablearray empty.
            InputStream inputstream1 = getAssets().open("10/" + listImages11.get(0));
            InputStream inputstream2 = getAssets().open("10/" + listImages11.get(1));
            InputStream inputstream3 = getAssets().open("10/" + listImages11.get(2));
            InputStream inputstream4 = getAssets().open("10/" + listImages11.get(3));
            InputStream inputstream5 = getAssets().open("10/" + listImages11.get(4));
            InputStream inputstream6 = getAssets().open("10/" + listImages11.get(5));
            InputStream inputstream7 = getAssets().open("10/" + listImages11.get(6));
            InputStream inputstream8 = getAssets().open("10/" + listImages11.get(7));
            InputStream inputstream9 = getAssets().open("10/" + listImages11.get(8));
            InputStream inputstream10 = getAssets().open("10/" + listImages11.get(9));
            drawable[0] = Drawable.createFromStream(inputstream1, null);
            drawable[1] = Drawable.createFromStream(inputstream2, null);
            drawable[2] = Drawable.createFromStream(inputstream3, null);
            drawable[3] = Drawable.createFromStream(inputstream4, null);
            drawable[4] = Drawable.createFromStream(inputstream5, null);
            drawable[5] = Drawable.createFromStream(inputstream6, null);
            drawable[6] = Drawable.createFromStream(inputstream7, null);
            drawable[7] = Drawable.createFromStream(inputstream8, null);
            drawable[8] = Drawable.createFromStream(inputstream9, null);
            drawable[9] = Drawable.createFromStream(inputstream10, null);
            // Streams are closed only after all ten Drawables exist, because createFromStream
            // reads from them.
            for (InputStream inputstream : new InputStream[]{inputstream1, inputstream2, inputstream3, inputstream4,
                    inputstream5, inputstream6, inputstream7, inputstream8, inputstream9, inputstream10})
                inputstream.close();
            for(int i=0; i<10;i++){
                drawablearray.add(drawable[i]);
            }

        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // Sets the default typeface path and the view attribute that Calligraphy reads to override
        // it per view.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/EngelLight_ltd.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());


        // The memory cache is cleared here on the main thread, while disk cache clearing runs on
        // its own thread because Glide requires that off the main thread.
        Glide.get(this).clearMemory();
        Thread thread = new Thread(runnable);
        thread.start();
        OrientationSensor.initSensor(getApplicationContext());

        MobileAds.initialize(this, getString(R.string.admobAdId));
    }

    /**
     * Only clears Glide's disk cache; onCreate starts it once on a plain Thread.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            Glide.get(AmoreApp.this).clearDiskCache();

        }
    };

    public static Context getAppContext() {
        return AmoreApp.context;
    }
}

/*
 * Runs the selfie camera screen: a live filtered preview, pickers for the filter effect, collage
 * layout and capture-button icon, plus flash, self-timer and interval-timer controls. Each capture
 * is saved as a JPEG and its path is appended to imagesList. Once the list holds
 * selectedLayoutDef.framesCount paths, the fragment does one of two things: it returns the first
 * path as the activity result when the PROVIDE_RESULT argument is true, or it hands the whole list
 * to MainActivity. selectedEffect (filter config and intensity), visibleView (which bottom panel
 * is open) and the two CountDownTimers are shared by the click, touch, swipe and capture paths.
 * onCreate loads effects, layouts and preferences before onViewCreated wires adapters and
 * listeners, and onResume rereads settings and restarts any countdown that onPause cancelled.
 */
package com.Fenratec.BeautySelfieEditor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Fenratec.BeautySelfieEditor.R;
import com.Fenratec.BeautySelfieEditor.adapter.DrawAdapter;
import com.Fenratec.BeautySelfieEditor.adapter.FilterAdapter;
import com.Fenratec.BeautySelfieEditor.adapter.LayoutDefAdapter;
import com.Fenratec.BeautySelfieEditor.baseclass.BaseActivity;
import com.Fenratec.BeautySelfieEditor.component.FocusView;
import com.Fenratec.BeautySelfieEditor.component.OnSwipeTouchListener;
import com.Fenratec.BeautySelfieEditor.gpuImagePlusHelper.Effect;
import com.Fenratec.BeautySelfieEditor.gpuImagePlusHelper.EffectsHelper;
import com.Fenratec.BeautySelfieEditor.model.LayoutDefMain;
import com.Fenratec.BeautySelfieEditor.model.LayoutDefinition;
import com.Fenratec.BeautySelfieEditor.model.SaveSerializableFile;
import com.Fenratec.BeautySelfieEditor.utility.AnimUtils;
import com.Fenratec.BeautySelfieEditor.utility.ICallBack;
import com.Fenratec.BeautySelfieEditor.utility.ImageUtility;
import com.Fenratec.BeautySelfieEditor.utility.OrientationSensor;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Random;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;

/**
 * Purpose			: Custom Camera Functionality for selfies
 */

public class CameraFrag extends Fragment {

    //region ButterKnife
    public final static String PROVIDE_RESULT = "PROVIDE_RESULT";
    /**
     * GL preview that also applies filter configs, flash modes and intensity, and takes the
     * pictures used by capture().
     */
    @BindView(R.id.cameraGLSurfaceView)
    CameraGLSurfaceView mCameraView;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.rvFrames)
    RecyclerView rvFrames;
    @BindView(R.id.recordProgress)
    DonutProgress recordProgress;
    @BindView(R.id.ivFilter)
    View ivFilter;
    @BindView(R.id.contCapture)
    View contCapture;
    @BindView(R.id.contFilter)
    View contFilter;
    @BindView(R.id.contFrames)
    View contFrames;
    /**
     * Shows the preImageForCapture of the next collage frame to fill, or no image once every frame
     * has a shot (see setCollagePreImage).
     */
    @BindView(R.id.ivFrameNumber)
    ImageView ivFrameNumber;
    @BindView(R.id.ivFlash)
    ImageView ivFlash;
    @BindView(R.id.ivCapture)
    ImageView ivCapture;
    /**
     * Outlines the collage frame the next shot belongs to.
     */
    @BindView(R.id.focusViewFrame)
    FocusView focusViewFrame;
    /**
     * Fills while the interval countdown runs. Its VISIBLE state also serves as the "interval
     * countdown running" test in onResume and in tap-to-capture.
     */
    @BindView(R.id.progressBarForTimer)
    ProgressBar progressBarForTimer;
    /**
     * Filter intensity slider: progress 0–100 maps to selectedEffect.value 0.0–1.0.
     */
    @BindView(R.id.sbValue)
    SeekBar sbValue;
    @BindView(R.id.filterpercentage)
    TextView filterpercentage;
    @BindView(R.id.filtername)
    TextView filtername;
    /**
     * Grid of capture-button icons. It opens automatically after view creation until the user has
     * picked one.
     */
    @BindView(R.id.capture_recycler)
    RecyclerView capture_recycler;
    @BindView(R.id.ivSetting)
    ImageView setting;
    @BindView(R.id.ivClickAnimation)
    ImageView ivClickAnimation;
    /**
     * Shows and toggles the "touchmode" preference; while it is true, a single tap on the preview
     * captures.
     */
    @BindView(R.id.touchmode)
    ImageView touchmode;
    /**
     * Displays the self-timer length in seconds and counts down while the self-timer runs.
     */
    @BindView(R.id.timertext)
    TextView timertext;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;

    /**
     * Toggles the splash overlay and swaps its own icon to match.
     */
    @BindView(R.id.grid)
    ImageView grid;
    @BindView(R.id.splash)
    ImageView splash;
    /**
     * Three gradient choices (circular, linear, none) backed by the flags circlecheck,
     * gradientcheck and nonecheck.
     */
    @BindView(R.id.circular)
    ImageView circular;
    @BindView(R.id.linear)
    ImageView linear;
    @BindView(R.id.noneicon)
    ImageView noneicon;

    @BindView(R.id.gradientlayout)
    RelativeLayout gradientlayout;

    /**
     * Interval-timer choices; exactly one is highlighted by setTimeText.
     */
    @BindView(R.id.time1sec)
    TextView time1sec;
    @BindView(R.id.time2sec)
    TextView time2sec;
    @BindView(R.id.timemanual)
    TextView timemanual;
    @BindView(R.id.ivTimer)
    ImageView ivTimer;

    @BindView(R.id.timeinterval)
    TextView timeinterval;
    /**
     * Overlay shown only during a front-camera capture with screen flash enabled.
     */
    @BindView(R.id.frontflash)
    RelativeLayout frontflashlayout;
    /**
     * Kept as a field so the scroll listener can read the first visible filter position.
     */
    LinearLayoutManager manager;
    //endregion

    @BindView(R.id.filterclassic)
    TextView filterclassic;
    @BindView(R.id.filterbasic)
    TextView filterbasic;
    @BindView(R.id.filtercolor)
    TextView filtercolor;
    @BindView(R.id.settinglayout)
    LinearLayout settinglayout;
    /**
     * One editor shared by the capture-icon picker callback; it commits with apply().
     */
    SharedPreferences.Editor edit;

    /**
     * Grays all three interval options, then highlights the chosen one, so only the latest choice
     * shows as selected.
     */
    private void setTimeText(TextView check) {
        timemanual.setTextColor(ContextCompat.getColor(getActivity(), R.color.material_gray));
        time1sec.setTextColor(ContextCompat.getColor(getActivity(), R.color.material_gray));
        time2sec.setTextColor(ContextCompat.getColor(getActivity(), R.color.material_gray));
        check.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
    }

    @BindView(R.id.ivFrames)
    ImageView ivSticker;

    /**
     * Single dispatcher for every bound button. Panel toggles close the panel when it is already
     * the visibleView and open it otherwise.
     */
    @OnClick({R.id.filterbasic, R.id.filtercolor, R.id.filterclassic, R.id.grid, R.id.ivBack, R.id.ivCloseFilter,
            R.id.ivCloseFrames, R.id.ivFilter, R.id.ivFlash, R.id.ivFrames, R.id.ivGallery, R.id.ivRandom,
            R.id.ivSetting, R.id.ivSwitchCamera, R.id.ivTimer, R.id.time1sec, R.id.time2sec, R.id.timemanual,
            R.id.touchmode})
    void onClick(View view) {
        switch (view.getId()) {
            // Jumps to the basic category at index 1. Category bounds are those of
            // setSelectedFilterButton: 0–19 basic, 20–38 classic, 39 and up color.
            case R.id.filterbasic:
                rvFilters.smoothScrollToPosition(1);
                filterAdapter.setSelectedPos(1);
                break;
            // The immediate jump target after the smooth scroll depends on whether the last
            // explicitly chosen filter (currentfilterPosition) lies above 39, in the color range.
            case R.id.filterclassic:
                rvFilters.smoothScrollToPosition(23);
                if (currentfilterPosition > 39) {
                    rvFilters.scrollToPosition(21);
                } else {
                    rvFilters.scrollToPosition(25);
                }
                filterAdapter.setSelectedPos(23);
                break;
            case R.id.filtercolor:
                rvFilters.smoothScrollToPosition(42);
                filterAdapter.setSelectedPos(42);
                rvFilters.scrollToPosition(44);
                break;
            // All three close buttons share onBackPressed, which closes the open panel or, with
            // none open, finishes the activity.
            case R.id.ivBack:
            case R.id.ivCloseFilter:
            case R.id.ivCloseFrames:
                onBackPressed();
                break;

            // The cast requires the host to be MainActivity for the gallery button to work.
            case R.id.ivGallery:
                ((MainActivity) getActivity()).checkPermission("EDIT1");
                break;


            // nextInt(max + min + 1) with min 0 yields 0..max; with 50 effects that is
            // nextInt(50), giving 0..49. Passing true records the pick in currentfilterPosition.
            case R.id.ivRandom:
                if (selectedEffect == null) {
                    selectedEffect = effects[0];
                }
                int min = 0;
                int max = effects.length - 1;
                // Random position in [min, max]
                int random = new Random().nextInt(max + min + 1) + min;
                filterAdapter.setSelectedPos(random);
                rvFilters.scrollToPosition(random);
                setSelectedFilterButton(random, true);
                break;
            case R.id.ivSwitchCamera:
                switchCamera();
                break;
            case R.id.ivFlash:
                setFlash();
                break;
            case R.id.ivFrames:
                if (visibleView == contFrames) {
                    onBackPressed();
                } else
                    showView(contFrames);
                break;
            case R.id.ivFilter:
                if (visibleView == contFilter) {
                    onBackPressed();
                } else
                    showView(contFilter);

                break;
            // Any open panel is closed first, and then the settings screen is launched. Values it
            // stores are picked up by the preference reads in onResume.
            case R.id.ivSetting:
                if (visibleView != null) {
                    onBackPressed();
                }
                ((BaseActivity) getActivity()).launchSubActivity(SettingFrag.class.getName(), null);

                break;

            case R.id.grid:
                if (splash.getVisibility() == View.VISIBLE) {
                    splash.setVisibility(View.GONE);
                    grid.setImageResource(R.mipmap.gridicon);
                } else {
                    splash.setVisibility(View.VISIBLE);
                    grid.setImageResource(R.mipmap.gridicon1);
                }
                break;

            // Flips the stored flag; setImageTouchMode then redraws the icon from the stored value
            // rather than from a local copy.
            case R.id.touchmode:
                if (prefs.getBoolean("touchmode", false)) {
                    prefs.edit().putBoolean("touchmode", false).apply();
                } else {
                    prefs.edit().putBoolean("touchmode", true).apply();
                }
                setImageTouchMode();
                break;

            case R.id.ivTimer:

                // The self-timer cycles off → 3 s → 5 s → off. A new selfTimer is built on
                // every press. It stays null until this case first runs, but it is only started
                // while selfTimerInterval is non-zero, and only this case sets that.
                if (selfTimerInterval == 0) {
                    selfTimerInterval = 3000;
                    timertext.setText("" + selfTimerInterval / 1000);
                    timertext.setVisibility(View.VISIBLE);
                } else if (selfTimerInterval == 3000) {
                    selfTimerInterval = 5000;
                    timertext.setText("" + selfTimerInterval / 1000);
                    timertext.setVisibility(View.VISIBLE);
                } else if (selfTimerInterval == 5000) {
                    selfTimerInterval = 0;
                    timertext.setVisibility(View.GONE);
                }
                setIVTimer();
                // The tick interval is 1 ms. onTick shows whole seconds rounded up: 2400 ms left
                // gives 2 + 1 = 3.
                selfTimer = new CountDownTimer(selfTimerInterval, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int seconds = (int) (millisUntilFinished / 1000);
                        seconds = seconds + 1;
                        timertext.setText("" + seconds);
                    }

                    @Override
                    public void onFinish() {
                        // The timer may finish after the fragment has detached, so capture runs
                        // only while an activity is attached.
                        if (getActivity() != null) {
                            // Closes the capture-icon picker so it does not cover the preview when
                            // the shot is taken.
                            if (visibleView == capture_recycler) {
                                onBackPressed();
                            }
                            capture();
                            // Restores the full-length label for the next self-timer run.
                            timertext.setText("" + selfTimerInterval / 1000);
                        }
                    }
                };

                break;

            // Interval mode: capture() starts this countdown after each shot of a multi-frame
            // layout, and onFinish captures the next frame. With 400 ms left of 1000, progress is
            // 1000 - 400 = 600; capture() sets the bar max to timeInterval.
            case R.id.time1sec:
                setTimeText(time1sec);
                timeInterval = 1000;
                countDownTimer = new CountDownTimer(timeInterval, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        progressBarForTimer.setProgress((int) (timeInterval - millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() != null) {
                            capture();
                            progressBarForTimer.setVisibility(View.INVISIBLE);
                        }
                    }
                };
                break;

            case R.id.time2sec:
                setTimeText(time2sec);
                timeInterval = 2000;
                countDownTimer = new CountDownTimer(timeInterval, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        progressBarForTimer.setProgress((int) (timeInterval - millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() != null) {
                            capture();
                            progressBarForTimer.setVisibility(View.INVISIBLE);
                        }
                    }
                };
                break;

            // Zero makes capture() re-enable the button instead of starting the next countdown.
            // The previously built countDownTimer is not cancelled here.
            case R.id.timemanual:
                setTimeText(timemanual);
                timeInterval = 0;
                break;
        }
    }

    @BindView(R.id.ivGallery)
    TextView ivGallery;


    //region Global Variables
    private FilterAdapter filterAdapter;
    /**
     * Shared array from EffectsHelper. selectedEffect points into it, and the swipe handlers find
     * it by reference comparison.
     */
    private Effect[] effects;
    private Effect selectedEffect;
    /**
     * The panel currently slid up (contFilter, contFrames or capture_recycler), or null when none
     * is open.
     */
    private View visibleView;
    /**
     * Screen width in pixels, passed to DrawAdapter.
     */
    int width;
    /**
     * flashIndex is the next index into flashModes to try; flashSkips counts consecutive modes the
     * back camera rejected.
     */
    int flashIndex = 0;
    int flashSkips = 0;
    /**
     * Screen-flash toggle for the front camera, consumed by capture().
     */
    boolean frontflash = false;

    /**
     * Array order sets the back-camera cycle: auto, on, torch, off, red-eye, then back to auto.
     */
    String[] flashModes = {
            Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_TORCH,
            Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_RED_EYE
    };
    /**
     * True when the fragment was opened through the PROVIDE_RESULT argument to return a single
     * picture as the activity result.
     */
    boolean cameraCheck = false;
    private CountDownTimer countDownTimer, selfTimer;
    /**
     * timeInterval is 0, 1000 or 2000 ms between automatic collage shots; selfTimerInterval is 0,
     * 3000 or 5000 ms before a shot.
     */
    private int timeInterval = 0;
    private int selfTimerInterval = 0;
    //endregion
    String mCurrentBeauty = "@beautify face 1 480 640 @adjust exposure 0.1f ";
    /**
     * Replaced on every ACTION_DOWN of the capture button and used to cancel the pending long
     * press.
     */
    private Handler mHandler;
    /**
     * Holds only the layouts of the first category from the saved frame list.
     */
    private ArrayList<LayoutDefinition> layoutDefinitions;
    /**
     * Its frames, framesCount and layoutID decide how many shots a capture run needs and whether
     * interval shooting applies.
     */
    public LayoutDefinition selectedLayoutDef;
    private DrawAdapter drawAdapter;
    private LayoutDefAdapter defAdapter;
    /**
     * Last filter index chosen by a tap, swipe or random pick. Plain scrolling does not change it.
     */
    int currentfilterPosition = 1;
    boolean isFlipFront = false, isWaterMark = true, isShutterSound = true;
    SharedPreferences prefs;
    OrientationSensor orientationSensor;
    /**
     * Mutually exclusive gradient flags; none is the default.
     */
    boolean circlecheck = false, nonecheck = true, gradientcheck = false;
    /**
     * Index into EffectsHelper.captures for the capture-button icon.
     */
    int positionCapture = 0;
    /**
     * False until the user picks a capture icon; while false, the picker opens when the view is
     * created.
     */
    boolean isCaptureSet = false;

    Vibrator vibrator;

    //region Public Methods
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs once per fragment instance, before any view exists, so only non-view state is
        // prepared here.
        super.onCreate(savedInstanceState);
        imageUtility = ImageUtility.getInstance();
        animUtils = AnimUtils.getInstance();
        effects = EffectsHelper.effects;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        // Index 1 matches the filterAdapter.setSelectedPos(1) at the end of onViewCreated.
        selectedEffect = effects[1];
        mHandler = new Handler();
        // Started in onResume and stopped in onPause.
        orientationSensor = new OrientationSensor(getActivity(), SensorManager.SENSOR_DELAY_GAME);

        // The first layout of the first category is the default, so the saved list must contain at
        // least one of each.
        LayoutDefMain layoutDefs = SaveSerializableFile.getInstance().getFrameList(getActivity());
        layoutDefinitions = layoutDefs.categories.get(0).layoutDefinitions;
        selectedLayoutDef = layoutDefinitions.get(0);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle.
        if (getArguments().containsKey(PROVIDE_RESULT)) {
            cameraCheck = getArguments().getBoolean(PROVIDE_RESULT, false);
        }
        imagesList = new ArrayList<>();
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // The same settings are read again in onResume, so changes made while the fragment is
        // paused take effect.
        prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        edit = prefs.edit();
        positionCapture = prefs.getInt("positionCapture", 0);
        isCaptureSet = prefs.getBoolean("isCaptureCheck", false);
        isShutterSound = prefs.getBoolean("isShutterSound", true);
        isFlipFront = prefs.getBoolean("isFlipFront", false);
        isWaterMark = prefs.getBoolean("isWaterMark", true);

    }

    /**
     * Shows the filter name for 200 ms. Each call posts its own hide, so rapid switches each hide
     * on their own delay.
     */
    private void setFilterName(String name) {

        filtername.setText(name);
        filtername.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                filtername.setVisibility(View.GONE);
            }
        }, 200);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        //Hide the Ads
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showAdView(false);
        else
            ((SubActivity) getActivity()).showAdView(false);

        View view = inflater.inflate(R.layout.frag_camera, container, false);

        // Binds every @BindView field and @OnClick handler; no view field may be used before this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any partly filled collage from an earlier view is discarded, and the panel state
        // restarts with none open.
        imagesList.clear();
        visibleView = null;
        mCameraView.presetCameraForward(false);

        // Disables the slider when the current effect has an empty config.
        manageSeekBar();
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        rvFilters.setLayoutManager(manager);
        // Capture-icon picker laid out as a 4-column grid.
        capture_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        if (filterAdapter == null) {
            // The callback receives the tapped index. The outgoing effect is reset() before
            // selectedEffect is replaced, and the new effect is applied at full intensity: slider
            // 100, label 100%, value 1.
            filterAdapter = new FilterAdapter(getActivity(), progressBar, effects, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    Effect effect = effects[(int) object];
                    setFilterName(effect.name);
                    selectedEffect.reset();
                    selectedEffect = effect;
                    setFilterConfig();
                    sbValue.setProgress(100);
                    filterpercentage.setText("100%");
                    selectedEffect.value = 1;
                    setSelectedFilterButton((int) object, true);
                    manageSeekBar();
                }
            });

        }

        // The adapter can outlive the views, so it is pointed at the newly bound progress
        // indicator each time.
        filterAdapter.setProgressBar(progressBar);
        rvFilters.setAdapter(filterAdapter);
        // Scrolling only recolors the category labels from the first visible item; isScroll false
        // leaves currentfilterPosition unchanged.
        rvFilters.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = manager.findFirstVisibleItemPosition();
                setSelectedFilterButton(position, false);
            }
        });
        // Snaps the filter strip so an item settles in place after a fling.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(rvFilters);


        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        if (drawAdapter == null) {
            // Stores the picked icon index and marks the choice as made, so the picker no longer
            // opens by itself, then closes the picker.
            drawAdapter = new DrawAdapter(getActivity(), EffectsHelper.captures, width, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    int position = (int) object;
                    ivCapture.setImageResource(EffectsHelper.captures[position]);

                    edit.putInt("positionCapture", position);
                    edit.apply();

                    isCaptureSet = true;
                    edit.putBoolean("isCaptureCheck", isCaptureSet);
                    edit.apply();
                    onBackPressed();
                }
            });
        }
        capture_recycler.setAdapter(drawAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(capture_recycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);


        rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (defAdapter == null) {
            // Choosing a layout discards shots already taken and restarts from its first frame.
            defAdapter = new LayoutDefAdapter(getActivity(), layoutDefinitions, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    imagesList.clear();
                    selectedLayoutDef = (LayoutDefinition) object;
                    setCollagePreImage();
                }
            });

        }
        rvFrames.setAdapter(defAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        // Restores the saved capture-button icon; positionCapture must be a valid index into
        // EffectsHelper.captures.
        ivCapture.setImageResource(EffectsHelper.captures[positionCapture]);
        setImageTouchMode();
        setIVTimer();
        setCollagePreImage();
        sbValue.setOnSeekBarChangeListener(seekBarChangeListener);

        // A second press on the active circular choice falls back to "none"; otherwise it selects
        // the radial background.
        circular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (circlecheck) {
                    circlecheck = false;
                    gradientcheck = false;
                    nonecheck = true;
                    circular.setImageResource(R.mipmap.circle);
                    linear.setImageResource(R.mipmap.gredientbox);
                    noneicon.setImageResource(R.mipmap.gredientnone1);
                    gradientlayout.setBackgroundResource(R.drawable.liner1);
                } else {
                    circlecheck = true;
                    gradientcheck = false;
                    nonecheck = false;
                    circular.setImageResource(R.mipmap.circle1);
                    linear.setImageResource(R.mipmap.gredientbox);
                    noneicon.setImageResource(R.mipmap.gredientnone);
                    gradientlayout.setBackgroundResource(R.drawable.radial);

                }

            }
        });

        // Mirrors the circular handler: a repeat press returns to "none", otherwise the linear
        // background is chosen.
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (gradientcheck) {
                    circlecheck = false;
                    gradientcheck = false;
                    nonecheck = true;
                    circular.setImageResource(R.mipmap.circle);
                    linear.setImageResource(R.mipmap.gredientbox);
                    noneicon.setImageResource(R.mipmap.gredientnone1);
                    gradientlayout.setBackgroundResource(R.drawable.liner1);
                } else {
                    circlecheck = false;
                    gradientcheck = true;
                    nonecheck = false;
                    circular.setImageResource(R.mipmap.circle);
                    linear.setImageResource(R.mipmap.gredientbox1);
                    noneicon.setImageResource(R.mipmap.gredientnone);
                    gradientlayout.setBackgroundResource(R.drawable.liner);
                }
            }
        });

        // Always resets to "none", whatever was selected.
        noneicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circlecheck = false;
                gradientcheck = false;
                nonecheck = true;
                circular.setImageResource(R.mipmap.circle);
                linear.setImageResource(R.mipmap.gredientbox);
                noneicon.setImageResource(R.mipmap.gredientnone1);
                gradientlayout.setBackgroundResource(R.drawable.liner1);
            }
        });

        // Tap captures; a long press toggles the capture button picker
        ivCapture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // ACTION_DOWN schedules the long press at 1200 ms. If it fires, it clears isImage
                // so the later ACTION_UP does not capture. An earlier ACTION_UP cancels it and
                // shoots.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivCapture.setAlpha(0.5f);
                        isImage = true;
                        mHandler = new Handler();
                        mHandler.postDelayed(mRunnableLongPress, 1200);

                        break;
                    case MotionEvent.ACTION_UP:
                        ivCapture.setAlpha(1.0f);
                        if (isImage) {
                            mHandler.removeCallbacks(mRunnableLongPress);
                            if (selfTimerInterval == 0) {
                                // The button stays disabled until capture() or the timer path
                                // re-enables it, which blocks overlapping captures.
                                ivCapture.setEnabled(false);
                                capture();
                            } else {
                                ivCapture.setEnabled(false);
                                timertext.setText("" + selfTimerInterval / 1000);
                                timertext.setVisibility(View.VISIBLE);
                                selfTimer.start();
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the view's own click handling from also firing.
                return true;
            }
        });

        // Requests the recording and picture sizes on the view before the camera opens.
        mCameraView.presetRecordingSize(720, 1280);
        mCameraView.setPictureSize(2048, 2048, true);
        // Places the GL surface above other media surfaces but not on top of the window, so the
        // overlays laid over it stay visible.
        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(true);
        manageFlashButton();
        setShouldFit(true);
        // The filter is applied once the GL view reports creation; before that, setting a config
        // may have no surface to act on.
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver(boolean success) {
                if (success) {
                    Log.i("libCGE_java", "view create OK");
                    setFilterConfig();
                } else
                    Log.e("libCGE_java", "view create failed!");
            }
        });

        // Runs after layout so the panels have measured sizes to slide away. It skips the work if
        // a panel was opened in the meantime.
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                if (visibleView == null) {
                    animUtils.slideOutDownAnimation(contFilter, null);
                    animUtils.slideOutDownAnimation(contFrames, null);
                    animUtils.slideOutDownAnimation(capture_recycler, null);
                    if (!isCaptureSet)
                        showView(capture_recycler);
                }
            }
        });

        // Swipe up opens filters, right and left step to the previous and next effect, down
        // switches camera, and a tap captures in touch mode.
        mCameraView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeTop() {
                if (visibleView != contFilter) {
                    showView(contFilter);
                }
            }

            @Override
            public void onSwipeRight() {
                // Defaults to the last index, so swiping right from index 0 wraps: with 50
                // effects, 0 → 49 and 5 → 4. An effect not found in the array also lands on the
                // last one.
                int position;
                if (selectedEffect == null) {
                    selectedEffect = effects[0];

                }
                position = effects.length - 1;
                for (int i = 0; i < effects.length; i++) {
                    if (selectedEffect == effects[i]) {
                        if (i != 0) {
                            position = i - 1;
                        }
                        break;
                    }
                }
                filterAdapter.setSelectedPos(position);
                rvFilters.scrollToPosition(position);
                setSelectedFilterButton(position, true);

            }

            @Override
            public void onSwipeLeft() {
                // Defaults to 0, so swiping left from the last index wraps: with 50 effects, 49 →
                // 0 and 10 → 11.
                int position;
                if (selectedEffect == null) {
                    selectedEffect = effects[0];

                }
                position = 0;

                for (int i = 0; i < effects.length; i++) {
                    if (selectedEffect == effects[i]) {
                        if (i < effects.length - 1) {
                            position = i + 1;
                        }
                        break;
                    }
                }
                filterAdapter.setSelectedPos(position);
                rvFilters.scrollToPosition(position);
                setSelectedFilterButton(position, true);
            }

            @Override
            public void onSwipeBottom() {
                switchCamera();
            }

            @Override
            public void onClick() {
                // Taps capture only in touch mode and only while no interval countdown is showing
                // its progress bar.
                if (prefs.getBoolean("touchmode", false)) {
                    if (progressBarForTimer.getVisibility() != View.VISIBLE) {
                        ivCapture.setEnabled(false);
                        if (selfTimerInterval == 0) {
                            capture();
                        } else {
                            timertext.setText("" + selfTimerInterval / 1000);
                            timertext.setVisibility(View.VISIBLE);
                            selfTimer.start();
                        }

                    }
                }
            }
        });
        // Selects index 1 to match the effects[1] chosen in onCreate, then applies it.
        filterAdapter.setSelectedPos(1);
        setFilterConfig();
    }

    /**
     * Maps an index to its category label. For example, 25 falls in 20–38 and highlights
     * "classic". A negative position, such as RecyclerView.NO_POSITION, highlights nothing.
     */
    private void setSelectedFilterButton(int position, boolean isScroll) {

        if (position >= 0 && position < 20) {
            setTextColor(filterbasic);
        } else if (position >= 20 && position < 39) {
            setTextColor(filterclassic);
        } else if (position >= 39) {
            setTextColor(filtercolor);
        }
        if (isScroll)
            currentfilterPosition = position;
    }

    /**
     * imagesList.size() is the index of the next frame. For a 3-frame layout after one shot, frame
     * 1 is outlined and its pre-image shown. After three shots the outline stays as it was and the
     * image is cleared with resource 0.
     */
    private void setCollagePreImage() {
        if (imagesList.size() < selectedLayoutDef.frames.size()) {
            focusViewFrame.setFrame(selectedLayoutDef.frames.get(imagesList.size()));
        }
        ivFrameNumber.setVisibility(View.VISIBLE);
        if (selectedLayoutDef.frames.size() > imagesList.size())
            ivFrameNumber.setImageResource(selectedLayoutDef.frames.get(imagesList.size()).preImageForCapture);
        else
            ivFrameNumber.setImageResource(0);
    }

    /**
     * Only the three intervals set by the timer button have icons; any other value leaves the icon
     * unchanged.
     */
    private void setIVTimer() {
        if (selfTimerInterval == 0) {
            ivTimer.setImageResource(R.mipmap.timer_none);
        } else if (selfTimerInterval == 3000) {
            ivTimer.setImageResource(R.mipmap.timer_1);
        } else if (selfTimerInterval == 5000) {
            ivTimer.setImageResource(R.mipmap.timer_3);
        }
    }

    /**
     * The beauty prefix always comes first, followed by the effect's own config.
     */
    private void setFilterConfig() {
        mCameraView.setFilterWithConfig(mCurrentBeauty + selectedEffect.getConfig());
    }

    /**
     * The shared CameraInstance is stopped before the view is released and paused.
     */
    @Override
    public void onPause() {

        if (mCameraView != null) {
            CameraInstance.getInstance().stopCamera();
            Log.i("libCGE_java", "activity onPause...");
            mCameraView.release(null);
            mCameraView.onPause();
        }
        // A running countdown stops with the camera; onResume starts it again.
        if (countDownTimer != null) countDownTimer.cancel();
        if (selfTimer != null) selfTimer.cancel();
        // Stops sensor updates while paused; onResume restarts them.
        orientationSensor.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The GL view resumes first; the preference reads below follow.
        super.onResume();
        mCameraView.onResume();
        setImageTouchMode();
        setValue();
        orientationSensor.start(true);
        // Keeps the self-timer label visible across pauses while a self-timer is set.
        if (selfTimerInterval > 0) {
            timertext.setVisibility(View.VISIBLE);
        }
        positionCapture = prefs.getInt("positionCapture", 0);
        isCaptureSet = prefs.getBoolean("isCaptureCheck", false);
        isShutterSound = prefs.getBoolean("isShutterSound", true);
        isFlipFront = prefs.getBoolean("isFlipFront", false);
        isWaterMark = prefs.getBoolean("isWaterMark", true);
        // A countdown that onPause stopped runs again, with the button still disabled.
        if (!ivCapture.isEnabled() && progressBarForTimer.getVisibility() == View.VISIBLE) {
            countDownTimer.start();
        } else if (!ivCapture.isEnabled() && selfTimerInterval > 0) {
            selfTimer.start();
        } else {
            // With no countdown to resume, the capture button is unlocked, which also clears a
            // disable left by an interrupted capture.
            ivCapture.setEnabled(true);
        }
    }

    //endregion
    void setTextColor(TextView text) {
        filterbasic.setTextColor(ContextCompat.getColor(getActivity(), R.color.material_gray));
        filterclassic.setTextColor(ContextCompat.getColor(getActivity(), R.color.material_gray));
        filtercolor.setTextColor(ContextCompat.getColor(getActivity(), R.color.material_gray));
        text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
    }

    //region Private Methods
    void setImageTouchMode() {
        // The icon reflects the stored preference, not a cached field.
        if (prefs.getBoolean("touchmode", false)) {
            touchmode.setImageResource(R.mipmap.touch1);
        } else {
            touchmode.setImageResource(R.mipmap.touch);
        }
    }

    public void setShouldFit(boolean shouldFit) {
        // Passed straight to the GL view's fit-to-full-view setting.
        mCameraView.setFitFullView(shouldFit);
    }

    private void switchCamera() {
        // The flash icon is refreshed because the back camera uses flashMode while the front uses
        // frontflash.
        mCameraView.switchCamera();
        manageFlashButton();
    }

    /**
     * Slides any open panel down, then slides the requested one up. Passing the already open panel
     * slides it out and in again. An unknown view only updates visibleView.
     */
    private void showView(View view) {
        //We will be sliding the filter and frames relative to this base view
        if (view == contFilter) {
            if (visibleView != null) {
                animUtils.slideOutDownAnimation(visibleView, null);
            }
            animUtils.slideInUpAnimation(contFilter, null);
        } else if (view == contFrames) {
            if (visibleView != null) {
                animUtils.slideOutDownAnimation(visibleView, null);
            }
            animUtils.slideInUpAnimation(contFrames, null);
        } else if (view == capture_recycler) {
            if (visibleView != null) {
                animUtils.slideOutDownAnimation(visibleView, null);
            }
            animUtils.slideInUpAnimation(capture_recycler, null);
        }
        visibleView = view;
    }

    private void manageFlashButton() {

        // Only updates the icon: the back camera's icon comes from flashMode, whose strings are
        // the Camera.Parameters constant values, and the front camera's from frontflash. The
        // camera's mode is left unchanged.
        if (mCameraView.isCameraBackForward()) {
            ivFlash.setVisibility(View.VISIBLE);
        } else {
            ivFlash.setVisibility(View.VISIBLE);
        }

        if (mCameraView.isCameraBackForward()) {
            switch (flashMode) {
                case "auto":
                    ivFlash.setImageResource(R.mipmap.camera_flash_auto);
                    break;
                case "on":
                    ivFlash.setImageResource(R.mipmap.camera_flash_on);
                    break;
                case "off":
                    ivFlash.setImageResource(R.mipmap.camera_flash_off);
                    break;
                case "torch":
                    ivFlash.setImageResource(R.mipmap.camera_flash_torch);
                    break;
                case "red-eye":
                    ivFlash.setImageResource(R.mipmap.camera_flash_red_eye);
                    break;
            }
        } else {
            if (frontflash) {
                ivFlash.setImageResource(R.mipmap.camera_flash_on);
            } else {
                ivFlash.setImageResource(R.mipmap.camera_flash_off);
            }
        }
    }

    private void manageSeekBar() {
        // An empty config means the effect has nothing to scale, so the slider is disabled.
        if (selectedEffect.getConfig().equals("")) {
            sbValue.setEnabled(false);
        } else {
            sbValue.setEnabled(true);
        }
    }

    /**
     * Starts at index 3, "off", while flashIndex starts at 0, so the first press tries "auto".
     */
    String flashMode = flashModes[3];

    /**
     * Cycles the back camera through flashModes. flashIndex is advanced before the result is
     * checked, so a mode the camera rejects is skipped by calling again with the next one.
     * flashMode keeps the last mode tried. On the front camera this only toggles frontflash,
     * which capture() turns into a full-brightness screen overlay.
     */
    private void setFlash() {
        if (mCameraView.isCameraBackForward()) {
            flashMode = flashModes[flashIndex];

            boolean valid = mCameraView.setFlashLightMode(flashMode);

            flashIndex++;
            flashIndex %= flashModes.length;

            // Skip modes the camera does not support; after one round with none supported, stop
            if (!valid) {
                // Trace: "auto" rejected sets flashSkips to 1 and recurses to "on". If that is
                // accepted, the inner call sets the icon. Each returning level then zeroes
                // flashSkips. After five straight rejections, recursion stops.
                if (++flashSkips < flashModes.length)
                    setFlash();
                flashSkips = 0;
                return;
            }

            // Reached only for a mode the camera accepted.
            switch (flashMode) {
                case "auto":
                    ivFlash.setImageResource(R.mipmap.camera_flash_auto);
                    break;
                case "on":
                    ivFlash.setImageResource(R.mipmap.camera_flash_on);
                    break;
                case "off":
                    ivFlash.setImageResource(R.mipmap.camera_flash_off);
                    break;
                case "torch":
                    ivFlash.setImageResource(R.mipmap.camera_flash_torch);
                    break;
                case "red-eye":
                    ivFlash.setImageResource(R.mipmap.camera_flash_red_eye);
                    break;
            }
        } else {
            // The front camera has no flash mode to set, so this only flips the screen-flash flag
            // and its icon.
            if (frontflash) {
                frontflash = false;
                ivFlash.setImageResource(R.mipmap.camera_flash_off);
            } else {
                frontflash = true;
                ivFlash.setImageResource(R.mipmap.camera_flash_on);
            }

        }
    }

    /**
     * Takes one picture for the current collage frame. With the front camera and screen flash on,
     * the window is forced to full brightness and kept on, and the front-flash overlay is shown
     * until the picture is in.
     */
    private void capture() {
        // Screen flash: the window is kept on, brightness is forced to 1.0 and the white overlay
        // shown, so the shot is lit by the display.
        if (!mCameraView.isCameraBackForward() && frontflash) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            WindowManager.LayoutParams layout = getActivity().getWindow().getAttributes();
            layout.screenBrightness = 1F;
            getActivity().getWindow().setAttributes(layout);

            frontflashlayout.setVisibility(View.VISIBLE);
        }

        // The effect's config, intensity and the isFlipFront setting are passed with the shot;
        // shutterCallback plays the click.
        mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
            @Override
            public void takePictureOK(Bitmap bmp) {
                // The screen flash ends with the shot: overlay, brightness and keep-on are undone.
                if (frontflashlayout.getVisibility() == View.VISIBLE) {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    WindowManager.LayoutParams layout = getActivity().getWindow().getAttributes();
                    layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                    getActivity().getWindow().setAttributes(layout);
                    frontflashlayout.setVisibility(View.GONE);
                }
                if (bmp != null) {
                    // Bitmaps from two specific device models, matched by Build.MODEL, are turned
                    // 180° for one camera side each.
                    if (mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 5x")) {
                        bmp = imageUtility.rotateBitmap(bmp, 180);
                    } else if (!mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 6")) {
                        bmp = imageUtility.rotateBitmap(bmp, 180);
                    }

                    showPictureTakenAnimation(bmp);
                    progressBar.setVisibility(View.VISIBLE);

                    // The shot is saved as a JPEG at a path from getOutputMediaFile. Only the path
                    // is kept, so collage shots build up as files.
                    String path = ImageUtility.getInstance().saveBitmapToPath(bmp, imageUtility.getOutputMediaFile(null, ".Temp", ".jpg").getPath());
                    imagesList.add(path);
                    // The run completes when the count reaches framesCount; for a 4-frame layout,
                    // on the fourth shot. Result mode then returns the first path with the
                    // watermark flag and finishes the activity.
                    if (imagesList.size() == selectedLayoutDef.framesCount) {
                        progressBar.setVisibility(View.GONE);
                        if (cameraCheck) {
                            ivCapture.setEnabled(true);
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("path", imagesList.get(0));
                            returnIntent.putExtra("isWaterMark", isWaterMark);
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            getActivity().finish();
                        } else {
                            ivCapture.setEnabled(true);
                            ((MainActivity) getActivity()).goToMainFrag(imagesList, selectedLayoutDef.layoutID, isWaterMark);
                        }
                    }
                }

                // Manual mode unlocks the button right away. In interval mode, for layouts with
                // layoutID above 2 and frames still empty, the next countdown starts; its onFinish
                // calls capture again, so the shots chain until the collage is full.
                if (timeInterval == 0) {
                    ivCapture.setEnabled(true);
                } else {
                    if (selectedLayoutDef != null && selectedLayoutDef.layoutID > 2) {
                        progressBarForTimer.setMax(timeInterval);
                        progressBarForTimer.setProgress(0);
                        if (imagesList.size() < selectedLayoutDef.framesCount) {
                            progressBarForTimer.setVisibility(View.VISIBLE);
                            countDownTimer.start();
                        }
                    }
                }
                // Moves the outline and pre-image on to the next empty frame.
                setCollagePreImage();
            }
        }, shutterCallback, selectedEffect.getConfig(), selectedEffect.value, isFlipFront);
    }

    private void shoot() {
        // takeShot delivers the bitmap through this callback, and the animation is posted to the
        // UI thread with a reused runnable.
        mCameraView.takeShot(new CameraGLSurfaceView.TakePictureCallback() {
            @Override
            public void takePictureOK(Bitmap bmp) {
                if (bmp != null) {
                    if (showPictureTakenRunnable == null) {
                        showPictureTakenRunnable = new ShowPictureTakenRunnable();
                    }
                    showPictureTakenRunnable.bitmap = bmp;
                    getActivity().runOnUiThread(showPictureTakenRunnable);
                }

            }
        });
    }

    /**
     * Created on first use; its bitmap field is overwritten by each later shot.
     */
    private ShowPictureTakenRunnable showPictureTakenRunnable;

    private class ShowPictureTakenRunnable implements Runnable {
        Bitmap bitmap;

        @Override
        public void run() {
            showPictureTakenAnimation(bitmap);
        }
    }

    /**
     * Flies the thumbnail out, then clears it from the view when the animation ends so the
     * ImageView no longer holds the bitmap.
     */
    private void showPictureTakenAnimation(Bitmap bmp) {
        ivClickAnimation.setImageBitmap(bmp);
        animUtils.rotateOutUpRightAnimation(ivClickAnimation, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                //Clear the bitmap
                ivClickAnimation.setImageBitmap(null);
            }
        });
    }
    //endregion

    //region Instance Fields
    private AnimUtils animUtils;
    private ImageUtility imageUtility;
    private ArrayList<String> imagesList;
    //endregion

    public void onBackPressed() {
        // Closes whichever panel is open and clears visibleView. Only with no panel open does it
        // finish the activity with its exit transition.
        if (visibleView == contFilter) {
            animUtils.slideOutDownAnimation(contFilter, null);
            visibleView = null;
        } else if (visibleView == contFrames) {
            animUtils.slideOutDownAnimation(contFrames, null);
            visibleView = null;
        } else if (visibleView == capture_recycler) {
            animUtils.slideOutDownAnimation(capture_recycler, null);
            visibleView = null;
        } else
            getActivity().supportFinishAfterTransition();
    }

    /**
     * True from touch-down until the long press fires; ACTION_UP captures only while it is still
     * true.
     */
    private boolean isImage;
    /**
     * Toggles the capture-icon picker: closes it if open, otherwise vibrates 100 ms and opens it.
     */
    private Runnable mRunnableLongPress = new Runnable() {

        @Override
        public void run() {
            isImage = false;
            if (visibleView == capture_recycler) {
                onBackPressed();
            } else {
                vibrator.vibrate(100);
                showView(capture_recycler);

            }
        }
    };
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == sbValue) {
                // Progress 45 gives 0.45, label "45%", and that intensity is sent to the view.
                // Intensity is pushed only when the value actually changes.
                float progressValue = seekBar.getProgress() / 100f;

                if (selectedEffect.value != progressValue) {
                    selectedEffect.value = progressValue;
                    filterpercentage.setText(seekBar.getProgress() + "%");
                    mCameraView.setFilterIntensity(selectedEffect.value);
                }
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The bar is stretched to 10x height while dragged and drops back to 5x on release.
            sbValue.setScaleY(10);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            sbValue.setScaleY(5);

        }
    };

    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            // The shutter click plays only when the shutter-sound setting is on; isShutterSound is
            // reread from preferences in onResume.
            if (isShutterSound) {
                AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
            }
        }
    };

    private void setValue() {
        // Redraws the gradient icons and background from the flags after resume. If more than one
        // flag were set, circular wins over linear, and linear over none.
        if (circlecheck) {
            gradientcheck = false;
            nonecheck = false;
            circular.setImageResource(R.mipmap.circle1);
            linear.setImageResource(R.mipmap.gredientbox);
            noneicon.setImageResource(R.mipmap.gredientnone);
            gradientlayout.setBackgroundResource(R.drawable.radial);


        } else if (gradientcheck) {
            circlecheck = false;
            nonecheck = false;
            circular.setImageResource(R.mipmap.circle);
            linear.setImageResource(R.mipmap.gredientbox1);
            noneicon.setImageResource(R.mipmap.gredientnone);
            gradientlayout.setBackgroundResource(R.drawable.liner);
        } else if (nonecheck) {
            circlecheck = false;
            gradientcheck = false;
            circular.setImageResource(R.mipmap.circle);
            linear.setImageResource(R.mipmap.gredientbox);
            noneicon.setImageResource(R.mipmap.gredientnone1);
            gradientlayout.setBackgroundResource(R.drawable.liner1);
        }
    }

}

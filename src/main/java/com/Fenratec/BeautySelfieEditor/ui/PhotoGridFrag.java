/*
 * Builds a photo collage from the image paths held by the base fragment: each frame of a chosen
 * layout definition becomes a positioned, clipped view holding one image, and stickers can be laid
 * over the collage. onCreate picks the layout, and a one-shot global-layout listener waits for the
 * collage view to be measured before setLayoutDef scales the layout's units to pixels and builds
 * one view per frame. Frames either show a blurred cover copy of their image or a centre-cropped
 * image loaded at the frame's pixel size. The frame in selectedFrame is the target of the
 * changeImage overloads, and the stored padding and radius are reapplied to every non-blur frame
 * whenever a layout is rebuilt.
 */
package com.Fenratec.BeautySelfieEditor.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.Fenratec.BeautySelfieEditor.AmoreApp;
import com.Fenratec.BeautySelfieEditor.R;
import com.Fenratec.BeautySelfieEditor.adapter.SampleFragmentPagerAdapter;
import com.Fenratec.BeautySelfieEditor.component.BlurBuilder;
import com.Fenratec.BeautySelfieEditor.component.CustomClipView;
import com.Fenratec.BeautySelfieEditor.model.Frame;
import com.Fenratec.BeautySelfieEditor.model.LayoutDefMain;
import com.Fenratec.BeautySelfieEditor.model.LayoutDefinition;
import com.Fenratec.BeautySelfieEditor.model.SaveSerializableFile;
import com.Fenratec.BeautySelfieEditor.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PhotoGridFrag extends BaseCollageFragment {
    /**
     * Set to true in onCreate when the fragment receives no "id" argument.
     */
    protected boolean goToEditDirect;
    private Frame selectedFrame;

    private Frame oldSelectedFrame;
    private final float extraScale = 1;
    /**
     * Layout-to-pixel factor, taken from the horizontal scale of the last applied layout and used
     * by setImageParams for both request dimensions.
     */
    private float scale = 1;
    private LayoutDefinition selectedLayoutDefinition;

    /**
     * One-shot flag: when it equals "ACTION_EDIT", the next changeImage(Bitmap) marks the frame as
     * edited and clears it.
     */
    private String action;
    /**
     * When non-zero, blur frames built by addImageView are hidden; onCreate sets it to zero.
     */
    private int bgRes;
    /**
     * Current margin and corner radius in pixels, kept so that each rebuilt layout gets the same
     * values back.
     */
    private int padding = 3;
    private int radius = 0;
    /**
     * Attached to the sticker view only while the sticker panel is shown; it returns false so the
     * sticker view still handles the touch itself.
     */
    protected View.OnTouchListener touchlistener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            stickerView.setConstrained(false);
            return false;
        }
    };
    private StickerView.OnStickerOperationListener stickerOperationListener = new StickerView.OnStickerOperationListener() {

        @Override
        public void onStickerAdded(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerClicked(@NonNull Sticker sticker) {
            Sticker tempSticker = stickerView.getCurrentSticker();
            if (tempSticker != null && tempSticker instanceof DrawableSticker) {
                alphaseek.setProgress(tempSticker.getAlpha());
            }
        }

        @Override
        public void onStickerDeleted(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerDragFinished(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerTouchedDown(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerZoomFinished(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerFlipped(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerDoubleTapped(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerEdit(@NonNull Sticker sticker) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the layouts available for the current image count; the first layout of the first
        // category is the default if no "id" argument matches.
        LayoutDefMain temp =
                SaveSerializableFile.getInstance().getFrameList(getActivity(), imagesPaths.size());
        ArrayList<LayoutDefinition> templist = temp.categories.get(0).layoutDefinitions;
        selectedLayoutDefinition = templist.get(0);
        bgRes = 0;
        // Decodes the first image at about 100×100 only to read its aspect ratio, then recycles it
        // at once.
        Bitmap b = imageUtility.checkExifAndManageRotation(imagesPaths.get(0), 100, 100);
        float w = b.getWidth();
        float h = b.getHeight();
        b.recycle();
        if (getArguments() != null && getArguments().containsKey("id")) {
            int id = getArguments().getInt("id");
            // a single square image uses layout 2 instead of the free layout
            if (imagesPaths.size() == 1 && id == 0 && w == h)
                id = 2;
            for (LayoutDefinition def : templist) {
                if (def.layoutID == id) {
                    selectedLayoutDefinition = def;
                    break;
                }
            }
        } else {
            goToEditDirect = true;
        }
        // Layout 0 takes the first image's decoded size, so its single frame has the photo's
        // aspect ratio. For example, a 100×75 decode gives a 100×75 layout and frame.
        if (selectedLayoutDefinition.layoutID == 0) {
            selectedLayoutDefinition.width = w;
            selectedLayoutDefinition.height = h;
            selectedLayoutDefinition.frames.get(0).width = w;
            selectedLayoutDefinition.frames.get(0).height = h;
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Layout has to wait until the collage view has a measured size, so it is deferred to a
        // layout listener.
        setWidthHeight(frameLayoutCollage);

        frameLayoutCollage.setBackgroundResource(R.color.transparent);

        if (imagesPaths != null && imagesPaths.size() > 1)
            frameLayout.setBackgroundResource(R.color.material_gray);
        else
            frameLayout.setBackgroundResource(R.color.transparent);
        if (isWaterMark)
            waterMark.setVisibility(View.VISIBLE);
        else
            waterMark.setVisibility(View.GONE);
        visibleView = null;
        // Posted so that it runs after the view is attached. If no panel was opened in the
        // meantime, both panels slide out and start hidden.
        frameLayout.post(new Runnable() {
            @Override
            public void run() {
                if (visibleView == null) {
                    animUtils.slideOutDownAnimation(watermarklayout, null);
                    animUtils.slideOutDownAnimation(stickerlayout, null);
                }
            }
        });

        viewpager.setAdapter(new SampleFragmentPagerAdapter(getChildFragmentManager(),
                getActivity()));
        sliding_tabs.setupWithViewPager(viewpager);
        sliding_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                stickerview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                stickerview.setVisibility(View.VISIBLE);

            }
        });

        // Assumes the pager adapter provides at least 10 tabs. Each tab's icon comes from the
        // application's drawable list at the same index, and the tab then gets the custom tab
        // layout.
        for (int i = 0; i < 10; i++) {
            sliding_tabs.getTabAt(i).setIcon(((AmoreApp) getActivity().getApplication()).drawablearray.get(i));
            TabLayout.Tab tab = sliding_tabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tabl);
            }
        }

        stickerView.setOnStickerOperationListener(stickerOperationListener);

        alphaseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Applies the bar's progress as the alpha of the current sticker, only when it is a
            // DrawableSticker, and redraws so the change shows at once.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                    ((DrawableSticker) stickerView.getCurrentSticker()).setAlpha(progress);
                    stickerView.invalidate();
                }
            }
        });

    }

    /**
     * Reads the asset at filePath into a Drawable and adds it as a new sticker. An open failure is
     * only printed, and the stream is closed after decoding.
     */
    public void addSticker(String filePath) {
        InputStream in = null;
        try {
            in = getActivity().getAssets().open(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable drawable = Drawable.createFromStream(in, null);
        try {
            if (in != null)
                in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        DrawableSticker sticker = new DrawableSticker(drawable);
        stickerView.addSticker(sticker);
    }

    private void setWidthHeight(final View view) {
        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto.isAlive()) {
                // Runs once: the listener removes itself first, using the API 16 method name or
                // the older one below it.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        int actionbarHeight = appUtilityMethods.getActionBarHeight(getActivity());
                        // Usable area is the view's width and its height minus the action bar
                        // height.
                        pointView =
                                new Point(view.getWidth(), view.getHeight() - actionbarHeight);
                        // The first pass applies the layout chosen in onCreate. Later passes force
                        // the already-applied layout to be rebuilt for the new size.
                        if (oldSelectedLayoutDefinition == null)
                            setLayoutDef(selectedLayoutDefinition, false);
                        else
                            setLayoutDef(oldSelectedLayoutDefinition, true);
                    }
                });
            }
        }
    }

    /**
     * Slides out whichever panel is open and slides in the requested one. The sticker panel also
     * unlocks the sticker view and attaches touchlistener, while the watermark panel removes that
     * listener. visibleView is always set to the argument.
     */
    protected void showView(View view) {
        if (view == watermarklayout) {
            if (visibleView != null)
                animUtils.slideOutDownAnimation(visibleView, null);
            stickerview.setVisibility(View.GONE);
            stickerView.setOnTouchListener(null);
            animUtils.slideInUpAnimation(watermarklayout, null);
        } else if (view == stickerlayout) {
            if (visibleView != null)
                animUtils.slideOutDownAnimation(visibleView, null);
            stickerView.setLocked(false);
            stickerview.setVisibility(View.GONE);
            stickerView.setOnTouchListener(touchlistener);
            animUtils.slideInUpAnimation(stickerlayout, null);
        }
        visibleView = view;
    }

    @Override
    protected void setLayoutDef(LayoutDefinition layoutDefinition, boolean forceApply) {
        // Rebuilds only for a different layout or when forced, so picking the current layout again
        // keeps its views and bitmaps.
        if (layoutDefinition != oldSelectedLayoutDefinition || forceApply) {
            destroyBitmaps();
            oldSelectedLayoutDefinition = layoutDefinition;
            frameLayoutCollage.removeAllViews();
            // setLayoutParams gives the pixel size of the collage area for this layout.
            ViewGroup.LayoutParams layoutParams = setLayoutParams(layoutDefinition);
            frameLayoutChild = new FrameLayout(getActivity());
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayoutChild.setLayoutParams(params);
            Drawable overlay = layoutDefinition.getForegroundDrawable(getResources());
            if (overlay != null) {
                frameLayoutChild.setForeground(overlay);
            }

            frameLayoutCollage.addView(frameLayoutChild);
            // Converts layout units to pixels on each axis. For example, a layout 600 units wide
            // shown 1080 px wide gives scaleX = 1.8.
            float scaleX = (float) layoutParams.width / layoutDefinition.width;
            float scaleY = (float) layoutParams.height / layoutDefinition.height;
            scale = scaleX;
            String imagePath;
            for (int i = 0; i < layoutDefinition.frames.size(); i++) {
                Frame tempFrame = layoutDefinition.frames.get(i);

                // frames beyond the number of images reuse the first image
                if (imagesPaths.size() - 1 < i) {
                    imagePath = imagesPaths.get(0);
                } else {
                    imagePath = imagesPaths.get(i);
                }
                addImageView(tempFrame, scaleX, scaleY, imagePath, frameLayoutChild);
                if (tempFrame.path != null || tempFrame.isBlur) {
                }
            }
            frameLayoutChild.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            // Must run after all frames are added, because both calls reach each frame's
            // CustomClipView through its image view's parent.
            setMargin(padding);
            setRadius(radius);
        }

    }

    /**
     * Builds a drawable from the frame's path, using the frame's width and height as the shape's
     * reference size, and tints it solid red through SRC_IN.
     */
    private Drawable createShapeDrawable(Frame tempFrame, Path path2d) {
        PathShape pathShape = new PathShape(path2d, tempFrame.width, tempFrame.height);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(pathShape);
        shapeDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        return shapeDrawable;
    }

    private void addImageView(Frame tempFrame, float scaleX, float scaleY, String imagePath,
                              FrameLayout frameLayoutChild) {
        // Outer container placed at the frame's scaled position and size; the CustomClipView
        // inside fills it and applies margin, corner radius and clipping.
        FrameLayout.LayoutParams paramsImage =
                new FrameLayout.LayoutParams((int) (tempFrame.width * scaleX),
                        (int) (tempFrame.height * scaleY));

        FrameLayout rl = new FrameLayout(getActivity());
        rl.setX(tempFrame.x * scaleX);
        rl.setY(tempFrame.y * scaleY);
        rl.setLayoutParams(paramsImage);

        FrameLayout.LayoutParams paramsImage1 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout frameLayoutForMargin;
        Bitmap bmp;
        ImageView imageView;
        frameLayoutForMargin = new CustomClipView(tempFrame, getActivity());

        frameLayoutForMargin.setLayoutParams(paramsImage1);

        // Blur frames get a blurred bitmap at frame size, made once here rather than loaded
        // through setImageParams.
        if (tempFrame.isBlur) {

            imageView = new ImageView(getActivity());

            Bitmap bitmap = imageUtility.checkExifAndManageRotation(imagePath, paramsImage.width, paramsImage.height);
            bitmap = BlurBuilder.blur(getActivity(), bitmap);

            // scale the blurred image so it covers the whole frame
            float imgRatio = (float) bitmap.getWidth() / bitmap.getHeight();
            float newWidth = 0, newHeight = 0;
            if (bitmap.getWidth() > bitmap.getHeight()) {

                newHeight = paramsImage.height;
                newWidth = newHeight * imgRatio;
                if (newWidth < paramsImage.width) {

                    newWidth = paramsImage.width;
                    newHeight = newWidth / imgRatio;
                }
            } else {
                newWidth = paramsImage.width;
                newHeight = newWidth / imgRatio;
                if (newHeight < paramsImage.height) {

                    newHeight = paramsImage.height;
                    newWidth = newHeight * imgRatio;
                }
            }
            float blurExtraScale = 1.3f;
            newWidth = blurExtraScale * newWidth;
            newHeight = blurExtraScale * newHeight;
            float xOffset = (paramsImage.width - newWidth) / 2;
            float yOffset = (paramsImage.height - newHeight) / 2;

            bitmap = Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
            // The opaque white mask ends up at the frame's size. Drawing with SRC_IN keeps the
            // blurred pixels only inside that area, which crops the oversized image to the frame.
            Bitmap maskBitmap =
                    Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);

            maskBitmap.eraseColor(0XFFFFFFFF);

            maskBitmap = Bitmap.createScaledBitmap(maskBitmap, paramsImage.width, paramsImage.height, true);

            Bitmap mutableBitmap = maskBitmap.copy(maskBitmap.getConfig(), true);
            Canvas mCanvas = new Canvas(mutableBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(bitmap, xOffset, yOffset, paint);
            // Only the scaled blurred source is freed; the cropped result becomes the frame's
            // bitmap.
            bitmap.recycle();
            bmp = mutableBitmap;

            imageView.setImageBitmap(bmp);
            tempFrame.setDetails(imagePath, imageView);
            tempFrame.bitmap = bmp;

            if (bgRes != 0) {
                imageView.setVisibility(View.GONE);
            }

        } else {
            imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tempFrame.setDetails(imagePath, imageView);
            FrameLayout.LayoutParams paramsImage2 =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(paramsImage2);

            // Must follow setDetails, because setImageParams reads the frame's image view and
            // image path.
            setImageParams(tempFrame);

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

        }

        frameLayoutForMargin.addView(imageView);
        rl.addView(frameLayoutForMargin);
        frameLayoutChild.addView(rl);

    }

    /**
     * Closes the watermark panel if it is open, otherwise opens it through showView.
     */
    protected void toggleWatermarkPicker() {
        if (visibleView == watermarklayout) {
            animUtils.slideOutDownAnimation(watermarklayout, null);
            visibleView = null;
        } else {
            showView(watermarklayout);
        }

    }

    private void setImageParams(final Frame tempFrame) {

        // Reuses a frame bitmap that is still valid. Otherwise it requests the frame's pixel size,
        // e.g. a 300×200 frame at scale 1.8 gives 540×360.
        if (tempFrame.bitmap != null && !tempFrame.bitmap.isRecycled()) {
            tempFrame.imageView.setImageBitmap(tempFrame.bitmap);
        } else {
            tempFrame.reqWidth = (int) (tempFrame.width * scale * extraScale);
            tempFrame.reqHeight = (int) (tempFrame.height * scale * extraScale);
            int scaleWidth = Math.max(tempFrame.reqWidth, tempFrame.reqHeight);
            // Glide shows the image right away, while the background fetch fills tempFrame.bitmap
            // for later reuse. A result that arrives after the fragment has left its activity is
            // dropped.
            Glide.with(getActivity())
                    .load(tempFrame.imagePath)
                    .apply(new RequestOptions()
                            .override(tempFrame.reqWidth, tempFrame.reqHeight))
                    .into(tempFrame.imageView);

            tempFrame.asyncTask = imageUtility.fetchBitmapInBackground(new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    if (object != null && getActivity() != null) {
                        tempFrame.bitmap = (Bitmap) object;
                    }
                }
            }, tempFrame.imagePath, tempFrame.reqWidth, tempFrame.reqHeight);
        }

    }

    /**
     * Replaces the selected frame's image with the first path in the list. The old bitmap is
     * recycled and the edited flag is cleared, so setImageParams reloads the image from the new
     * path.
     */
    public void changeImage(ArrayList<String> mImagesPaths) {

        if (selectedFrame != null) {
            if (selectedFrame.bitmap != null && !selectedFrame.bitmap.isRecycled()) {
                selectedFrame.bitmap.recycle();
                selectedFrame.bitmap = null;
                selectedFrame.isEdited = false;
            }

            // Swaps the path in place at the same index, so the frame-to-image order used when
            // layouts are rebuilt stays the same; only the first matching entry is replaced.
            for (int i = 0; i < imagesPaths.size(); i++) {
                if (imagesPaths.get(i).equals(selectedFrame.imagePath)) {
                    imagesPaths.remove(i);
                    imagesPaths.add(i, mImagesPaths.get(0));
                    break;
                }
            }
            selectedFrame.imagePath = mImagesPaths.get(0);
            setImageParams(selectedFrame);
        }
    }

    public void changeImage(String imagePath) {
        if (selectedFrame != null) {
            selectedFrame.imagePath = imagePath;
            // Decodes the new image at exactly the selected frame's last request size, then hands
            // it to the Bitmap overload.
            Bitmap bitmap = imageUtility.getExactSizeBitmap(imagePath, selectedFrame.reqWidth, selectedFrame.reqHeight);
            changeImage(bitmap);
        }
    }

    private void changeImage(Bitmap bitmapImage, String imagePath) {
        selectedFrame.imagePath = imagePath;
        changeImage(bitmapImage);
    }

    /**
     * Stores the bitmap on the selected frame, so setImageParams shows it directly without loading
     * again.
     */
    public void changeImage(Bitmap bitmapImage) {

        if (selectedFrame != null) {
            selectedFrame.bitmap = bitmapImage;
            if (action != null && action.equals("ACTION_EDIT")) {
                selectedFrame.isEdited = true;
                action = null;
            }
            setImageParams(selectedFrame);
        }
    }

    /**
     * Applies the margin to every non-blur frame's clip view, so blur frames stay edge to edge.
     * Only works once a layout has been applied, since it reads oldSelectedLayoutDefinition.
     */
    public void setMargin(int padding2) {
        padding = padding2;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            if (!oldSelectedLayoutDefinition.frames.get(i).isBlur) {
                CustomClipView tempFrameLayout =
                        (CustomClipView) oldSelectedLayoutDefinition.frames.get(i).imageView.getParent();
                FrameLayout.LayoutParams paramsImage = (FrameLayout.LayoutParams) tempFrameLayout.getLayoutParams();
                paramsImage.setMargins(padding, padding, padding, padding);
                tempFrameLayout.setLayoutParams(paramsImage);
            }
        }
    }

    /**
     * Sets the corner radius on every non-blur frame's clip view and turns on child clipping;
     * invalidate redraws each view with the new radius.
     */
    public void setRadius(int radius2) {
        radius = radius2;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            Frame tFrame = oldSelectedLayoutDefinition.frames.get(i);
            if (!tFrame.isBlur) {
                ImageView imageView = tFrame.imageView;
                CustomClipView tempFrameLayout = (CustomClipView) imageView.getParent();
                tempFrameLayout.setClipChildren(true);
                tempFrameLayout.RADIUS_IN_PIXELS = radius2;
                tempFrameLayout.invalidate();
            }
        }
    }

    /**
     * Clears the selected look on the frame's clip view before clearing the selection. A null
     * selection is allowed.
     */
    public void deselectFrame() {
        if (selectedFrame != null) {
            CustomClipView imageView = (CustomClipView) selectedFrame.imageView.getParent();
            imageView.isSelected(false);
        }
        selectedFrame = null;
    }

}

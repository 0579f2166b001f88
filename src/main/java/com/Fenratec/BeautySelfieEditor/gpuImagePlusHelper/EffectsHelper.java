/*
 * Holds static tables that callers read by index. effects lists the camera filters, each pairing a
 * display name, a tab thumbnail and a rule string. captures and watermarks list drawable ids. The
 * effects array has 46 entries: 20 basic, 19 classic and 7 color, ending at index 45. Inserting or
 * reordering entries shifts the tab ranges. Each Effect object is shared and its value field is
 * public, so an intensity set once stays for every user of the array until reset is called.
 */
package com.Fenratec.BeautySelfieEditor.gpuImagePlusHelper;

import com.Fenratec.BeautySelfieEditor.R;

/**
 * The camera's filters and the images of the capture button styles and the watermarks.
 */
public class EffectsHelper {
    /**
     * The three thumbnails are shared by every effect in their group; no filter has a preview
     * image of its own. Each rule chains steps that each begin with @ and are applied in order,
     * for example an adjust of brightness followed by one of contrast.
     */
    private static final int BASIC = R.mipmap.effect_basic;
    /**
     * Used by the 19 entries at indexes 20 to 38.
     */
    private static final int CLASSIC = R.mipmap.effect_classic;
    /**
     * Used by the last 7 entries, at indexes 39 to 45.
     */
    private static final int COLOR = R.mipmap.effect_color;

    /**
     * Grouped as CameraFrag's tabs: 0–19 basic, 20–38 classic, 39 and up color. Index 0 is no
     * filter and index 1 the default.
     */
    public static final Effect[] effects = {
            // basic
            new Effect("Original", BASIC, ""),
            new Effect("Natural", BASIC, "@adjust brightness 0.05 @adjust contrast 1.05 @adjust saturation 1.05"),
            new Effect("Bright", BASIC, "@adjust brightness 0.15 @adjust contrast 1.05"),
            new Effect("Soft", BASIC, "@adjust contrast 0.85 @adjust brightness 0.08 @adjust saturation 0.95"),
            new Effect("Vivid", BASIC, "@adjust saturation 1.5 @adjust contrast 1.2"),
            new Effect("Clear", BASIC, "@adjust sharpen 1.5 @adjust contrast 1.1"),
            new Effect("Warm", BASIC, "@adjust whitebalance 0.2 1"),
            new Effect("Cool", BASIC, "@adjust whitebalance -0.2 1"),
            new Effect("Fresh", BASIC, "@adjust whitebalance -0.1 1 @adjust saturation 1.2 @adjust brightness 0.05"),
            new Effect("Sunny", BASIC, "@adjust exposure 0.3 @adjust whitebalance 0.15 1"),
            new Effect("Dim", BASIC, "@adjust exposure -0.3 @adjust contrast 1.1"),
            new Effect("Crisp", BASIC, "@adjust sharpen 2 @adjust contrast 1.3 @adjust saturation 1.1"),
            new Effect("Matte", BASIC, "@curve RGB(0, 30)(255, 225) @adjust saturation 0.9"),
            new Effect("Pastel", BASIC, "@adjust saturation 0.6 @adjust brightness 0.12 @adjust contrast 0.9"),
            new Effect("Glow", BASIC, "@adjust exposure 0.2 @adjust contrast 0.9 @vignette 0.2 0.9"),
            new Effect("Punch", BASIC, "@adjust contrast 1.4 @adjust saturation 1.3 @adjust sharpen 0.8"),
            new Effect("Fade", BASIC, "@curve RGB(0, 40)(255, 215) @adjust saturation 0.7"),
            new Effect("Mist", BASIC, "@curve RGB(0, 50)(255, 245) @adjust contrast 0.8 @adjust whitebalance -0.05 1"),
            new Effect("Pure", BASIC, "@adjust brightness 0.1 @adjust saturation 0.85 @adjust whitebalance -0.05 1"),
            new Effect("Rosy", BASIC, "@adjust whitebalance 0.1 1.3 @adjust brightness 0.05"),
            // classic
            new Effect("Mono", CLASSIC, "@adjust saturation 0"),
            new Effect("Noir", CLASSIC, "@adjust saturation 0 @adjust contrast 1.5 @vignette 0.1 0.8"),
            new Effect("Sepia", CLASSIC, "@adjust saturation 0 @curve R(0, 40)(255, 255)G(0, 20)(255, 230)B(0, 0)(255, 190)"),
            new Effect("Vintage", CLASSIC, "@curve R(0, 30)(255, 240)G(0, 20)(255, 230)B(0, 40)(255, 200) @vignette 0.2 0.85"),
            new Effect("Retro", CLASSIC, "@adjust saturation 0.7 @adjust whitebalance 0.25 1 @curve RGB(0, 25)(255, 230)"),
            new Effect("Film", CLASSIC, "@curve RGB(0, 15)(128, 140)(255, 240) @adjust saturation 0.85 @adjust contrast 1.1"),
            new Effect("Faded", CLASSIC, "@curve RGB(0, 60)(255, 220) @adjust saturation 0.6"),
            new Effect("Antique", CLASSIC, "@adjust saturation 0.3 @adjust whitebalance 0.3 1 @vignette 0.1 0.7"),
            new Effect("Dusk", CLASSIC, "@adjust exposure -0.2 @adjust whitebalance 0.2 1.2 @vignette 0.15 0.8"),
            new Effect("Memory", CLASSIC, "@curve R(0, 20)(255, 250)G(0, 10)(255, 240)B(0, 30)(255, 210) @adjust saturation 0.8"),
            new Effect("Instant", CLASSIC, "@curve RGB(0, 35)(255, 235) @adjust whitebalance 0.1 1 @adjust contrast 1.1"),
            new Effect("Lomo", CLASSIC, "@adjust saturation 1.3 @adjust contrast 1.3 @vignette 0.05 0.7"),
            new Effect("Drama", CLASSIC, "@adjust contrast 1.6 @adjust saturation 0.8 @adjust sharpen 1"),
            new Effect("Silver", CLASSIC, "@adjust saturation 0 @adjust brightness 0.1 @adjust contrast 1.2"),
            new Effect("Chrome", CLASSIC, "@adjust contrast 1.3 @adjust saturation 1.2 @curve RGB(0, 10)(255, 245)"),
            new Effect("Classic", CLASSIC, "@adjust saturation 0.9 @adjust contrast 1.15 @vignette 0.2 0.9"),
            new Effect("Cinema", CLASSIC, "@curve R(0, 0)(255, 235)G(0, 10)(255, 245)B(0, 30)(255, 255) @adjust contrast 1.2"),
            new Effect("Nostalgia", CLASSIC, "@adjust saturation 0.5 @adjust whitebalance 0.15 1 @curve RGB(0, 30)(255, 240)"),
            new Effect("Ink", CLASSIC, "@adjust saturation 0 @adjust contrast 2 @adjust sharpen 1.5"),
            // color
            new Effect("Rose", COLOR, "@adjust hue 340 @adjust saturation 1.2"),
            new Effect("Amber", COLOR, "@adjust hue 20 @adjust whitebalance 0.3 1"),
            new Effect("Mint", COLOR, "@adjust hue 120 @adjust saturation 0.9"),
            new Effect("Ocean", COLOR, "@adjust hue 200 @adjust whitebalance -0.3 1"),
            new Effect("Violet", COLOR, "@adjust hue 270 @adjust saturation 1.1"),
            new Effect("Lemon", COLOR, "@adjust hue 40 @adjust brightness 0.1"),
            new Effect("Sunset", COLOR, "@adjust hue 10 @adjust whitebalance 0.4 1.2 @vignette 0.1 0.8"),
    };

    /**
     * Shutter button styles.
     */
    public static final int[] captures = {
            R.mipmap.capture_1, R.mipmap.capture_2, R.mipmap.capture_3,
            R.mipmap.capture_4, R.mipmap.capture_5, R.mipmap.capture_6
    };

    /**
     * Four watermark images, indexed from 0 to 3.
     */
    public static final int[] watermarks = {
            R.mipmap.watermark_1, R.mipmap.watermark_2, R.mipmap.watermark_3, R.mipmap.watermark_4
    };
}

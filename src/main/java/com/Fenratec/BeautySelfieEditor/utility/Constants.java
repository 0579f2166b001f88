/*
 * Holds the app's shared string and integer constants, which are implicitly public static final.
 */
package com.Fenratec.BeautySelfieEditor.utility;

public interface Constants {
    String APP_NAME = "Amore";
    String SELECTED_IMAGES = "SELECTED_IMAGES";
    int MULTI_IMAGE_SELECT = 1001;
    int IMAGE_SIZE = 1500;
    int FRAME_PURIKURA_HEIGHT = 700;
    int FRAME_PURIKURA_WIDTH = 500;
}

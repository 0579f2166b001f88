package com.Fenratec.BeautySelfieEditor.gpuImagePlusHelper;

/**
 * One live filter of the camera: its name and thumbnail in the strip, its rule for the camera
 * view and the intensity it is applied with.
 */
public class Effect {
    public String name;
    public int preRes;
    /**
     * Intensity from 0 to 1; 1 applies the rule in full.
     */
    public float value = 1f;
    private String config;

    public Effect(String name, int preRes, String config) {
        this.name = name;
        this.preRes = preRes;
        this.config = config;
    }

    /**
     * The filter rule for CameraGLSurfaceView.setFilterWithConfig; "" for no filter, which has
     * no intensity to scale.
     */
    public String getConfig() {
        return config;
    }

    public void reset() {
        value = 1f;
    }
}

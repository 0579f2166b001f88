package com.Fenratec.BeautySelfieEditor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Root of the layout store that SaveSerializableFile writes to the private file FramesList.
 */
public class LayoutDefMain implements Serializable {
    private static final long serialVersionUID = 1L;
    public ArrayList<LayoutDefinitionCategory> categories;

    public LayoutDefMain(ArrayList<LayoutDefinitionCategory> categories) {
        this.categories = categories;
    }
}

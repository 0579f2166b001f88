/*
 * Groups layouts under one label, which is either a text name or a drawable resource, and
 * setCatName renders whichever label is set into a TextView.
 */
package com.Fenratec.BeautySelfieEditor.model;

import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class contains all the layout selection.
 */
public class LayoutDefinitionCategory implements Serializable {
    public String catName;
    public int catRes;
    public ArrayList<LayoutDefinition> layoutDefinitions;

    /**
     * Each constructor sets one label only; the other stays null or 0.
     */
    public LayoutDefinitionCategory(String catName, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catName = catName;
        this.layoutDefinitions = layoutDefinitions;
    }

    public LayoutDefinitionCategory(int catRes, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catRes = catRes;
        this.layoutDefinitions = layoutDefinitions;
    }

    /**
     * A non-null catName wins and any compound drawable is removed; otherwise the text is cleared
     * and catRes is drawn at the left, where 0 shows no drawable.
     */
    public void setCatName(TextView catName) {
        if (this.catName != null) {
            catName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            catName.setText(this.catName);
        } else {
            catName.setText("");
            catName.setCompoundDrawablesWithIntrinsicBounds(this.catRes, 0, 0, 0);
        }
    }
}

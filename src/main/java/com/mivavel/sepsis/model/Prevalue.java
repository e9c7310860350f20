/*
 * One selectable option of a Field, parsed from a JSON object: "text" becomes the title and
 * optional "value" and "selected" fill the value and selected flag. The flag is a string, and the
 * list adapter counts exactly "1" as selected.
 */
package com.mivavel.sepsis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Prevalue extends Base {

    private String mvalue;
    /**
     * Never filled from JSON; only setIsDefault writes it.
     */
    private String mIsDefault;
    private String mIsSelected;

    /**
     * Constructors
     */
    public Prevalue(){
    }

    /**
     * Construct with a JSONObject
     * @param jb
     */
    public Prevalue(JSONObject jb) {

        try {
            // A missing "text" ends parsing here, leaving value and selected null.
            String title = jb.getString("text");
            this.setTitle(title);

            // A missing "value" leaves the value null, and "selected" is still read.
            try {
                this.setValue(jb.getString("value"));
            } catch (JSONException e) {
            }



            String selected = "";
            try {
                // A missing "selected" falls back to "", which counts as not selected.
                selected = jb.getString("selected");
            } catch (JSONException es){
                es.printStackTrace();
            }
            this.setIsSelected(selected);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Getters and setters
     */
    public String getValue() {return mvalue;}
    public void setValue(String value) {mvalue = value;}

    public String getIsDefault() {return mIsDefault;}
    public void setIsDefault(String isdefault) {mIsDefault = isdefault;}

    public String getIsSelected() {return mIsSelected;}
    public void setIsSelected(String isselected) {
        mIsSelected = isselected;
    }
}

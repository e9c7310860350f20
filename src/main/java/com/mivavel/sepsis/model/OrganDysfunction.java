/*
 * Groups the Field controls parsed from a JSON array whose elements are each a control object,
 * with a title and checked flag set separately. The list exists before parsing, so a failure part
 * way keeps the fields read so far.
 */
package com.mivavel.sepsis.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganDysfunction {

    public List<Field> fields;
    public String mTitle;
    /**
     * Starts false; no member here changes it.
     */
    public boolean mChecked = false;

    /**
     * Constructors
     */
    public OrganDysfunction() {
    }

    /**
     * Construct with a JSONArray
     * @param m_jArry
     */
    public OrganDysfunction(JSONArray m_jArry) {

        this.fields = new ArrayList<Field>();

        try {
            for (int  i = 0; i < m_jArry.length(); i++) {

                JSONObject jb = (JSONObject) m_jArry.get(i);

                fields.add(new Field(jb));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Getters and setters
     */
    public void setTitle(String title){mTitle = title;}
    public String getTitle(){return this.mTitle;}
}

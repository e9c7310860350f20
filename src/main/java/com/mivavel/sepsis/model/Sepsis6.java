/*
 * Holds the Field controls parsed from a JSON array of control objects, with a public mTitle field
 * but no title accessors. Parsing stops at the first element that fails and keeps the fields read
 * before it.
 */
package com.mivavel.sepsis.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sepsis6 extends Base {

    public List<Field> fields;
    public String mTitle;

    /**
     * Constructors
     */
    public Sepsis6() {
    }

    /**
     * Construct with a JSONArray
     * @param m_jArry
     */
    public Sepsis6(JSONArray m_jArry) {

        // Created first, so a failure on the first element still leaves an empty list.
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
     * Getters and Setters
     */
    public void setFields(List<Field> fields) {

        this.fields = fields;
    }

    public List<Field> getFields() {

        return this.fields;
    }

    /**
     * Returns the argument's prevalues, whether or not that field is in this list.
     */
    public List<Prevalue> getPrevalues(Field field) {

        return field.getPrevalues();
    }
}

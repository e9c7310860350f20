/*
 * Holds the Field controls parsed from the "controls" array of a JSON object, with an integer
 * score stored alongside. Parsing stops at the first failing element and keeps the fields read
 * before it; the list constructor stores the caller's list without building a new one.
 */
package com.mivavel.sepsis.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News extends Base {

    public List<Field> fields;
    /**
     * Only setScore writes this; both constructors leave it 0.
     */
    public int score;

    /**
     * Constructors
     */
    public News() {
    }

    /**
     * Construct with a JSONObject
     * @param jb
     */
    public News(JSONObject jb) {

        this.fields = new ArrayList<Field>();

        try {

            JSONArray m_jArry = jb.getJSONArray("controls");

            for (int i = 0; i < m_jArry.length(); i++) {

                JSONObject jbcontrol = (JSONObject) m_jArry.get(i);

                fields.add(new Field(jbcontrol));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public News(List<Field> fields){
        setFields(fields);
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
     * Reads from the field passed in, so the result does not depend on this instance.
     */
    public List<Prevalue> getPrevalues(Field field) {

        return  field.getPrevalues();
    }

    public void setScore(int score){
        this.score = score;
    }

    public int getScore(){
        return this.score;
    }

}

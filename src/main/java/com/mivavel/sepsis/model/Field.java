/*
 * Models one input control parsed from a JSON object: title, alias, optional subtitle, info and
 * type strings, and Prevalue options from the "prevalue" array. Each optional key that is absent
 * becomes an empty string, so callers can use isEmpty and equals on them. A failure on title,
 * alias or the prevalue array is printed and ends parsing, leaving later members at their
 * defaults.
 */
package com.mivavel.sepsis.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Field extends Base {

    private String mtype;
    private String minfo;
    private String msubtitle;
    /**
     * -1 until setValue is called; the JSON constructor does not set it.
     */
    private int mvalue = -1;
    private List<Prevalue> mprevalues;


    /**
     * Constructors
     */
    public Field(){
    }

    /**
     * Sets only the title; type, info, subtitle and prevalues stay null.
     */
    public Field(String title){
        this.setTitle(title);
    }

    /**
     * Construct with a JSONObject
     * @param jb
     */
    public Field(JSONObject jb) {

        try {

            // Created before any key is read, so a parse that fails on title still leaves an
            // empty, non-null list.
            mprevalues = new ArrayList<Prevalue>();
            String title = jb.getString("title");
            this.setTitle(title);

            String alias = jb.getString("alias");
            this.setAlias(alias);

            String subtitle = "";
            try {
                subtitle = jb.getString("subtitle");
            } catch (JSONException es){
                es.printStackTrace();
            }

            this.setSubtitle(subtitle);

            String info = "";
            try {
                info = jb.getString("info");
            } catch (JSONException ei) {
                ei.printStackTrace();
            }
            this.setInfo(info);

            String type = "";
            try {
                type = jb.getString("type");
            } catch (JSONException et) {
                et.printStackTrace();
            }
            this.setType(type);


            // A missing "prevalue" array jumps to the outer catch, so the Field keeps its strings
            // but has no options.
            JSONArray m_jArry = jb.getJSONArray("prevalue");
            for (int i = 0; i < m_jArry.length(); i++) {

                // Each array element is cast to JSONObject, so the array must hold objects.
                JSONObject jbcontrol = (JSONObject) m_jArry.get(i);

                mprevalues.add(new Prevalue(jbcontrol));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Getters and setters
     */
    public int getValue() {return mvalue;}
    public void setValue(int id) {mvalue = id;}

    public String getInfo() {return minfo;}
    public void setInfo(String info) {minfo = info;}

    public String getType() {return mtype;}
    public void setType(String type) {mtype = type;}

    public String getSubtitle() {return msubtitle;}
    public void setSubtitle(String subtitle) { msubtitle = subtitle;}

    public void setPrevalues(List<Prevalue> prevalues){mprevalues = prevalues;}
    public List<Prevalue> getPrevalues(){return this.mprevalues;}
}

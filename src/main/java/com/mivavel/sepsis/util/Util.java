/*
 * Static helpers: one reads any asset file whole into a String through a 4 KB buffer, and the JSON
 * loader is that reader aimed at the fixed data asset. The font helpers share one Typeface held in
 * a static field, created from the font asset on first use and reused for every later view.
 */
package com.mivavel.sepsis.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the bundled assets and sets the app font on text views.
 */
public class Util {

    /**
     * The tools and their questions, parsed by MainActivity.getJsondata.
     */
    public static final String JSON_ASSET = "sepsis.json";
    public static final String FONT_ASSET = "stonesansstdphonetic.ttf";

    /**
     * Stays null until the first font call; after that, the AssetManager passed in is ignored.
     */
    private static Typeface sTypeface;

    /**
     * The bundled JSON data file as a String, or null when it cannot be read.
     */
    public static String loadJSONFromAsset(Context context) {
        return getHtmlFromFileInAsset(context, JSON_ASSET);
    }

    /**
     * Any asset file read as UTF-8 text, or null when it cannot be read.
     */
    public static String getHtmlFromFileInAsset(Context context, String filepath) {
        try {
            InputStream in = context.getAssets().open(filepath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream and may fill less than the buffer, so each
            // turn copies just the n bytes read.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The bytes are decoded only once all are collected, so a multi-byte UTF-8 character
            // split across two reads still comes out whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // On a missing file or a read error the trace is printed and the caller gets null, not
            // an exception.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The app font, loaded once from the assets.
     */
    private static Typeface getTypeface(AssetManager am) {
        if (sTypeface == null) {
            // Created once per process; every view styled afterwards gets this same object.
            sTypeface = Typeface.createFromAsset(am, FONT_ASSET);
        }
        return sTypeface;
    }

    public static void TypeFace(TextView view, AssetManager am) {
        view.setTypeface(getTypeface(am));
    }

    public static void TypeFaceButton(Button button, AssetManager am) {
        button.setTypeface(getTypeface(am));
    }

    public static void TypeFaceBold(TextView view, AssetManager am) {
        view.setTypeface(getTypeface(am), Typeface.BOLD);
    }
}

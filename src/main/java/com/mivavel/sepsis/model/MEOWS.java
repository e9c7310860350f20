/*
 * Counts how many of the inherited News fields carry a red or a yellow score, scanning the whole
 * fields list again on each call, so the counts always reflect the current answers.
 */
package com.mivavel.sepsis.model;

import org.json.JSONObject;

/**
 * MEOWS observations, built from "controls" like News. Each field's value is the colour score of
 * its chosen option: 3 red, 2 yellow, anything else white.
 */
public class MEOWS extends News {

    private static final int RED = 3;
    private static final int YELLOW = 2;

    /**
     * Construct with a JSONObject
     * @param jb
     */
    public MEOWS(JSONObject jb) {
        super(jb);
    }

    public int getRedCount() {
        return count(RED);
    }

    public int getYellowCount() {
        return count(YELLOW);
    }

    /**
     * Counts the fields whose value equals score. Unanswered fields hold -1 and never count.
     */
    private int count(int score) {
        int n = 0;
        for (int i = 0; i < fields.size(); i++) {
            // Exact match only: with field values 3, 2, 0 and -1, count(3) gives 1 and count(2)
            // gives 1, and the 0 and -1 count as neither.
            if (fields.get(i).getValue() == score) {
                n++;
            }
        }
        return n;
    }
}

/*
 * Gives every model object an id from a static counter that the constructor bumps, so ids run 1,
 * 2, 3 in creation order; title, alias and the checked flag are plain mutable state that
 * subclasses share through the accessors.
 */
package com.mivavel.sepsis.model;

/**
 * Common base of the models: a title, an alias and a checked flag, plus an id that is unique
 * within the running app.
 */
public class Base {

    /**
     * Hands out the ids in creation order.
     */
    private static int sNextId = 1;

    private final int mId;
    private String mTitle;
    private String mAlias;
    private boolean mChecked = false;

    public Base() {
        // Post-increment: the first object gets 1 and leaves the counter at 2.
        mId = sNextId++;
    }

    /**
     * Getters and setters
     */
    public int getId() {return mId;}

    public String getTitle() {return mTitle;}
    public void setTitle(String title) {mTitle = title;}

    public String getAlias() {return mAlias;}
    public void setAlias(String alias) {mAlias = alias;}

    public boolean getChecked() {return mChecked;}
    public void setChecked(boolean checked) {mChecked = checked;}
}

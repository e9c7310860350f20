/*
 * Holds six parameters of one screen animation step and carries them across Android Parcel
 * boundaries. writeToParcel and readFromParcel must handle the fields in the same order, with both
 * booleans stored as single bytes, and CREATOR rebuilds an instance through the Parcel
 * constructor, which reads them back in that order.
 */
package com.mivavel.sepsis.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AnimationCommand implements Parcelable {
    private String method;
    private int screenId;
    private boolean comingOn;
    private String direction;
    private int overlap;
    private boolean isDelayed;


    /**
     * Leaves the strings null, the ints 0 and the booleans false until set.
     */
    public AnimationCommand() {
        super();
    }

    public AnimationCommand(String _method, int _screenId, boolean _comingOn, String _direction, int _overlap, boolean _isDelayed) {
        this.method = _method;
        this.screenId = _screenId;
        this.comingOn = _comingOn;
        this.direction = _direction;
        this.overlap = _overlap;
        this.isDelayed = _isDelayed;
    }

    /**
     * Used by CREATOR; reads fields in the order writeToParcel wrote them.
     */
    public AnimationCommand(Parcel in) {
        readFromParcel(in);
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String _method) {
        this.method = _method;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(int _screenId) {
        this.screenId = _screenId;
    }

    public boolean isComingOn() {
        return comingOn;
    }

    public void setComingOn(boolean _comingOn) {
        this.comingOn = _comingOn;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String _direction) {
        this.direction = _direction;
    }

    public int getOverlap() {
        return overlap;
    }

    public void setOverlap(int _overlap) {
        this.overlap = _overlap;
    }

    public boolean isDelayed() {
        return isDelayed;
    }

    public void setDelayed(boolean _isDelayed) {
        this.isDelayed = _isDelayed;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The write order here is the layout readFromParcel expects; a new field must be added at the
     * same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(method);
        dest.writeInt(screenId);
        dest.writeByte((byte) (comingOn ? 1 : 0));
        dest.writeString(direction);
        dest.writeInt(overlap);
        dest.writeByte((byte) (isDelayed ? 1: 0));
    }

    /**
     * Any nonzero byte reads as true, matching the 1 written for true.
     */
    private void readFromParcel(Parcel in) {
        method = in.readString();
        screenId = in.readInt();
        comingOn = in.readByte() != 0;
        direction = in.readString();
        overlap = in.readInt();
        isDelayed = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to recreate instances; newArray gives typed
     * arrays for parcelled arrays.
     */
    public static final Creator<AnimationCommand> CREATOR = new Creator<AnimationCommand>() {
        @Override
        public AnimationCommand createFromParcel(Parcel in) {
            return new AnimationCommand(in);
        }

        @Override
        public AnimationCommand[] newArray(int size) {
            return new AnimationCommand[size];
        }
    };


}

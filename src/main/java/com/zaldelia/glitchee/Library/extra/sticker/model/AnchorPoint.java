package com.zaldelia.glitchee.Library.extra.sticker.model;

import android.graphics.PointF;

import java.io.Serializable;

/**
 * Point with an integer id; x and y come from PointF, so this adds only the id and a readable
 * toString.
 */
public class AnchorPoint extends PointF implements Serializable {

    public int id;

    @Override
    public String toString() {
        return "AnchorPoint{" + "id=" + id + ", x=" + x + ", y=" + y + '}';
    }

}

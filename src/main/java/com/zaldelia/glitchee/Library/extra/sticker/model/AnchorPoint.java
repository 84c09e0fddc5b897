package com.zaldelia.glitchee.Library.extra.sticker.model;

import android.graphics.PointF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Point with an integer id; x and y come from PointF, so this adds only the id and a readable
 * toString. PointF is not Serializable, so x and y are written and read here.
 */
public class AnchorPoint extends PointF implements Serializable {

    public int id;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeFloat(x);
        out.writeFloat(y);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        x = in.readFloat();
        y = in.readFloat();
    }

    @Override
    public String toString() {
        return "AnchorPoint{" + "id=" + id + ", x=" + x + ", y=" + y + '}';
    }

}

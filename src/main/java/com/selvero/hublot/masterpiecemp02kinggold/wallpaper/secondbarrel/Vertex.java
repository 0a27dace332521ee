/*
 * One point of the drum: its position x, y, z and its texture coordinate u, v.
 */
package com.selvero.hublot.masterpiecemp02kinggold.wallpaper.secondbarrel;

public class Vertex {
    private final float[] mValues;

    public Vertex(float x, float y, float z, float u, float v) {
        mValues = new float[] {x, y, z, u, v};
    }

    public float[] toArray() {
        return mValues;
    }
}

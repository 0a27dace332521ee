/*
 * Draws a textured drum turned by a supplied angle: one transform is built from the caller's
 * matrix, then a plain tape and a color-tinted night tape are drawn with it and blended together.
 */
package com.selvero.hublot.masterpiecemp02kinggold.wallpaper.secondbarrel;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class Barrel {
    private Cylinder mCylinder;
    private Cylinder mCylinderNight;
    private Matrix4 mModel = new Matrix4();
    private Matrix4 mCombine = new Matrix4();
    private float mX;
    private float mY;

    public Barrel(float x, float y) {
        mX = x;
        mY = y;
        mCylinder = new Cylinder("second_tape.png");
        mCylinderNight = new Cylinder("second_tape_night.png");
    }

    public void render(Matrix4 combine, float w, float h, float ratio, Color color, float angle) {
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glEnable(GLES20.GL_BLEND);


        // Centers the drum's scaled footprint on a w by h area, then shifts it by the scaled mX,
        // mY offset.
        float translateX = w/2 - mCylinder.getWidth()/2 * ratio + mX * ratio;
        float translateY = h/2 - mCylinder.getHeight()/2 * ratio + mY * ratio;
        // The translation comes after the scale in the chain, so it is divided by ratio; the drum
        // is then tilted 0.7 degrees about X and turned 82 minus angle degrees about Y.
        mCombine.set(combine)
                .scale(ratio, ratio, 1)
                .translate(translateX/ratio, translateY/ratio, 2f)
                .rotate(1, 0, 0, 0.7f)
                .rotate(0, 1, 0, 82f - angle)
                .mul(mModel);

        mCylinder.render(mCombine);
        mCylinderNight.setColor(color);
        mCylinderNight.render(mCombine);

        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
    }
}

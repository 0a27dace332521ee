/*
 * Builds the open side of a cylinder whose circumference matches its texture's width, and stores
 * it as an interleaved position and texture-coordinate buffer plus a per-vertex color buffer. It
 * draws these as a triangle strip with the default sprite shader. The constructor loads the
 * texture first because the radius and height come from its size. setColor refills the color
 * buffer that render reads.
 */
package com.selvero.hublot.masterpiecemp02kinggold.wallpaper.secondbarrel;

import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class Cylinder {
    public final static int BYTES_PER_FLOAT = 4;
    private final int mStrideBytes;
    private final int mPositionOffset;
    private final int mPositionDataSize;
    private final int mTextureCoordinateOffset;
    private final int mTextureCoordinateDataSize;
    private final int mColorDataSize;
	private final int mSegmentCount;

    private List<Vertex> mVertices;
    private FloatBuffer mVerticesBuffer;
    private FloatBuffer mColorBuffer;
    private final Texture mTexture;
    private float mRadius;
    private float mHeight;
    ShaderProgram mShader;
    private Color mColor = new Color(1, 1, 1, 1);

    public Cylinder(String texture) {
        // Interleaved vertex layout: x, y, z, u, v
        mStrideBytes = 5 * BYTES_PER_FLOAT;

        mPositionOffset = 0;
        mPositionDataSize = 3;

        mTextureCoordinateOffset = 3;
        mTextureCoordinateDataSize = 2;

        mColorDataSize = 4;

        mSegmentCount = 360;

        mTexture = new Texture(Gdx.files.internal(texture));
        mTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The texture wraps once around the cylinder, so its width is the circumference
        mRadius = (float) (mTexture.getWidth() / Math.PI / 2);
        mHeight = mTexture.getHeight();

        mVertices = calcVertices();
        mVerticesBuffer = flatten(mVertices);
        initColorBuffer();

        mShader = SpriteBatch.createDefaultShader();
    }

    public int getWidth() {
        // For a texture 628 pixels wide the radius is about 99.95, so the diameter truncates to
        // 199.
        return (int) (mRadius * 2);
    }

    public int getHeight() {
        return (int) mHeight;
    }

    protected List<Vertex> calcVertices() {
        List<Vertex> vertices = new ArrayList<Vertex>(mSegmentCount + 2);
        float angle;
        float radian;
        float textureX;
        float x, z;
        // With 360 segments each step is 1 degree and 1/360 of the texture's width; at i = 90 the
        // pair sits at x ≈ 0, z = radius, u = 0.25.
        float unitAngle = 360 / (float) mSegmentCount;
        float unitTextureX = 1f / mSegmentCount;

        for (int i = 0; i <= mSegmentCount; i++) {
            angle = unitAngle * i;
            textureX = unitTextureX * i;
            radian = (float) Math.toRadians(angle);
            x = (float) (Math.cos(radian) * mRadius);
            z = (float) (Math.sin(radian) * mRadius);
            // Each step adds a top vertex at v = 0 and a bottom vertex at v = 1, so consecutive
            // pairs form the quads of the triangle strip.
            vertices.add(new Vertex(x, mHeight, z, textureX, 0));
            vertices.add(new Vertex(x, 0, z, textureX, 1));
        }

        return vertices;
    }

    protected FloatBuffer flatten(List<Vertex> vertices) {
        int size = vertices.size();
        float[] f = new float[size * 5];
        Vertex vertex;

        for (int i = 0; i < size; i++) {
            vertex = vertices.get(i);
            System.arraycopy(vertex.toArray(), 0, f, 5 * i, 5);
        }

        // GL reads from direct, native-order memory; resetting the position to 0 makes the floats
        // readable from the start.
        FloatBuffer floatBuffer = ByteBuffer.allocateDirect(f.length * BYTES_PER_FLOAT).
                order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) floatBuffer.put(f)).position(0);
        return floatBuffer;
    }

    protected void initColorBuffer() {
        // The buffer is allocated once and refilled on later calls, with one RGBA quadruple per
        // vertex.
        if (mColorBuffer == null) {
            mColorBuffer = ByteBuffer.allocateDirect(mVertices.size() * mColorDataSize * BYTES_PER_FLOAT)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        for (int i = 0; i < mVertices.size(); i++) {
            mColorBuffer.put(mColor.r).put(mColor.g).put(mColor.b).put(mColor.a);
        }
        ((Buffer) mColorBuffer).position(0);
    }

    public void render(Matrix4 matrix4) {
        mShader.begin();

        mTexture.bind();
        // The sampler reads texture unit 0.
        mShader.setUniformi("u_texture", 0);

        // Both attributes share the interleaved buffer; each call moves its position to the
        // attribute's first float before the pointer is taken.
        bindAttribute("a_texCoord0", mTextureCoordinateOffset, mTextureCoordinateDataSize);
        bindAttribute("a_position", mPositionOffset, mPositionDataSize);
        ((Buffer) mColorBuffer).position(0);
        // Stride 0 means the four color floats of each vertex are tightly packed.
        mShader.setVertexAttribute("a_color", mColorDataSize, GLES20.GL_FLOAT, false, 0, mColorBuffer);
        mShader.enableVertexAttribute("a_color");
        mShader.setUniformMatrix("u_projTrans", matrix4);

        // Draws all 722 vertices as one strip.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, mVertices.size());

        mShader.end();
    }

    public void bindAttribute(String attributeName, int offset, int dataSize) {
        ((Buffer) mVerticesBuffer).position(offset);
        mShader.setVertexAttribute(attributeName, dataSize, GLES20.GL_FLOAT, false, mStrideBytes, mVerticesBuffer);
        mShader.enableVertexAttribute(attributeName);
    }

    public void setColor(Color color) {
        mColor.set(color);
        // Rewrites the color of every vertex in place so the next render uses the new tint.
        initColorBuffer();
    }
}

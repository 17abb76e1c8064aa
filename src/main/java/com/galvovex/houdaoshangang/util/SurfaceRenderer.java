/*
 * On the GL thread, onSurfaceCreated builds both textures and the shader program, then passes the
 * input and output SurfaceTextures to the callback. onSurfaceChanged sets the viewport and
 * forwards the size. onDrawFrame latches the newest output frame and draws it on a quad covering
 * the viewport, using the frame's own texture transform.
 */
package com.galvovex.houdaoshangang.util;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the AR view: makes two external textures, one the camera writes into (input) and one
 * the AR engine draws into (output), hands both to the callback, and draws the output texture
 * over the whole view at every frame.
 */
public class SurfaceRenderer implements GLSurfaceView.Renderer {

    public interface Callback {
        void onSurfaceTextureCreated(SurfaceTexture input, SurfaceTexture output);

        void onSurfaceChanged(int width, int height);
    }

    private static final String VERTEX = "attribute vec4 aPos; attribute vec4 aTex; uniform mat4 uTex; varying vec2 vTex;"
            + "void main(){ gl_Position = aPos; vTex = (uTex * aTex).xy; }";
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float; varying vec2 vTex; uniform samplerExternalOES sTex;"
            + "void main(){ gl_FragColor = texture2D(sTex, vTex); }";
    /**
     * Four triangle-strip vertices, each an x, y clip-space position followed by a u, v texture
     * coordinate; four floats make a 16-byte stride.
     */
    private static final float[] QUAD = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};

    private final Callback callback;
    private final float[] texMatrix = new float[16];
    private final FloatBuffer quad;
    private SurfaceTexture output;
    private int outputTexture;
    private int program;

    public SurfaceRenderer(Callback callback) {
        this.callback = callback;
        // A direct buffer in native byte order, as glVertexAttribPointer needs; 16 floats take 64
        // bytes.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    /**
     * SurfaceTexture fills external OES textures, which take only linear or nearest filtering and
     * clamp-to-edge wrapping, set here.
     */
    private static int externalTexture() {
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return id[0];
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs with the GL context current, which creating textures needs; only the output texture
        // id is kept, and the input SurfaceTexture is just handed on.
        SurfaceTexture input = new SurfaceTexture(externalTexture());
        outputTexture = externalTexture();
        output = new SurfaceTexture(outputTexture);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        callback.onSurfaceTextureCreated(input, output);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        callback.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Guards frames drawn before onSurfaceCreated has run.
        if (output == null) {
            return;
        }
        // Latches the latest frame into outputTexture on this GL thread; the matrix read next maps
        // quad coordinates to that frame's crop and orientation.
        output.updateTexImage();
        output.getTransformMatrix(texMatrix);
        GLES20.glUseProgram(program);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        // Positions start at float 0 and texture coordinates at float 2 of each vertex, both with
        // the 16-byte stride.
        quad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        quad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, outputTexture);
        // Four vertices as a strip make two triangles covering the whole viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}

package com.netease.cc.widget.glsurfaceview;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.tcp.event.base.CcEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;

/**
 * Throw-away GL surface that reads the device GPU renderer once a GL context exists, stores it in
 * AppConfig and then posts CcEvent 16 so that its host removes it again.
 */
public class SettingGLSurfaceView extends GLSurfaceView {

    public static final int EVENT_GPU_RENDERER_READ = 16;

    public SettingGLSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                AppConfig.setSystemGpuRenderer(GLES20.glGetString(GLES20.GL_RENDERER));
                EventBus.getDefault().post(new CcEvent(EVENT_GPU_RENDERER_READ));
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
}

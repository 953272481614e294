/*
 * Renderer that works only when the surface is created. It logs the GPU renderer, vendor, version
 * and extension strings, stores a non-empty renderer name in AppConfig, then posts an event.
 * Resizes and frames draw nothing.
 */
package opengl.renderer;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.tcp.event.base.CcEvent;

import app.ui.common.StringUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;

/**
 * Surface 创建时记录 GL_RENDERER、GL_VENDOR、GL_VERSION、GL_EXTENSIONS 信息，
 * 保存 GPU 渲染器名称并发出通知事件
 */
public class GlInfoRenderer implements GLSurfaceView.Renderer {

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {// 第一次创建的时候调用这个方法
        Log.d("SystemInfo", "GL_RENDERER = " + gl.glGetString(GL10.GL_RENDERER));
        // Only a non-empty renderer string is stored, so an empty one leaves any earlier stored
        // value in place.
        if (StringUtils.isNotEmpty(gl.glGetString(GL10.GL_RENDERER))) {
            AppConfig.setSystemGpuRenderer(gl.glGetString(GL10.GL_RENDERER));
        }
        Log.d("SystemInfo", "GL_VENDOR = " + gl.glGetString(GL10.GL_VENDOR));
        Log.d("SystemInfo", "GL_VERSION = " + gl.glGetString(GL10.GL_VERSION));
        Log.d("SystemInfo", "GL_EXTENSIONS = " + gl.glGetString(GL10.GL_EXTENSIONS));
        // Posted after the store, so a subscriber that reads AppConfig on this event can see the
        // saved name.
        EventBus.getDefault().post(new CcEvent(16));
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {// 横竖屏切换宽、高会变化，也会调用
    }

    @Override
    public void onDrawFrame(GL10 gl) {// 绘制图像

    }
}

/*
 * Finds the device's GL renderer string once and keeps it. addRendererProbe runs only when neither
 * the cached field nor the "neo_renderer" preference holds a name. In that case it adds a 1dp
 * GLSurfaceView to the given layout. When that surface is created, RendererCallback runs on the GL
 * thread: it saves the string to the preference and writes it into rendererName of the same helper
 * instance, because both inner classes are bound to it. getRendererName then reads the field first
 * and falls back to the preference. So a fresh install returns nothing until a probe surface has
 * been created.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.NeoManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GlRendererHelper {
    /**
     * Created lazily on first getInstance call and shared by all callers from then on.
     */
    public static GlRendererHelper instance;
    /**
     * Starts null. It is set either by RendererCallback on the GL thread or copied from the
     * preference by getRendererName.
     */
    public String rendererName;

    public static GlRendererHelper getInstance() {
        if (instance == null) {
            instance = new GlRendererHelper();
        }

        return instance;
    }

    /**
     * 尚未取得渲染器名称时，添加1px的GLSurfaceView读取GL_RENDERER
     */
    public final void addRendererProbe(Activity activity, RelativeLayout addView) {
        try {
            // The probe is added only when both sources are empty. Once a name has been saved,
            // later calls only log.
            if (TextUtils.isEmpty(this.rendererName) && TextUtils.isEmpty(PreferencesHelper.readString(NeoManager.getInstance().getContext(),
                            "neo_renderer", "neo_renderer"))) {
                NeoLog.i("getRenderer", "#####GL_RENDERER renderer is null  ", "");
                RendererProbeView surface = new RendererProbeView(activity);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.height = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity
                                .getResources().getDisplayMetrics());
                params.width = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity
                                .getResources().getDisplayMetrics());
                // 该View的显示居中
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                params.topMargin = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, activity
                                .getResources().getDisplayMetrics());
                // Attaching the view to the layout is what lets GLSurfaceView create its surface
                // and fire onSurfaceCreated. Before that, nothing is stored.
                addView.addView(surface, params);
            } else {
                NeoLog.i("getRenderer", "#####GL_RENDERER renderer is", "");
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("getRenderer #####GL_RENDERER renderer is Exception"));

        }
    }

    /**
     * Returns the cached name, else the saved preference (also cached here), else the field as it
     * is, which is null until a probe or a stored value fills it.
     */
    public final String getRendererName() {
        if (!TextUtils.isEmpty(this.rendererName)) {
            return this.rendererName;
        } else if (!TextUtils.isEmpty(PreferencesHelper.readString(NeoManager.getInstance().getContext(),
                "neo_renderer", "neo_renderer"))) {
            this.rendererName = PreferencesHelper.readString(NeoManager.getInstance()
                    .getContext(), "neo_renderer", "neo_renderer");
            return this.rendererName;
        } else {
            return this.rendererName;
        }
    }

    public final class RendererCallback implements GLSurfaceView.Renderer {
        @Override
        public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // The string the log labels GL_RENDERER is read on the GL thread. It is persisted
            // before it is cached, so a later process can find it without a new probe.
            NeoLog.i("onSurfaceCreated", StringBuilders.newBuilder("GL_RENDERER = ").append(gl
                    .glGetString(7937)).toString(), "");
            String renderer = gl.glGetString(7937);
            PreferencesHelper.saveString(NeoManager.getInstance().getContext(), "neo_renderer", "neo_renderer", renderer);
            GlRendererHelper.this.rendererName = renderer;
        }

        /**
         * The probe only needs the creation callback, so resizing and drawing do nothing.
         */
        @Override
        public final void onSurfaceChanged(GL10 gl, int width, int height) {

        }

        @Override
        public final void onDrawFrame(GL10 gl) {

        }
    }

    public final class RendererProbeView extends GLSurfaceView {
        /**
         * 存储底层渲染
         */
        public RendererProbeView(Context context) {
            super(context);
            // Requests 8 bits each for red, green, blue and alpha, with no depth or stencil
            // buffer. This must be set before setRenderer, which GLSurfaceView requires.
            this.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
            RendererCallback callback = new RendererCallback();
            this.setRenderer(callback);
        }
    }
}

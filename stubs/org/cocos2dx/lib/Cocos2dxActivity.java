/*
 * Stand-in for the game engine's activity (cocos2d-x), which can't be had here: a plain Activity showing a
 * plain Cocos2dxGLSurfaceView. Nothing is rendered; tasks for the GL thread run on the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        frame.addView(mGLSurfaceView);
        setContentView(frame);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLSurfaceView.getCocos2dxRenderer().setOnResumed(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLSurfaceView.getCocos2dxRenderer().setOnResumed(false);
    }

    public void runOnGLThread(Runnable runnable) {
        mGLSurfaceView.queueEvent(runnable);
    }
}

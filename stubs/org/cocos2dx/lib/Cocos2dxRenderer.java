/*
 * Stand-in for the game engine's renderer (cocos2d-x), which can't be had here: it renders nothing and
 * only tells whether its activity is resumed.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
    private volatile boolean mOnResumed;

    void setOnResumed(boolean onResumed) {
        mOnResumed = onResumed;
    }

    public boolean isOnResumed() {
        return mOnResumed;
    }
}

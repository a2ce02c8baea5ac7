/*
 * Stand-in for the game engine's extension (cocos2d-x), which can't be had here: it keeps the app's
 * AssetManager, from which the engine reads its scripts and art.
 */
package org.cocos2dx.youai;

import android.content.res.AssetManager;

public class YouAiExtend {
    private static AssetManager sAssetManager;

    public static void setAssetManager(AssetManager assetManager) {
        sAssetManager = assetManager;
    }
}

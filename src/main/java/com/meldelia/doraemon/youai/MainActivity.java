package com.meldelia.doraemon.youai;

import android.os.Bundle;
import android.view.KeyEvent;

import com.game.platform.SDKUtil;
import com.meldelia.wuhujiang.GameActivity;
import com.meldelia.wuhujiang.crashlog.CrashHandler;
import com.meldelia.wuhujiang.platform.SDKGameManager;

import org.cocos2dx.youai.YouAiExtend;

public class MainActivity extends GameActivity {


	  @Override
	    public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
	        return super.onKeyDown(pKeyCode, pKeyEvent);
	    }

	public static MainActivity mainActivity;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YouAiExtend.setAssetManager(getAssets());
		SDKGameManager.setSDK(SDKUtil.getPlatformSDK(this));
		
        // 注册crashHandler
		CrashHandler.getInstance().init(getApplicationContext());

		mainActivity = this;
		


	}

	@Override
	protected void onResume() {
		super.onResume();
	
	}
	@Override
	protected void onPause() {
		
		super.onPause();
	}
	@Override
	protected void onDestroy() {


		super.onDestroy();
		SDKUtil.getPlatformSDK(this).destroy();
	}

	
		
}

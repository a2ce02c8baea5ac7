package com.meldelia.doraemon.youai.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.de.aligame.api.GalriTix;
import com.de.aligame.core.api.Listeners;
import com.meldelia.wuhujiang.platform.SDKAbstract;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BasePlatform extends SDKAbstract{

	private Activity mActivity = null;
	private PayListener mPayListener = new PayListener();
	private int mPayCallback = 0;
	@Override
	public int getSDKType() {
		return 0;
	}

	@Override
	public void initSDK(Context activity) {
		mActivity = (Activity) activity;
		GalriTix.init(mActivity, "YOUR_APP_ID", "YOUR_APP_KEY", new Listeners.IInitListener() {
            @Override
            public void onInitFinish() {
                GalriTix.logSwitch(true);
            }

            @Override
            public void onInitError(String msg) {
            }
        }, new Listeners.IAuthListener() {
            @Override
            public void onAuthSucess(int from) {
                
            }

            @Override
            public void onAuthError(int code, String msg) {
               
            }

            @Override
            public void onLogout() {
                
            }

            @Override
            public void onAuthCancel() {
                
            }
        });
		
	}
	
	@Override
	public void loginGame(Bundle params) {
	
		
	}

	@Override
	public void showLoginScene(Bundle params) {
		try{
			Thread.sleep(100);
		}catch(InterruptedException e){
			e.printStackTrace();
		}
	}

	@Override
	public void showPayScene(Bundle msgInfo) {
		mPayCallback = msgInfo.getInt("luaCallbackFunction", 0);
		String samount = msgInfo.getString("amount");
		int amount = Integer.parseInt(samount);
		amount = amount * 100;//单位 分
		String title = msgInfo.getString("goodName");
		GalriTix.pay(title, amount, mPayListener);
	}

	@Override
	public void setSDKParams(Bundle params) {
		
	}
	
    @Override
    public void destroy() {
        super.destroy();
        GalriTix.destroy();
    }

    private class PayListener implements Listeners.IPayListener {
        @Override
        public void onSuccess(String orderId, int amount) {
            if (mPayCallback > 0) {
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("result", "success");
                sendDataToLua((Cocos2dxActivity) mActivity, mPayCallback, data);
            }
        }

        @Override
        public void onCancel(String orderId, int amount) {
            if (mPayCallback > 0) {
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("result", "cancel");
                sendDataToLua((Cocos2dxActivity) mActivity, mPayCallback, data);
            }
        }

        @Override
        public void onError(String orderId, int amount, String errMsg) {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("result", "error");
            data.put("errMsg", errMsg);
            sendDataToLua((Cocos2dxActivity) mActivity, mPayCallback, data);
        }
    }

}

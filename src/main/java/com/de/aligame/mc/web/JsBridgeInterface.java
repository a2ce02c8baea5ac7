package com.de.aligame.mc.web;

import galritix.AuthSession;
import galritix.ToastUtil;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.de.aligame.api.GalriTix;

/***
 * <pre>
 * jsbridge接口
 * 所有的接口都要在这个类里实现
 * 并且方法名字必须一致
 * </pre>
 */
public class JsBridgeInterface {

    /**
     * 宿主webview
     */
    private JsBridgeWebview jsBridgeWebview;

    public JsBridgeInterface(Context context, JsBridgeWebview jsBridgeWebview) {
        this.jsBridgeWebview = jsBridgeWebview;
    }
    /***
     * 关闭js webview
     */
    @JavascriptInterface
    public void closeWebview() {
        if(jsBridgeWebview!= null){
            jsBridgeWebview.onCloseWebview();
        }

    }
    
	/***
	 * <pre>
	 * 获取用户token
	 * 返回给js meThod setToken
	 * 返回给js 一个参数 token String
	 * function setToken (token)
	 * </pre>
	 */
    @JavascriptInterface
    public void getToken() {
        if(jsBridgeWebview!=null){
        	jsBridgeWebview.callJsAsync("setToken", AuthSession.getInstance().getSessionToken());
        }
    }
    
    /***
     * <pre>
     * 用户登录
     * </pre>
     */
    @JavascriptInterface
    public void login() {
    	GalriTix.Account.checkAuthAndLogin();
    }

    /**
     * 吐司
     * @param msg 提示文字
     */
    @JavascriptInterface
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }
}

/*
 * Turns recording error codes from msg.what into a long toast on the current GameActivity; any
 * other code is ignored.
 */
package com.meldelia.wuhujiang.message;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meldelia.wuhujiang.GameActivity;
import com.meldelia.wuhujiang.R;

/**
 * 处理来自录音模块的错误信息
 */
public class ErrorMsgHandler extends Handler {
/**
 * The four codes are 0x1000, 0x2000, 0x3000 and 0x4000, well above the small message codes used
 * elsewhere.
 */
public static final int STARTRECERROR = 4096;	//StartRecord时，已经有一个实例在运行
public static final int RECORDINGERROR = 8192;	//正在录制但是AudioRecorder对象为空
public static final int ENDRECERROR = 12288; 	//停止录制但是AudioRecorder对象为空
public static final int ENDRECTIMEERROR = 16384; //录音时间错误

/**
 * 重写handleMessage函数
 */
public void handleMessage(Message msg){
	GameActivity gameActivity = GameActivity.getGameActivity();
	/**
	 * 根据错误类型显示对应的提示
	 */
	switch (msg.what) {
	case STARTRECERROR:
		Toast.makeText(gameActivity, "now is Recording,please wait till next time",Toast.LENGTH_LONG ).show();
		break;
	case RECORDINGERROR:
		Toast.makeText(gameActivity, "recording but no instance of AudioRecorder -_-!",Toast.LENGTH_LONG ).show();
		break;
	case ENDRECERROR:
		Toast.makeText(gameActivity, "record ended but no instance of AudioRecorder -_-!",Toast.LENGTH_LONG ).show();
		break;
	case ENDRECTIMEERROR:
		// Only this message comes from a string resource; the other three show fixed English text.
		Toast.makeText(gameActivity, gameActivity.getText(R.string.rectoolong).toString(),Toast.LENGTH_LONG ).show();
		break;
	default:
		break;
	}
}

}

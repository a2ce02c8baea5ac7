package com.meldelia.wuhujiang.dowload;

import android.os.Environment;
import android.os.Message;

import com.meldelia.wuhujiang.GameActivity;
import com.meldelia.wuhujiang.message.DeviceHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new apk to external storage and reports the progress in percent to the game's
 * DeviceHandler (UPDATE_PROGRESS_BAR, arg1 = 0..100, or -1 on an error).
 */
public class DownLoadThread extends Thread {
	private final String url;

	public DownLoadThread(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), DeviceHandler.ApkPosition));
			byte[] buffer = new byte[8192];
			long done = 0;
			int sent = -1;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				int progress = total > 0 ? (int) (done * 100 / total) : 0;
				if (progress != sent && progress < 100) {
					sendProgress(progress);
					sent = progress;
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			sendProgress(100);
		} catch (Exception e) {
			e.printStackTrace();
			sendProgress(-1);
		}
	}

	private void sendProgress(int progress) {
		Message msg = new Message();
		msg.what = DeviceHandler.UPDATE_PROGRESS_BAR;
		msg.arg1 = progress;
		GameActivity.getGameActivity().getHandler().sendMessage(msg);
	}
}

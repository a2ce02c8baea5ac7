package com.meldelia.wuhujiang.audiorecord;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the microphone into an AMR file.
 */
public class AudioRecorder {
	private MediaRecorder recorder;

	public void start(String path) throws IOException {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		recorder.prepare();
		recorder.start();
	}

	public void stop() throws IOException {
		recorder.stop();
		recorder.release();
	}
}

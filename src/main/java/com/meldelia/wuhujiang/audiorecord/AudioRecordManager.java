/*
 * Records one voice clip per player to an .amr file and plays clips back through one shared
 * MediaPlayer, posting ErrorMsgHandler codes to the game activity's error handler when a step
 * fails. Callers take the single instance, call startRecord, call recording() repeatedly so the
 * time limit is enforced, then call stopRecord. Starting a recording stops any playback first. The
 * static RECORD_STATE and the recorder field together decide which calls act, and playState keeps
 * playVoice from starting over a clip that is still playing.
 */
package com.meldelia.wuhujiang.audiorecord;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Message;

import com.meldelia.wuhujiang.DeviceInterface;
import com.meldelia.wuhujiang.GameActivity;
import com.meldelia.wuhujiang.message.ErrorMsgHandler;

import java.io.File;
import java.io.IOException;

public class AudioRecordManager
{
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static AudioRecordManager audioRecordManager = null;
	private final int LIMITEDTIME = 20; // maximum recording length in seconds
	
	/**
	 * Shared by every instance; 0 means nothing has been recorded yet. It becomes RECORDING in
	 * startRecord and RECORDED in stopRecord.
	 */
	private static int RECORD_STATE = 0; 
	private static int RECORDING  = 1;
	private static int RECORDED = 2;
	
	String recordFileName = "";
	AudioRecorder recorder = null;
	private MediaPlayer mediaPlayer = null;
	
	/**
	 * After recording() runs, this holds elapsed milliseconds, not seconds.
	 */
	float recordTime = 0.0f;
	long startRecTime = 0;
	
	boolean playState = false;
	private String playerId = null;
	
	public static AudioRecordManager getInstance()
	{
		if (audioRecordManager == null) { 
			audioRecordManager = new AudioRecordManager();
		}
		
		return audioRecordManager;
	}
	
	public void startRecord(String playerid)
	{
		stopPlayVoice();

		// The path is the voice root plus the player id, so a new clip for the same player
		// replaces the old file. getVoicePath rebuilds the same path.
		recordFileName = DeviceInterface.getVoicePathRoot() + playerid + ".amr";
		System.out.println("recordFileName = " + recordFileName);

		// A non-null recorder means a recording is still open, so a second start is refused with
		// STARTRECERROR.
		if (recorder == null) {
			File file = new File(recordFileName);
			if (file.exists()) {
				file.delete();
			}
			playerId = playerid;
			recorder = new AudioRecorder();
			try {
				RECORD_STATE = RECORDING;
				recordTime = 0.0f;
				startRecTime = System.currentTimeMillis();
				recorder.start(recordFileName);	
			} 
			catch (IOException e) {
				e.printStackTrace();
				// The state stays RECORDING while the recorder is cleared, so the next recording()
				// call posts RECORDINGERROR.
				recorder = null;
			}
		} else {
			Message msg = new Message();
			msg.what = ErrorMsgHandler.STARTRECERROR;
			GameActivity.getGameActivity().getErrorMsgHandler().sendMessage(msg);
		}
	}
	
	public String getVoicePath()
	{
		String path = "";
		if (playerId != null) {
			path = DeviceInterface.getVoicePathRoot() + playerId + ".amr";
		}
		return path;
	}
	
	public void recording()
	{
		// Elapsed time is measured from the wall-clock start stored by startRecord.
		recordTime = System.currentTimeMillis() - startRecTime;

		// Example: at 20001 ms elapsed, which is more than 20 * 1000, the clip is stopped and
		// ENDRECTIMEERROR is posted. stopRecord sets the state to RECORDED, so later calls do not
		// post it again.
		if (recordTime > LIMITEDTIME * 1000) {

			if (RECORD_STATE == RECORDING) {
				stopRecord();
				Message msg = new Message();
				msg.what = ErrorMsgHandler.ENDRECTIMEERROR;
				GameActivity.getGameActivity().getErrorMsgHandler().sendMessage(msg);
			}
		} else {
			if (RECORD_STATE == RECORDING) {
				if (recorder != null) { 
					RECORD_STATE = RECORDING;
				} else {
					Message msg = new Message();
					msg.what = ErrorMsgHandler.RECORDINGERROR;
					GameActivity.getGameActivity().getErrorMsgHandler().sendMessage(msg);
				}
			}
		}
	}

	public void stopRecord()
	{
		if (RECORD_STATE == RECORDING) {

			if (recorder != null) {
				try {
					recorder.stop();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
				RECORD_STATE = RECORDED;
			
				recordTime = 0.0f;
			
				// Clearing the recorder lets the next startRecord create a new one.
				recorder = null;
			} else {
				Message msg = new Message();
				msg.what = ErrorMsgHandler.ENDRECERROR;
				GameActivity.getGameActivity().getErrorMsgHandler().sendMessage(msg);
			}
		}
	}
	
	public int playVoice(String fileName)
	{
		int totalTime = 0;
		File file = new File(fileName);
		System.out.println("playVoice file name = " + fileName);
		// Returns 0 without playing when the file is missing or a clip is already playing.
		if (!file.exists() || playState) return totalTime;

		String url = "file://" + fileName;
		try {
			 // stopPlayVoice only stops the old player, so it is released here before it is
			 // replaced.
			 if (mediaPlayer != null) mediaPlayer.release();
			 mediaPlayer = new MediaPlayer();
			 mediaPlayer.setDataSource(url);
		
			 mediaPlayer.prepare();
		
			 mediaPlayer.start();
		
			 // The duration is in whole seconds, truncated, so 3500 ms gives 3. If an earlier step
			 // throws, the method returns 0.
			 totalTime = mediaPlayer.getDuration() / 1000;
			 playState = true;
			
			 mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			
				@Override public void onCompletion(MediaPlayer mp) {
					
					if (playState) {
						playState = false;
						mp.release();
						mediaPlayer = null;
					}
				}
			});
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch (IllegalStateException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		return totalTime;
	}
	
	public int getVoiceDuration(String fileName)
	{
		// Uses its own local player, so the shared playback player is not touched. Errors are only
		// printed, the duration is still read, and then the player is released.
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(fileName);
			mediaPlayer.prepare();
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch (SecurityException e) {
			e.printStackTrace();
		}
		catch (IllegalStateException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}		

		int totalTime = mediaPlayer.getDuration() / 1000;
		mediaPlayer.release();

		return totalTime;
	}
	
	public void stopPlayVoice()
	{
		// Stops the clip and clears playState but keeps the player. The next playVoice releases
		// it.
		if (mediaPlayer != null && playState) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				playState = false;
			} else {
				playState = false;
			}
		}
	}
}

/*
 * Builds the exit confirmation dialogs as configured AlertDialog builders. Each static factory
 * sets the title, message and buttons and returns the builder, and the caller still has to create
 * and show it. Confirming exit calls deallocInstance on GameActivity.myGameScene. The
 * non-cancelable variants attach a key listener. In createNoDisMissDialog and createExitDialog it
 * only watches the back key and lets it pass. The two SDK variants turn the first back press into
 * a CLOSE_APP message on the activity's DeviceHandler.
 */
package com.meldelia.wuhujiang.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;

import com.meldelia.wuhujiang.GameActivity;
import com.meldelia.wuhujiang.R;
import com.meldelia.wuhujiang.SDKInterface;
import com.meldelia.wuhujiang.message.DeviceHandler;

/**
 * Extends the builder so the factories can return this type; the constructor adds nothing.
 */
public class CloseDialog extends AlertDialog.Builder
{
	public CloseDialog(Context context)
	{
		super(context);
	}
	
	// 不可取消
	public static CloseDialog createNoDisMissDialog(Context context)
	{
		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				// Always returns false, so the back key is never consumed. Because of
				// setCancelable(false), back still does not close the dialog.
				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					
				}
				return flag;
			}
		};

		CloseDialog builder = new CloseDialog(context);
		builder.setTitle(context.getText(R.string.SureToExitTitle))
		.setMessage(context.getText(R.string.SureToExitMsg))
		.setOnKeyListener(keylistener)
		.setCancelable(false)
		.setPositiveButton(context.getText(R.string.Sure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// Confirming exit tears down the game scene.
				GameActivity.myGameScene.deallocInstance();
			}
		})
		.setNegativeButton(context.getText(R.string.Cancle), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// Declining sends the player to the SDK login with the shared login callback.
				SDKInterface.gotoSDKLogIn(null, SDKInterface.loginCallback);
			}
		});
		return builder;
	}
	
	// 可取消
	public static CloseDialog createDisMissDialog(Context context)
	{
		// The cancelable default is kept, so the back key can dismiss this dialog.
		CloseDialog builder = new CloseDialog(context);
		builder.setTitle(context.getText(R.string.SureToExitTitle))
			.setMessage(context.getText(R.string.SureToExitMsg))
			.setPositiveButton(context.getText(R.string.Sure), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					GameActivity.myGameScene.deallocInstance();
				}
			})
			.setNegativeButton(context.getText(R.string.Cancle), new DialogInterface.OnClickListener() {
				// This button has no action of its own; the dialog closes through the builder's
				// default button handling.
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{}
			});
		return builder;
	}
	
	public static CloseDialog createSDKExitDialogAtLogIn(Context context)
	{
		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
			{
				boolean flag = false;
				// Only the first press counts; getRepeatCount() == 0 ignores auto-repeat events
				// from a held key.
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					GameActivity activity =GameActivity.getGameActivity();
					DeviceHandler handler = activity != null ? activity.getHandler() : null;
					if (activity != null && handler != null) {
						Message msg = new Message();
						msg.what = DeviceHandler.CLOSE_APP;
						// This arg1 value marks the login-time variant. createSDKExitDialog sends
						// CLOSEDIALOGWITHOUTKEYEVENT for the same key event.
						msg.arg1 = DeviceHandler.CLOSEDIALOGWITHKEYEVENT;
						handler.sendMessage(msg);
						// Returning true consumes the key. If the activity or its handler is
						// missing, false lets the press pass to a dialog that cannot be cancelled.
						flag = true;
					}
				}
				return flag;
			}
		};
		
		CloseDialog builder = new CloseDialog(context);
		builder.setTitle(context.getText(R.string.GoToSDKExitTitle))
			.setMessage(context.getText(R.string.GOTOSDKExitMsg))
			.setOnKeyListener(keylistener)
			.setCancelable(false)
			.setPositiveButton(context.getText(R.string.YES), new DialogInterface.OnClickListener() {
				
				// YES only closes the dialog; NO tears down the game scene.
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			})
			.setNegativeButton(context.getText(R.string.NO), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					GameActivity.myGameScene.deallocInstance();
				}
			});
		return builder;
	}
	
	public static CloseDialog createSDKExitDialog(Context context)
	{
		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
			{
				boolean flag = false;
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					GameActivity activity =GameActivity.getGameActivity();
					DeviceHandler handler = activity != null ? activity.getHandler() : null;
					if (activity != null && handler != null) {
						Message msg = new Message();
						msg.what = DeviceHandler.CLOSE_APP;
						// The same flow as createSDKExitDialogAtLogIn except for this arg1 value.
						msg.arg1 = DeviceHandler.CLOSEDIALOGWITHOUTKEYEVENT;
						handler.sendMessage(msg);
						flag = true;
					}
				}
				return flag;
			}
		};
		
		CloseDialog builder = new CloseDialog(context);
		builder.setTitle(context.getText(R.string.GoToSDKExitTitle))
			.setMessage(context.getText(R.string.GOTOSDKExitMsg))
			.setOnKeyListener(keylistener)
			.setCancelable(false)
			.setPositiveButton(context.getText(R.string.YES), new DialogInterface.OnClickListener() {
				
					@Override
					public void onClick(DialogInterface dialog, int which) {	
					
					}
			})
			.setNegativeButton(context.getText(R.string.NO), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					GameActivity.myGameScene.deallocInstance();
				}
			});
		return builder;
	}
	
	public static CloseDialog createExitDialog(Context context, String title, String content)
	{
		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
			{
				boolean flag = false;
				// The back key is watched but never consumed, the same as in
				// createNoDisMissDialog.
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
										
				}
				return flag;
			}
		};
		
		CloseDialog builder = new CloseDialog(context);
		// The title and message come from the caller. Sure is the only button, and it tears down
		// the game scene.
		builder.setTitle(title)
			.setMessage(content)
			.setOnKeyListener(keylistener)
			.setCancelable(false)
			.setPositiveButton(context.getText(R.string.Sure), new DialogInterface.OnClickListener() {
				
					@Override
					public void onClick(DialogInterface dialog, int which) {	
						GameActivity.myGameScene.deallocInstance();
					}
			});
		return builder;
	}
}

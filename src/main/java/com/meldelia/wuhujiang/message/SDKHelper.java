/*
 * Hands Runnables to the game's GL thread through the surface view's event queue, either at once
 * or, in runAfterResume, only after the renderer reports it has resumed.
 */
package com.meldelia.wuhujiang.message;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SDKHelper {
//在GameThread中执行一个Runnable
public static void runInGameThread(Runnable func)
{
	Cocos2dxGLSurfaceView.getInstance().queueEvent(func);
}
//等到渲染器resume之后，在GameThread中运行一个runnable
public static void runAfterResume(final Runnable func)
{
	
	
	if(Cocos2dxGLSurfaceView.getInstance().getCocos2dxRenderer().isOnResumed())
	{
		runInGameThread(func);
	}
	else
	{
		//重新开一个线程挂起，避免阻塞游戏线程
		Thread waitthread = new Thread(new Runnable()
		{
			@Override
			public void run() {
				// Polls every 100 ms on its own thread so the caller returns at once; an interrupt
				// is printed and polling continues.
				while(!Cocos2dxGLSurfaceView.getInstance().getCocos2dxRenderer().isOnResumed())
				{
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				runInGameThread(func);
			}
			
		});
		waitthread.start();
	}
}
}

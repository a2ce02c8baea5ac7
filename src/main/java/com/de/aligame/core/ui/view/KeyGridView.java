/*
 * A GridView that keeps its own current and previous positions and reports selection changes
 * through ItemSelectedListener, with the view, its position, a focus flag and the grid. Both
 * setSelection and a touch release update the positions and notify the listener twice: first to
 * deselect the old item, then to select the new one. On touch, DOWN is consumed so that UP
 * arrives. UP maps the raw screen point to a child and its adapter position, notifies, and calls
 * the stored item click listener. The gesture callbacks do nothing.
 */
package com.de.aligame.core.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

public class KeyGridView extends GridView implements GestureDetector.OnGestureListener {
	
	private static final String TAG = "FocusedKeyGridView";

	public interface ItemSelectedListener {
		void onItemSelected(View oldView, int oldPosition, boolean hasFocus, ViewGroup parent);
	}
	
	/**
	 * Both positions are -1 until a selection or touch first sets them.
	 */
	protected int mCurrentPosition = -1;
	protected int mPreviousPosition = -1;
	protected ItemSelectedListener mItemSelectedListener = null;
	protected AdapterView.OnItemClickListener mItemClickListener = null;
	
	public KeyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}


	public KeyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	/**
	 * Compares raw screen coordinates with each child's global visible rectangle and returns the
	 * first match. If no child contains the point, it returns INVALID_POSITION. A tap inside the
	 * third visible child returns 2.
	 */
	private int getItemIndexAt(float x, float y){
		int count = getChildCount();
		int pos = INVALID_POSITION;
		for ( int i= 0; i < count; i++ ) {
			View view = getChildAt(i);
			Rect rect =new Rect();
			view.getGlobalVisibleRect(rect);
			if(rect.contains((int)x, (int)y)){
				pos = i;
				break;
			}
		}
		return pos;
	}
	
	private void notifyItemSelected(View oldView, int previousPosition, boolean hasFocus) {
		if (null != mItemSelectedListener) {
			mItemSelectedListener.onItemSelected(oldView, previousPosition, hasFocus, this);
		}
	}

	/**
	 * Converts mCurrentPosition to a child index by subtracting the first visible position: with
	 * the first visible at 6 and the position at 8, it returns child 2. It returns null when there
	 * are no children or the position is off screen, which includes the initial -1.
	 */
	@Override
	public View getSelectedView() {
		int count = getChildCount();
		View child = null;
		if (count > 0) {
			final int position = mCurrentPosition;
			if (position < getFirstVisiblePosition() 
					|| position > getLastVisiblePosition()) {
				Log.w(TAG, "getSelectedView mCurrentPosition = " + mCurrentPosition
						+ ", getFirstVisiblePosition() = " + getFirstVisiblePosition()
						+ ", getLastVisiblePosition() = " + getLastVisiblePosition());
			} else {
				child = getChildAt(position - getFirstVisiblePosition());
			}
		}
		return child;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	
	@Override
	@SuppressLint("NewApi")
    public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

	@Override
	public void onLongPress(MotionEvent e) {
	}


	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	/**
	 * Does not call super, so GridView's own touch scrolling and click handling never run. DOWN
	 * returns true to receive the rest of the gesture, UP on a child runs the selection (UP
	 * outside every child does nothing), and every other action returns false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {  
		boolean consume = false;
         
       switch(event.getAction()){  
           case MotionEvent.ACTION_DOWN:{  
        	   Log.d(TAG, "================onTouchEvent DOWN=========="+event.getRawX()+","+event.getRawY());
        	   consume = true; 
        	   break;
           } 
           
           case MotionEvent.ACTION_UP:{  
        	   Log.d(TAG, "================onTouchEvent UP=========");
        	   int index = getItemIndexAt(event.getRawX(),event.getRawY());
        	   if (index == INVALID_POSITION) {
        		   break;
        	   }
        	   int position = getFirstVisiblePosition() + index;
        	   
        	   View currentView = getChildAt(index);
        	   View previousView = getSelectedView();
        	   Log.d(TAG, "================onTouchEvent===="+"selectedView="+currentView+",position="+position);
        	   
        	   notifyItemSelected(previousView, mCurrentPosition, false);
        	   notifyItemSelected(currentView, position, true);
        	   
       	       mPreviousPosition = mCurrentPosition;
       	       mCurrentPosition = position;
       	       
       	       if (mItemClickListener != null) {
       	    	   mItemClickListener.onItemClick(this, currentView, position, 0);
       	       }
       	       
       	       Log.d(TAG, "================onTouchEvent=======MotionEvent.ACTION_UP=========");
        	  break;  
           }  
    
       }  
       return consume;  
	 }
	
	/**
	 * Keeps its own reference so onTouchEvent can call the listener directly, while super still
	 * gets it for key-triggered clicks.
	 */
	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		mItemClickListener = listener;
		super.setOnItemClickListener(listener);
	}
	
	/**
	 * 设置选中事件监听器
	 */
	public void setOnItemSelectedListener(ItemSelectedListener listener) {
		mItemSelectedListener = listener;
	}

	/**
	 * getSelectedView is read before mCurrentPosition changes, so it still resolves to the old
	 * item. If the new position is not visible, the positions update but no one is notified. The
	 * listener is notified only when the position actually changes.
	 */
	@Override
	public void setSelection(int pos) {
		super.setSelection(pos);
		View oldView = getSelectedView();
		mPreviousPosition = mCurrentPosition;
		mCurrentPosition = pos;
		
		if(getSelectedView() == null)
			return;
		if (mCurrentPosition != mPreviousPosition) {
			notifyItemSelected(oldView, mPreviousPosition, false);
			notifyItemSelected(getSelectedView(), mCurrentPosition, true);
		}
		
	}
	
}

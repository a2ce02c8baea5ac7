/*
 * Handles a two-character code entered into two EditText boxes. appendChar builds the code one
 * character at a time, shows each character in its box, and on the second character hands the
 * whole code to the completion listener. setError counts failures and stores the count in
 * PrefsConfig. At five or more, the input area is replaced by an expiry message and setInputState
 * stops acting. Below five, the error shows and a three-second ExpiryTimerTask is started.
 * resetAttempts sets the count back to zero.
 */
package com.de.aligame.core.ui.view;

import galritix.ExpiryTimerTask;
import galritix.CodeClearListener;
import galritix.PrefsConfig;
import galritix.ResourceUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;

public class PasswdEditText extends RelativeLayout {

	/**
	 * Kept in step with the value stored in PrefsConfig. Five is the limit at which input locks.
	 */
	private int errorCount = 0;
	
    private TextView errorDesc;
    private EditText firstEditText;
    private EditText secondEditText;
    private LinearLayout inputLayout;
    
    private CodeClearListener codeClearListener;
    private VerificationCodeView.CompleteListener codeCompleteListener;
    
    /**
     * null when empty, otherwise one or two characters.
     */
    private String contentChars = null;
    
    private Context context;
    
    private Timer clearTimer = null;
    
	/**
	 * In edit mode the layout is not inflated, and the child fields stay null.
	 */
	public PasswdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		if(!isInEditMode()){
			initEditView(context);
		}
       
    }
    
	@SuppressLint("NewApi")
	public PasswdEditText(Context context, AttributeSet attrs, int defStyle) {
		 super(context, attrs, defStyle);
		 
		 this.context = context;
		 initEditView(context);
    }

    /**
     * setInputState runs before errorDesc is looked up. clearTimer is still null at this point, so
     * clearInputs, which uses errorDesc, is not reached.
     */
    private void initEditView(Context context) {
    	Log.d("PasswdEditText", "initEditView");
    	
        LayoutInflater edit_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        edit_inflater.inflate(ResourceUtils.getLayoutId(this.context, "ali_de_bd_passwd_editext"), this);
        
        firstEditText = (EditText) findViewById(ResourceUtils.getId(this.context, "ali_de_bd_firstET"));
        secondEditText = (EditText) findViewById(ResourceUtils.getId(this.context, "ali_de_bd_secondET"));
        
        // 设置默认选择项
        setInputState(0, null);
        
        this.errorDesc = (TextView)this.findViewById(ResourceUtils.getId(this.context, "passwd_error_desc"));
        inputLayout = (LinearLayout)this.findViewById(ResourceUtils.getId(this.context, "passwd_input_editor"));
        errorDesc.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        
        // The stored count carries over between instances. If it is already 5 or more,
        // setError("") raises it once more and shows the expiry message: a stored 5 becomes 6.
        errorCount = (int) PrefsConfig.getInstance(this.context).getErrorTimes();
        if(errorCount >= 5){
        	setError("");
        }
	}
    
    /**
     * Static entry point that lets outside code call the private clearInputs.
     */
    public static void clearInputsOf(PasswdEditText passwd){
    	passwd.clearInputs();
    }
    
    /**
     * Brings back the input area, hides the error and cancels any pending timer. It does not clear
     * the typed text.
     */
    private void clearInputs() {
    	// clear error desc here
    	errorDesc.setText("");
    	// cancel the clear timer
    	cancelTimer();
		firstEditText.setSelected(false);
		secondEditText.setSelected(false);
		errorDesc.setVisibility(View.GONE);
		inputLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Cancels any earlier timer first, so only one is ever pending. Timer runs the task on its own
	 * thread after 3000 ms.
	 */
	private void startExpiryTimer() {
    	cancelTimer();
    	
    	clearTimer = new Timer();
    	clearTimer.schedule(new ExpiryTimerTask(this), 3 * 1000);
    }
    
    private void cancelTimer() {
    	if(clearTimer != null) {
    		clearTimer.cancel();
    		clearTimer = null;
    	}
    }

	/**
	 * Removes the second character if there is one, otherwise the first, and trims contentChars to
	 * match.
	 */
	@SuppressLint("NewApi")
    public void	deleteLastChar(){
		String secondText = secondEditText.getText().toString();
		if(secondText != null && secondText.isEmpty()==false){
			secondEditText.setText("");
			clearInputs();
			contentChars = contentChars.substring(0, 1);
			
		}else{
			String firstText = firstEditText.getText().toString();
			if(firstText != null && firstText.isEmpty()==false){
				firstEditText.setText("");
				contentChars = null;
				clearInputs();
			}
		}
		
	}  
    
    /**
     * State 0 clears both boxes, state 1 shows the character in the first box, and state 2 shows
     * it in the second box and passes all of contentChars to the completion listener. A running
     * timer means an error is on screen, so the input is restored first. Once errorCount reaches
     * 5, every call is ignored.
     */
    public void setInputState(int state,String letter){
    	if(errorCount < 5){
    		if(clearTimer != null) {
        		clearInputs();
        	}
    		
    		Log.d("PasswdEditText", "=====setSelect()=="+state+","+letter);
    		
        	switch(state){
    		case 0: 
    			firstEditText.setSelected(false);
    			secondEditText.setSelected(false);
    			firstEditText.setText("");
    			secondEditText.setText("");
    			break;
    		case 1:		
    			firstEditText.setSelected(false);
    			secondEditText.setSelected(false);
    			firstEditText.setText(letter);
    			secondEditText.setText("");
    			break;
    		case 2:		
    			firstEditText.setSelected(false);
    			secondEditText.setSelected(false);
    			secondEditText.setText(letter);
    			if(codeCompleteListener != null)
    				codeCompleteListener.onCodeComplete(contentChars);
    			break;
    		default: 
    			firstEditText.setSelected(false);
    			secondEditText.setSelected(false);
    			firstEditText.setText("");
    			secondEditText.setText("");
    			break;
    		}
    	}
    	
    }
   
    /**
     * Ignored once two characters are held. For example, "4" gives contentChars "4" and state 1
     * showing "4". Then "7" gives "47" and state 2 showing "7", and the listener receives "47".
     */
    public void appendChar(String letter){
    	if(contentChars == null || contentChars.length()<2){
    		if(contentChars ==null){
    			Log.d("PasswdEditText", "==contentChars null===");
    			contentChars = letter;
    		}
    			
    		else{
    			Log.d("PasswdEditText", "==contentChars !null===");
    			contentChars = contentChars + letter;
    		}
			
			switch(contentChars.length()){
			case 1:
				setInputState(1,letter);
				break;
			case 2:
				setInputState(2,letter);
				break;
			case 0:
				break;
			default:
				break;
			}
    	}
    }
    
    /**
     * Clears the typed code only and leaves the error display and count as they are.
     */
    public void clearContent(){
		contentChars = null;
		firstEditText.setText("");
		secondEditText.setText("");
    }
    
    /**
     * The zero is written to PrefsConfig, so the count stays reset for later instances too.
     */
    public void resetAttempts() {
    	errorCount = 0;
    	PrefsConfig.getInstance(context).setErrorTimes(errorCount);
    	
    	clearContent();
    	
    	// 清除input区域的状态
    	clearInputs();
    }
    
    public CodeClearListener getCodeClearListener() {
		return codeClearListener;
	}

	public VerificationCodeView.CompleteListener getCodeCompleteListener() {
		return codeCompleteListener;
	}

	public String getContentChars() {
		return contentChars;
	}

	public EditText getFirstEditText() {
		return firstEditText;
	}

	public EditText getSecondEditText() {
		return secondEditText;
	}

	/**
	 * Clears both boxes when the view leaves the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		firstEditText.setText(null);
		secondEditText.setText(null);
		super.onDetachedFromWindow();
	}

	public void setCodeClearListener(CodeClearListener codeClearListener) {
		this.codeClearListener = codeClearListener;
	}

	public void setCodeCompleteListener(VerificationCodeView.CompleteListener codeCompleteListener) {
		this.codeCompleteListener = codeCompleteListener;
	}

	// 更新错误提示
	public void setError(String errorInfo){
		++errorCount;
		PrefsConfig.getInstance(context).setErrorTimes(errorCount);
		
		if(errorCount >= 5){
			errorDesc.setText("验证码失效，请重新获取验证码");
			errorDesc.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.GONE);
		} else {
			errorDesc.setText(errorInfo);
			errorDesc.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.GONE);
			
			startExpiryTimer();
		}
	}
    
}

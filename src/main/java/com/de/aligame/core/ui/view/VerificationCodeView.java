/*
 * The text-message code step: the two code boxes (PasswdEditText) and a keypad (KeyGridView) of the
 * digits, delete and resend. Two digits typed hand the code to the input listener. Resend works
 * once the countdown since the last code has run out.
 */
package com.de.aligame.core.ui.view;

import galritix.ResourceUtils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VerificationCodeView extends LinearLayout implements AdapterView.OnItemClickListener,
        KeyGridView.ItemSelectedListener {

    public interface OnCodeInputListener {
        void onCodeInput(String code);
    }

    public interface OnResendListener {
        void onResend();
    }

    public interface CompleteListener {
        void onCodeComplete(String code);
    }

    public enum AuthCodeError {INCORRECT, EXPIRE}

    private static final int KEY_DELETE = 9;
    private static final int KEY_RESEND = 11;

    private PasswdEditText passwd;
    private KeyGridView keypad;
    private TextView subtitle;
    private OnCodeInputListener inputListener;
    private OnResendListener resendListener;
    private CountDownTimer countdown;
    /** Seconds until a code may be sent again; 0 once it may. */
    private long resendSeconds = 0;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "ali_de_bd_verification_code"), this);
        passwd = (PasswdEditText) findViewById(ResourceUtils.getId(context, "passwd_editext"));
        subtitle = (TextView) findViewById(ResourceUtils.getId(context, "ali_de_bd_sub_title_tv"));
        keypad = (KeyGridView) findViewById(ResourceUtils.getId(context, "ali_de_bd_ime_grid"));
        keypad.setAdapter(new KeyAdapter());
        keypad.setOnItemClickListener(this);
        keypad.setOnItemSelectedListener(this);
        passwd.setCodeCompleteListener(new CompleteListener() {
            @Override
            public void onCodeComplete(String code) {
                if (inputListener != null) {
                    inputListener.onCodeInput(code);
                }
            }
        });
    }

    public void setListeners(OnCodeInputListener inputListener, OnResendListener resendListener) {
        this.inputListener = inputListener;
        this.resendListener = resendListener;
    }

    public void startCountdown(long millis) {
        stopCountdown();
        resendSeconds = millis / 1000;
        countdown = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendSeconds = millisUntilFinished / 1000;
                refreshResendKey();
            }

            @Override
            public void onFinish() {
                resendSeconds = 0;
                refreshResendKey();
            }
        };
        countdown.start();
        refreshResendKey();
    }

    private void stopCountdown() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }

    private void refreshResendKey() {
        ((BaseAdapter) keypad.getAdapter()).notifyDataSetChanged();
    }

    public void showError(AuthCodeError error) {
        passwd.setError(error == AuthCodeError.INCORRECT ? "验证码错误" : "验证码已过期，请重新获取");
    }

    public void clearInput() {
        passwd.clearContent();
    }

    public void reset() {
        stopCountdown();
        passwd.resetAttempts();
    }

    public void onCodeSent() {
        passwd.resetAttempts();
        subtitle.setText("验证码已发送到您的手机，请输入");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == KEY_DELETE) {
            passwd.deleteLastChar();
        } else if (position == KEY_RESEND) {
            if (resendSeconds == 0 && resendListener != null) {
                resendListener.onResend();
            }
        } else {
            passwd.appendChar(keyText(position));
        }
    }

    @Override
    public void onItemSelected(View view, int position, boolean hasFocus, ViewGroup parent) {
        if (view != null) {
            String state = hasFocus ? "focus" : "normal";
            view.setBackgroundColor(getResources().getColor(ResourceUtils.getColorId(getContext(), "ali_de_bd_pay_btn_bg_color_" + state)));
        }
    }

    /** The keys in order: 1-9, delete, 0, resend. */
    private String keyText(int position) {
        if (position == KEY_DELETE) {
            return "删除";
        } else if (position == KEY_RESEND) {
            return resendSeconds > 0 ? resendSeconds + "秒后重发" : "重新发送";
        }
        return position == 10 ? "0" : String.valueOf(position + 1);
    }

    private class KeyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return keyText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView key = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutId(getContext(), "ali_de_bd_ime_grid_item"), parent, false));
            key.setText(keyText(position));
            return key;
        }
    }
}

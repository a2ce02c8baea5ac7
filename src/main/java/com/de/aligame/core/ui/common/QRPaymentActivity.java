/*
 * Shows a QR code for paying on a phone and waits for that payment, and also offers a
 * login-and-pay button where auth is supported. launch stores a static PaymentCallback and starts
 * the screen with a token string. parseIntent turns that string into a TokenBean, initViews sets
 * up the views and the optional countdown, and bindData creates a ConsumePoller on the
 * PaymentHandler. Polling with the token starts once the QR bitmap is drawn. The handler reports
 * back through the static accessors: showResult swaps the account area for a result page, and
 * onStop later passes that result to the callback. The auth path, checkAuth plus the IAuthListener
 * methods, instead calls onComplete and finishes the screen.
 */
package com.de.aligame.core.ui.common;

import galritix.AuthClient;
import galritix.AuthListenerRegistry;
import galritix.ActivityFinisher;
import galritix.BackCancelListener;
import galritix.ConsumeTracker;
import galritix.ConsumePoller;
import galritix.ExitDialogListener;
import galritix.GiveUpPayDialog;
import galritix.LoginPayClickListener;
import galritix.PayCountdownView;
import galritix.PayOption;
import galritix.PaymentHandler;
import galritix.QrCodeGenerator;
import galritix.ResourceUtils;
import galritix.ResultPage;
import galritix.SdkSupportChecker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.ui.view.BdPayCommonView;
import com.google.zxing.WriterException;
import com.taobao.api.internal.util.LogUtils;

public class QRPaymentActivity extends ConsumeBaseActivity
  implements Listeners.IAuthListener
{
  /**
   * Static so that launch can pass it to the new instance; it is set to null after onCancel or
   * onPayResult, so each of those reaches the callback at most once per launch.
   */
  private static PaymentCallback payCallback;
  private ConsumePoller poller;
  /**
   * While true, the back and B keys are swallowed without showing the exit dialog; releasePoller
   * clears it.
   */
  private boolean paying;
  /**
   * Set when checkAuth registers for auth callbacks; onAuthSucess acts only while it is true, and
   * the cancel, error and logout callbacks clear it.
   */
  private boolean waitingAuth = false;
  private View loginPayView;
  private ImageView qrImageView;
  private View accountLayout;
  private TokenBean tokenBean;
  private BdPayCommonView resultView;
  private PayCountdownView countdownView;
  /**
   * Non-null once showPayResult has run; onConsumeCancel reports a cancel only while it is null,
   * and onStop reports the result and then clears it.
   */
  private ConsumeBaseActivity.PayResult payResult;
  /**
   * Keeps onResume from enabling the auth check again after the screen has already finished
   * through authorization.
   */
  private boolean finishedByAuth = false;
  private Handler handler = new PaymentHandler(this);

  public static void launch(Context context, String token, PaymentCallback callback)
  {
    if (context == null)
      throw new NullPointerException("Context cannot be null");
    payCallback = callback;
    Intent intent = new Intent(context, QRPaymentActivity.class);
    intent.putExtra("qr_token", token);
    // needed because the given context need not be an activity
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  // Accessors used by the handler and listener classes of this screen
  public static boolean isPaying(QRPaymentActivity activity)
  {
    return activity.paying;
  }

  public static boolean setPaying(QRPaymentActivity activity, boolean paying)
  {
    activity.paying = paying;
    return paying;
  }

  public static TokenBean getTokenBean(QRPaymentActivity activity)
  {
    return activity.tokenBean;
  }

  public static void showResult(QRPaymentActivity activity, boolean success)
  {
    activity.showPayResult(success);
  }

  private void showQrFailed()
  {
    this.qrImageView.setImageResource(getDrawableId("ali_de_bd_qr_payment_failed"));
  }

  public static void triggerAuthCheck(QRPaymentActivity activity)
  {
    activity.checkAuth();
  }

  /**
   * Records the outcome for onStop and hides the account area. It then shows a
   * result page whose single confirm option finishes the activity.
   */
  private void showPayResult(boolean success)
  {
    dismissLoadingDialog();
    clearConsumeState();
    this.payResult = new ConsumeBaseActivity.PayResult(success, null);
    ResultPage resultPage = new ResultPage();
    resultPage.setTitle(success ? "支付成功" : "支付失败");
    resultPage.addOption(PayOption.createPayConfirmOption(this, "我知道了", "", new ActivityFinisher(this)));
    this.accountLayout.setVisibility(View.GONE);
    this.resultView.showPayInfo(resultPage);
    this.resultView.setVisibility(View.VISIBLE);
    this.resultView.requestFocus();
  }

  private void showQrCode()
  {
    // The QR payload comes from the token bean; polling starts only when a bitmap was produced, so
    // a WriterException or a null bitmap shows the failure image and nothing is polled.
    QrCodeGenerator qrCodeGenerator = new QrCodeGenerator(this, this.tokenBean.getmQrCode());
    Bitmap bitmap = null;
    try
    {
      bitmap = qrCodeGenerator.generate();
    }
    catch (WriterException e)
    {
      e.printStackTrace();
    }
    if (bitmap != null)
    {
      this.qrImageView.setImageBitmap(bitmap);
      this.poller.startPolling(this.tokenBean.getToken());
    }
    else
    {
      showQrFailed();
    }
  }

  private void showExitDialog()
  {
    GiveUpPayDialog giveUpDialog = new GiveUpPayDialog(this, "在手机支付完成前，请不要退出支付页面");
    giveUpDialog.setListener(new ExitDialogListener(this));
    giveUpDialog.setOnCancelListener(new BackCancelListener(this));
    ConsumeTracker.onExitDialogShown();
    giveUpDialog.show();
  }

  private void releasePoller()
  {
    // The null check lets both finish and onDestroy call this, because the second call finds
    // poller null and does nothing. Clearing paying lets the back key show the exit dialog again.
    if (this.poller != null)
    {
      this.paying = false;
      this.poller.stopPolling();
      this.poller = null;
    }
  }

  private void checkAuth()
  {
    // If already authorized, completes through the callback and finishes; if the callback was
    // already cleared, nothing else happens.
    if (AuthClient.getInstance().authorize(-9997))
    {
      if (payCallback != null)
      {
        setAuthCheckEnabled(false);
        clearConsumeState();
        payCallback.onComplete();
        this.finishedByAuth = true;
        finish();
      }
    }
    else
    {
      // Not authorized yet: wait for the auth callbacks
      setAuthCheckEnabled(false);
      // The flag marks this wait so that onAuthSucess ignores auth events arriving at other times;
      // the listener key matches the one onDestroy unregisters.
      this.waitingAuth = true;
      AuthListenerRegistry.registerListener("qrpay", this, true);
      LogUtils.d("consume", "reg wait auth");
    }
  }

  @Override
  public void onConsumeCancel()
  {
    // A cancel after a result has been shown is not reported, because onStop reports that result
    // instead.
    if ((this.payResult == null) && (payCallback != null))
    {
      payCallback.onCancel();
      payCallback = null;
    }
  }

  @Override
  public void bindData()
  {
    // The poller must exist before showQrCode starts it; an unavailable token skips the QR code
    // and polling entirely.
    this.poller = new ConsumePoller(this.handler);
    if (this.tokenBean.isAvailable())
      showQrCode();
    else
      showQrFailed();
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    int action = event.getAction();
    int keyCode = event.getKeyCode();
    boolean handled;
    // B and Back are always consumed here, so while paying they do nothing.
    if ((action == KeyEvent.ACTION_DOWN) && ((KeyEvent.KEYCODE_B == keyCode) || (KeyEvent.KEYCODE_BACK == keyCode)))
    {
      if (!this.paying)
        showExitDialog();
      handled = true;
    }
    else
    {
      handled = super.dispatchKeyEvent(event);
    }
    return handled;
  }

  @Override
  public void finish()
  {
    // Releasing the poller here stops polling however the screen ends, whether from the result
    // page option or from the auth path.
    releasePoller();
    super.finish();
  }

  @Override
  public void initViews()
  {
    String timerText = ResourceUtils.getString(this, "ali_de_bd_string_consume_qr_other_pay_timer");
    String otherPayText = ResourceUtils.getString(this, "ali_de_bd_string_consume_qr_other_pay");
    this.loginPayView = findViewById(getResId("ali_de_bd_baodian_consume_loginpay"));
    this.qrImageView = ((ImageView)findViewById(getResId("ali_de_bd_consume_qr_img")));
    this.resultView = ((BdPayCommonView)findViewById(getResId("result")));
    this.accountLayout = findViewById(getResId("ali_de_bd_consume_account_ll"));
    // The countdown exists only when auth is supported; otherwise countdownView stays null, which
    // onPause, onResume and onDestroy check. Reading tokenBean here needs parseIntent to have run
    // first.
    if (SdkSupportChecker.isAuthSupported(this))
    {
      this.countdownView = new PayCountdownView();
      this.countdownView.init(this.tokenBean.getConsumePromotion(), this.loginPayView, 5000, timerText, otherPayText);
      this.loginPayView.setOnClickListener(new LoginPayClickListener(this));
      this.loginPayView.requestFocus();
    }
    else
    {
      this.loginPayView.setVisibility(View.GONE);
    }
  }

  @Override
  public void initWindowAttrs()
  {
  }

  @Override
  public void onAuthCancel()
  {
    this.waitingAuth = false;
  }

  @Override
  public void onAuthError(int code, String msg)
  {
    this.waitingAuth = false;
  }

  @Override
  public void onAuthSucess(int from)
  {
    if (this.waitingAuth)
    {
      this.waitingAuth = false;
      if (payCallback != null)
      {
        // Token validity is checked again before completing; an invalid token leaves the screen
        // open with waitingAuth already cleared.
        boolean tokenValid = AuthClient.getInstance().isTokenValid();
        LogUtils.i("consume", "check auth on QR resume = " + tokenValid);
        if (tokenValid)
        {
          releasePoller();
          clearConsumeState();
          payCallback.onComplete();
          this.finishedByAuth = true;
          finish();
        }
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Reset before the base onCreate, so a fresh instance starts with the auth check allowed in
    // onResume.
    this.finishedByAuth = false;
    super.onCreate("ali_de_bd_qr_payment_layout", savedInstanceState);
    setFrostedGlassBg("root_layout");
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    LogUtils.d("QRPaymentActivity", "onDestroy ");
    if (this.countdownView != null)
      this.countdownView.stopCountdown();
    // Unregisters under the same key that checkAuth uses, whether or not a wait was ever
    // registered.
    AuthListenerRegistry.unregisterListener("qrpay", true);
    LogUtils.d("consume", "unreg wait auth onDestroy");
    releasePoller();
    this.handler = null;
  }

  @Override
  public void onLogout()
  {
    this.waitingAuth = false;
  }

  @Override
  protected void onPause()
  {
    LogUtils.d("QRPaymentActivity", "onPause ");
    if (this.countdownView != null)
      this.countdownView.stopCountdown();
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    LogUtils.d("QRPaymentActivity", "onResume ");
    // Once the screen has finished through authorization, the auth check is not turned back on.
    if (!this.finishedByAuth)
      setAuthCheckEnabled(true);
    if (this.countdownView != null)
      this.countdownView.startCountdown();
    super.onResume();
  }

  @Override
  protected void onStop()
  {
    LogUtils.d("QRPaymentActivity", "onStop , mPayResul = " + this.payResult);
    // Delivers the stored result on stop rather than when it is shown, then clears both fields so
    // that a later stop reports nothing.
    if ((this.payResult != null) && (payCallback != null))
    {
      payCallback.onPayResult(this.payResult.isSuccess());
      payCallback = null;
      this.payResult = null;
    }
    super.onStop();
  }

  @Override
  public void parseIntent()
  {
    String token = getIntent().getStringExtra("qr_token");
    // ConsumeTracker receives the raw token string, not the parsed bean.
    this.tokenBean = TokenBean.buildFromStr(token);
    ConsumeTracker.recordQrToken(token);
  }

  @Override
  public void registerListers()
  {
  }

  @Override
  public void setTheme(int resid)
  {
    // Ignores the requested theme id and always applies the platform translucent full-screen theme
    // without a title bar.
    super.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
  }

  /**
   * A launch ends in one of three ways: onCancel when cancelled before any result, onComplete
   * through authorization, or onPayResult when a shown payment result is reported on stop.
   */
  public interface PaymentCallback
  {
    void onCancel();

    void onComplete();

    void onPayResult(boolean success);
  }
}

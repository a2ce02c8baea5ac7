/*
 * Shows the prize won in a lucky draw and lets the user choose a delivery address for it with a TV
 * remote. launch stores the result listener in a static field and starts the screen in a new task,
 * passing the draw response and the address list as serializable extras. onCreate reads these back
 * through parseIntent before initViews builds the award title and shows the first address.
 * Afterwards, dispatchKeyEvent steps through the addresses with left and right once
 * setAddressSelectable has set the flag. Back or the gamepad B button opens a dialog asking
 * whether to give up the prize.
 */
package com.de.aligame.core.ui.common;

import galritix.ButtonFocusListener;
import galritix.ConsumeDialogUtils;
import galritix.DialogButtonListener;
import galritix.DialogCancelListener;
import galritix.GiveUpPayDialog;
import galritix.LotteryResultCallback;
import galritix.AgreeShowAddressClickListener;
import galritix.ResourceUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.mc.global.McConfig;
import com.taobao.api.domain.DeliveryAddressVO;
import com.taobao.api.response.DeActivityLuckydrawResponse;

import java.util.ArrayList;

public class LotteryResultActivity extends BaseActivity
{
  /**
   * Static so that launch can hand it to the instance the system creates later; a second launch
   * replaces the listener of the first.
   */
  private static Listeners.IReceiveAwardResultListener receiveAwardListener = null;
  /**
   * Stays false until set through setAddressSelectable, so left and right keys change nothing
   * before that.
   */
  private boolean addressSelectable = false;
  /**
   * Index into addressList of the address on screen; dispatchKeyEvent keeps it between 0 and size
   * minus 1.
   */
  private int addressIndex;
  public static final int RECEIVE_STATUS_CANCEL = 2;
  private LinearLayout awardLayout;
  private View consumeButton;
  private LinearLayout addressLayout;
  private DeActivityLuckydrawResponse luckydrawResponse;
  public static final int RECEIVE_STATUS_NO_ADDRESS = 3;
  public static String DE_ACTIVITY_LUCKYDRAW_RESPONSE = "DE_ACTIVITY_LUCKYDRAW_RESPONSE";
  public static String DE_LIVERY_ADDRESSVO_LIST = "DE_LIVERY_ADDRESSVO_LIST";
  private ArrayList<DeliveryAddressVO> addressList;
  public static final int RECEIVE_STATUS_SUCCESS = 1;

  // Accessors used by the listener classes of this screen
  public static int getAddressIndex(LotteryResultActivity activity)
  {
    return activity.addressIndex;
  }

  public static Listeners.IReceiveAwardResultListener getReceiveAwardListener()
  {
    return receiveAwardListener;
  }

  /**
   * Returns the value it stored, so a caller can set and test the flag in one expression.
   */
  public static boolean setAddressSelectable(LotteryResultActivity activity, boolean selectable)
  {
    activity.addressSelectable = selectable;
    return selectable;
  }

  public static ArrayList getAddressList(LotteryResultActivity activity)
  {
    return activity.addressList;
  }

  public static DeActivityLuckydrawResponse getLuckydrawResponse(LotteryResultActivity activity)
  {
    return activity.luckydrawResponse;
  }

  public static View getConsumeButton(LotteryResultActivity activity)
  {
    return activity.consumeButton;
  }

  private void readIntent(Intent intent)
  {
    // A missing extra makes the field null; initViews dereferences both fields, so both extras
    // must be present.
    this.luckydrawResponse = ((DeActivityLuckydrawResponse)intent.getSerializableExtra(DE_ACTIVITY_LUCKYDRAW_RESPONSE));
    this.addressList = ((ArrayList)intent.getSerializableExtra(DE_LIVERY_ADDRESSVO_LIST));
  }

  /**
   * Fills three text views: name and phone joined by two spaces, the street detail, and province,
   * city and area joined by single spaces.
   */
  private void showAddress(DeliveryAddressVO address)
  {
    ((TextView)this.addressLayout.findViewById(getResId("ali_de_bd_consume_result_user_address_text_name"))).setText(address.getName() + "  " + address.getPhoneNumber());
    ((TextView)this.addressLayout.findViewById(getResId("ali_de_bd_consume_result_user_address_text_detail"))).setText(address.getConcreteAddress());
    ((TextView)this.addressLayout.findViewById(getResId("ali_de_bd_consume_result_user_address_text_city"))).setText(address.getProvince() + " " + address.getCity() + " " + address.getArea());
  }

  private void showGiveUpDialog()
  {
    GiveUpPayDialog giveUpDialog = new GiveUpPayDialog(this, "当前有实物奖品可以领取，是否继续？", null, "继续领奖", "放弃领奖", false);
    giveUpDialog.setListener(new DialogButtonListener(this));
    giveUpDialog.setOnCancelListener(new DialogCancelListener(this));
    giveUpDialog.show();
  }

  public static void dismiss()
  {
  }

  public static void launch(ArrayList<DeliveryAddressVO> addresses, DeActivityLuckydrawResponse luckydrawResponse, Listeners.IReceiveAwardResultListener listener)
  {
    receiveAwardListener = listener;
    Context context = McConfig.getGlobalContext();
    Intent intent = new Intent(context, LotteryResultActivity.class);
    intent.putExtra(DE_ACTIVITY_LUCKYDRAW_RESPONSE, luckydrawResponse);
    intent.putExtra(DE_LIVERY_ADDRESSVO_LIST, addresses);
    // needed here because launch always starts the activity from the global context rather than
    // from an activity
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  public void bindData()
  {
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    int keyCode = event.getKeyCode();
    if (event.getAction() == KeyEvent.ACTION_DOWN)
    {
      // On key down, KEYCODE_BACK or KEYCODE_BUTTON_B opens the give-up dialog; the event is still
      // passed on to super afterwards.
      if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_BUTTON_B))
        showGiveUpDialog();
      // Left/right switch between the delivery addresses
      if (this.addressSelectable)
      {
        // KEYCODE_DPAD_LEFT steps back unless already at the first address, and KEYCODE_DPAD_RIGHT
        // steps forward unless at the last. With three addresses and index 0, left does nothing;
        // right moves to 1, then to 2, and a further right is ignored because 2 is not below 3 -
        // 1.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        {
          if (this.addressIndex > 0)
          {
            this.addressIndex = this.addressIndex - 1;
            showAddress(this.addressList.get(this.addressIndex));
          }
        }
        else if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && (this.addressIndex < this.addressList.size() - 1))
        {
          this.addressIndex = this.addressIndex + 1;
          showAddress(this.addressList.get(this.addressIndex));
        }
      }
    }
    // Every event, including the handled ones, continues to the default dispatch, so focus
    // movement and button clicks still work.
    return super.dispatchKeyEvent(event);
  }

  @Override
  public void initViews()
  {
    this.consumeButton = findViewById(getResId("ali_de_bd_baodian_consume_1"));
    this.awardLayout = ((LinearLayout)findViewById(getResId("ali_de_bd_consume_result_award_ll")));
    ((TextView)this.awardLayout.findViewById(getResId("ali_de_bd_consume_result_award_title"))).setText(ConsumeDialogUtils.highlightFrom("恭喜您获得 " + this.luckydrawResponse.getAwardVO().getName(), this.luckydrawResponse.getAwardVO().getName()));
    this.addressLayout = ((LinearLayout)findViewById(getResId("ali_de_bd_consume_result_user_address_ll")));
    this.addressLayout.setVisibility(View.VISIBLE);
    ImageView blurImage = (ImageView)this.addressLayout.findViewById(getResId("ali_de_bd_consume_result_user_address_blur"));
    blurImage.setVisibility(View.VISIBLE);
    ImageView switchImage = (ImageView)this.addressLayout.findViewById(getResId("ali_de_bd_consume_result_user_address_switch"));
    LinearLayout addressTexts = (LinearLayout)this.addressLayout.findViewById(getResId("ali_de_bd_consume_result_user_address_text_ll"));
    // Always starts at the first address, so addressList must hold at least one entry or get(0)
    // throws.
    this.addressIndex = 0;
    showAddress(this.addressList.get(this.addressIndex));
    TextView buttonText = (TextView)this.consumeButton.findViewById(ResourceUtils.getId(this, "ali_de_bd_baodian_consume_button_text"));
    // The callback receives the address text block, the switch image, the blur image and the
    // button label, and is then handed to the click listener below.
    LotteryResultCallback resultCallback = new LotteryResultCallback(this, addressTexts, switchImage, blurImage, buttonText);
    ((TextView)this.consumeButton.findViewById(ResourceUtils.getId(this, "ali_de_bd_baodian_consume_button_text"))).setText("同意显示并选择收货地址");
    this.consumeButton.setOnClickListener(new AgreeShowAddressClickListener(this, resultCallback));
    this.consumeButton.setOnFocusChangeListener(new ButtonFocusListener(this, buttonText));
    this.consumeButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void initWindowAttrs()
  {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set before initViews looks up views by id, and parseIntent must run
    // before initViews reads the draw response.
    setContentView(getLayoutId("ali_de_bd_activity_lottery"));
    parseIntent();
    initViews();
    registerListers();
    bindData();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    setIntent(intent);
    // Only the two fields are replaced here; views already on screen keep the old award and
    // address, because nothing is redrawn.
    readIntent(getIntent());
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  public void parseIntent()
  {
    readIntent(getIntent());
  }

  @Override
  public void registerListers()
  {
  }
}

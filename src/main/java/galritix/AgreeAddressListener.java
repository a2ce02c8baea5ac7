/*
 * "同意显示并选择收货地址" on a payment's result page with a prize to deliver: shows the delivery
 * address in full and turns the first option into "确认收货地址", which confirms the address being
 * shown (left and right step through them) for the prize and then closes the screen.
 */
package galritix;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.view.BdPayCommonView;
import com.taobao.api.domain.ConsumePromotionResultDO;
import com.taobao.api.domain.DeliveryAddressVO;

public class AgreeAddressListener implements PayOption.PayOptionListener, View.OnClickListener,
        TopServiceAccessor.AddressCheckCallback {

    final BdPayCommonView view;
    final LinearLayout addressTexts;
    final ImageView blurSwitch;
    final ImageView blur;
    final TextView buttonText;
    final ConsumePromotionResultDO award;

    public AgreeAddressListener(BdPayCommonView view, LinearLayout addressTexts, ImageView blurSwitch, ImageView blur,
                                TextView buttonText, ConsumePromotionResultDO award) {
        this.view = view;
        this.addressTexts = addressTexts;
        this.blurSwitch = blurSwitch;
        this.blur = blur;
        this.buttonText = buttonText;
        this.award = award;
    }

    @Override
    public void onSelected(String type) {
        addressTexts.setVisibility(View.VISIBLE);
        blurSwitch.setVisibility(View.VISIBLE);
        blur.setVisibility(View.GONE);
        buttonText.setText("确认收货地址");
        BdPayCommonView.getFirstItemView(view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DeliveryAddressVO address = (DeliveryAddressVO) BdPayCommonView.getAddresses(view).get(BdPayCommonView.getAddressIndex(view));
        TopServiceAccessor.getInstance().checkUserAddrList(address.getAddressSign(), award.getSerialNumber(), this);
    }

    @Override
    public void onAddressChecked(boolean ok) {
        ((Activity) view.getContext()).finish();
    }

    @Override
    public void onAuthExpire() {
        ((Activity) view.getContext()).finish();
    }

    @Override
    public void onError(String errcode, String errmsg) {
        ((Activity) view.getContext()).finish();
    }
}

/*
 * On click, takes the address at the activity's selected index and asks the service to check it
 * against the award's serial number, passing the reply to ReceiveAwardCallback.
 */
package galritix;

import android.view.View;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.common.LotteryResultActivity;
import com.taobao.api.domain.DeliveryAddressVO;

class ReceiveAwardClickListener implements View.OnClickListener {
    final LotteryResultCallback holder;

    ReceiveAwardClickListener(final LotteryResultCallback holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // The selected index must lie within the address list, or get throws.
        DeliveryAddressVO addressVO = (DeliveryAddressVO)LotteryResultActivity.getAddressList(holder.activity).get(LotteryResultActivity.getAddressIndex(holder.activity));

        TopServiceAccessor.getInstance().checkUserAddrList(addressVO.getAddressSign(), LotteryResultActivity.getLuckydrawResponse(holder.activity).getAwardVO().getSerialNumber(), new ReceiveAwardCallback(this));
    }
}

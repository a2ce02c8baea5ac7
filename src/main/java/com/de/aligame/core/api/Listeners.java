package com.de.aligame.core.api;

import com.de.aligame.core.tv.models.BaodianUserInfo;
import com.taobao.api.domain.ActivityVO;
import com.taobao.api.domain.AwardVO;
import com.taobao.api.domain.DSPurchasableProductModel;
import com.taobao.api.domain.GameGiftRecordDto;

import java.util.List;

/**
 * SDK的回调接口与数据对象。
 */
public final class Listeners {

    private Listeners() {
    }

    public interface IInitListener {
        void onInitFinish();

        void onInitError(String msg);
    }

    public interface IAuthListener {
        void onAuthSucess(int from);

        void onAuthError(int code, String msg);

        void onLogout();

        void onAuthCancel();
    }

    public interface IPayListener {
        void onSuccess(String productId, int amount);

        void onCancel(String productId, int amount);

        void onError(String productId, int amount, String msg);
    }

    public interface IGetUserinfoListener {
        void onSuccess(UserInfo userInfo);

        void onError(int code);
    }

    public static class UserInfo {
        private String userNick;
        private String userId;

        public UserInfo(BaodianUserInfo info) {
            if (info != null) {
                this.userNick = info.getUserNick();
                this.userId = info.getUserId();
            }
        }

        public String getUserNick() {
            return userNick;
        }

        public String getUserId() {
            return userId;
        }
    }

    public interface OnDoPurchaseListener {
        void onError(String msg);

        void onAuthExpire();

        void onPaySuccess(String productId, int count);
    }

    public interface OnGetStoreProductListListener {
        void onResult(List<PurchasableProduct> products);

        void onAuthExpire();

        void onError(String msg);
    }

    public static class PurchasableProduct {
        private String id;
        private Long price;

        public PurchasableProduct(DSPurchasableProductModel model) {
            this.id = model.getId();
            this.price = model.getPrice();
        }

        public String getId() {
            return id;
        }

        public Long getPrice() {
            return price;
        }
    }

    public static class PurchaseOrder {
        private String id;
        private String status;

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public interface IGetGiftListListener {
        void onGetGiftListSuccess(List<Gift> gifts);

        void onGetGiftListError(String msg);
    }

    public static class Gift {
        private Long id;
        private String name;

        public Gift(GameGiftRecordDto record) {
            this.id = record.getId();
            this.name = record.getName();
        }

        /** 领取礼包时传入的礼包id。 */
        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public interface ITakeGiftListener {
        void onTakeGiftListSuccess(boolean taken);

        void onTakeGiftListError(String msg);
    }

    public interface OnActivateLicenseListener {
        void onResult(Boolean activated);

        void onAuthExpire();

        void onError(String msg);
    }

    public interface IReceiveActivitesListener {
        void onResult(List<ActivityVO> activities);

        void onError(int code, String msg);
    }

    public interface IReceiveAwardResultListener {
        /**
         * @param status 1 领奖成功，2 放弃领奖，3 没有收货地址。
         */
        void onResult(Award award, Long accessAmount, Boolean isLucky, Long totalAmount, int status);

        void onError(int code, String msg);
    }

    public static class Award {
        private String name;

        /** 未中奖时awardVO为null。 */
        public Award(AwardVO awardVO) {
            if (awardVO != null) {
                this.name = awardVO.getName();
            }
        }

        public String getName() {
            return name;
        }
    }

    public interface IWebListener {
    }
}

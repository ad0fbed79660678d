/*
 * Declares the payment data contracts. Local covers OTP status per store, a pending consume record
 * per user name, and SKU removal. Remote covers purchases, subscriptions, orders and SKU details.
 * Remote methods either return a SyncResult to the caller or report through a callback interface
 * that pairs a success method with onFailure(ErrorModel). PaymentRepository implements both Local
 * and Remote by delegating to one source of each kind.
 */
package ir.zenvadex.payment.data.source;

import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.base.baseprovider.remote.SyncResult;
import ir.zenvadex.payment.data.model.CheckHasValidOtpModel;
import ir.zenvadex.payment.data.model.ConfirmMetadataOrderRequestModel;
import ir.zenvadex.payment.data.model.ConfirmPurchaseMetadataRequestModel;
import ir.zenvadex.payment.data.model.CreateOrderMetadataResponseModel;
import ir.zenvadex.payment.data.model.PurchaseDetailResponseModel;
import ir.zenvadex.payment.data.model.SkuDetailResponseModel;
import ir.zenvadex.payment.domain.model.ConsumeModel;

import java.util.List;

public interface PaymentDataSource {

    /**
     * OTP status is keyed by store id, while pending consume entries are keyed by user name.
     */
    interface Local {
        CheckHasValidOtpModel getHasValidOtp(String storeId);

        void setHasValidOtp(String storeId, CheckHasValidOtpModel checkHasValidOtpModel);

        void clear();

        /**
         * The pending consume is written as a string but read back by getPendingConsume as a
         * ConsumeModel, so an implementation converts between the two forms.
         */
        void setHasPendingConsume(String userName, String jsonObject);

        ConsumeModel getPendingConsume(String userName);

        void removePendingConsume(String userName);

        boolean removeSku(String sku);
    }

    /**
     * SyncResult methods hand their result back to the caller. The void methods deliver results
     * only through the callback passed in.
     */
    interface Remote {
        SyncResult<List<SkuDetailResponseModel>> getSubPurchases(String token);

        void getSubscriptionPurchaseBySKU(String token, String sku, GetSubscriptionPurchaseBySKUCallback callback);

        void cancelSubscribe(String token, String sku, CancelSubscribeCallback callback);

        SyncResult<List<SkuDetailResponseModel>> getInappPurchases(String token);

        void getInAppPurchaseBySKU(String token, String sku, GetInAppPurchaseBySKUCallback callback);

        void confirmPurchase(String token, Integer serviceId, ConfirmPurchaseMetadataRequestModel confirmPurchaseMetadataRequestModel, ConfirmPurchaseCallback callback);

        SyncResult<Boolean> consumePurchase(String token, String purchaseToken);

        void getPurchaseByPurchaseToken(String token, String purchaseToken, GetPurchaseByPurchaseTokenCallback callback);

        SyncResult<List<SkuDetailResponseModel>> getSkuDetails(List<String> skuList);

        /**
         * The result arrives as two flags, needOtp and isCharkhoone, rather than as a purchase
         * model.
         */
        void checkHasPurchase(Integer status, String token, String sku, CheckHasPurchaseCallback callback);

        void confirmOrder(String token, ConfirmMetadataOrderRequestModel confirmOrderRequestModel, String orderIdentifier, ConfirmOrderCallback callback);

        /**
         * These two overloads differ only in callback type, and the callback chosen decides what
         * success reports. CreateOrderCallback gets a token and SKU; CreateIPGOrderCallback gets
         * an order id, redirect URL, SKU and order metadata.
         */
        void createOrder(String token, String target, String sku, int count, String type, CreateOrderCallback callback);

        void createOrder(String token, String target, String sku, int count, String type, CreateIPGOrderCallback callback);

        void cancelOrder(String token, String target, CancelOrderCallback callback);

        void sendOrderFactor(String token, String orderId, SendOrderFactorCallback callback);
    }


    /**
     * Each callback interface below has two abstract methods, so none of them can be written as a
     * lambda; callers supply a class or an anonymous class.
     */
    interface SendOrderFactorCallback {
        void callBack();

        void onFailure(ErrorModel errorModel);
    }

    interface CancelOrderCallback {
        void callBack();

        void onFailure(ErrorModel errorModel);
    }

    interface CreateIPGOrderCallback {
        void callBack(int orderId, String redirectUrl, SkuDetailResponseModel sku, CreateOrderMetadataResponseModel order);

        void onFailure(ErrorModel errorModel);
    }

    interface CreateOrderCallback {
        void callBack(String token, SkuDetailResponseModel sku);

        void onFailure(ErrorModel errorModel);
    }

    interface ConfirmOrderCallback {
        void callBack(String userName, String token);

        void onFailure(ErrorModel errorModel);
    }

    interface CheckHasPurchaseCallback {
        void callBack(boolean needOtp, boolean isCharkhoone);

        void onFailure(ErrorModel errorModel);
    }

    interface GetSubscriptionPurchaseBySKUCallback {
        void callBack(PurchaseDetailResponseModel purchaseDetailModel);

        void onFailure(ErrorModel errorModel);
    }

    interface GetInAppPurchaseBySKUCallback {
        void callBack(PurchaseDetailResponseModel purchaseDetailModel);

        void onFailure(ErrorModel errorModel);
    }

    interface ConfirmPurchaseCallback {
        /**
         * Success yields two strings, a url and a sign, and no purchase model.
         */
        void callBack(String url, String sign);

        void onFailure(ErrorModel errorModel);
    }

    interface GetPurchaseByPurchaseTokenCallback {
        void callBack(PurchaseDetailResponseModel purchaseDetailModel);

        void onFailure(ErrorModel errorModel);
    }

    interface CancelSubscribeCallback {
        /**
         * Success carries its own boolean, separate from onFailure, so a call that completes can
         * still report false.
         */
        void callBack(boolean success);

        void onFailure(ErrorModel errorModel);
    }
}

/*
 * Gives one shared entry point for payment data by implementing the Local and Remote contracts and
 * forwarding each call to an injected local or remote source. Local methods pass straight through.
 * Remote methods first run checkNotNull on a set of arguments that differs per method, then
 * delegate with the same arguments and callback. Return values and callback invocations come
 * unchanged from the remote source.
 */
package ir.zenvadex.payment.data.source;

import ir.zenvadex.base.baseprovider.remote.SyncResult;
import ir.zenvadex.payment.data.model.CheckHasValidOtpModel;
import ir.zenvadex.payment.data.model.ConfirmMetadataOrderRequestModel;
import ir.zenvadex.payment.data.model.ConfirmPurchaseMetadataRequestModel;
import ir.zenvadex.payment.data.model.SkuDetailResponseModel;
import ir.zenvadex.payment.domain.model.ConsumeModel;

import java.util.List;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

/**
 * PaymentDataSource declares only nested interfaces, so implementing it adds no methods; the class
 * fits wherever Local or Remote is expected.
 */
public class PaymentRepository implements PaymentDataSource.Remote, PaymentDataSource.Local, PaymentDataSource {

    private static PaymentRepository instance;
    private final Remote remoteSource;

    private final Local localSource;


    private PaymentRepository(Remote remoteSource, Local localSource) {
        this.remoteSource = checkNotNull(remoteSource);
        this.localSource = checkNotNull(localSource);

    }

    /**
     * The first call fixes both sources; later calls return that instance and ignore their
     * arguments.
     */
    public static PaymentRepository getInstance(Remote remoteSource, Local localSource) {
        if (instance == null) {
            instance = new PaymentRepository(remoteSource, localSource);
        }
        return instance;
    }

    /**
     * Local methods do no argument checks, so keys reach the local source exactly as given.
     */
    @Override
    public CheckHasValidOtpModel getHasValidOtp(String storeId) {
        return localSource.getHasValidOtp(storeId);
    }

    @Override
    public void setHasValidOtp(String storeId, CheckHasValidOtpModel checkHasValidOtpModel) {
        localSource.setHasValidOtp(storeId, checkHasValidOtpModel);
    }

    @Override
    public void clear() {
        localSource.clear();
    }

    @Override
    public void setHasPendingConsume(String userName, String jsonObject) {
        localSource.setHasPendingConsume(userName, jsonObject);

    }

    @Override
    public ConsumeModel getPendingConsume(String userName) {
        return localSource.getPendingConsume(userName);
    }

    @Override
    public void removePendingConsume(String userName) {
        localSource.removePendingConsume(userName);

    }

    @Override
    public boolean removeSku(String sku) {
        return localSource.removeSku(sku);
    }

    @Override
    public SyncResult<List<SkuDetailResponseModel>> getSubPurchases(String token) {
        checkNotNull(token);
        return remoteSource.getSubPurchases(token);
    }

    @Override
    public void getSubscriptionPurchaseBySKU(String token, String sku, GetSubscriptionPurchaseBySKUCallback callback) {
        // Only the token is checked; sku is forwarded as given.
        checkNotNull(token);
        remoteSource.getSubscriptionPurchaseBySKU(token, sku, callback);
    }

    /**
     * The second argument is forwarded in the position the Remote interface names sku.
     */
    @Override
    public void cancelSubscribe(String token, String purchaseToken, CancelSubscribeCallback callback) {
        checkNotNull(token);
        checkNotNull(purchaseToken);
        remoteSource.cancelSubscribe(token, purchaseToken, callback);
    }

    @Override
    public SyncResult<List<SkuDetailResponseModel>> getInappPurchases(String token) {
        checkNotNull(token);
        return remoteSource.getInappPurchases(token);
    }

    @Override
    public void getInAppPurchaseBySKU(String token, String sku, GetInAppPurchaseBySKUCallback getInAppPurchaseBySKUCallback) {
        checkNotNull(token);
        remoteSource.getInAppPurchaseBySKU(token, sku, getInAppPurchaseBySKUCallback);
    }

    @Override
    public void confirmPurchase(String token, Integer serviceId, ConfirmPurchaseMetadataRequestModel confirmPurchaseMetadataRequestModel, ConfirmPurchaseCallback confirmPurchaseCallback) {
        // serviceId and the callback are forwarded without checks.
        checkNotNull(token);
        checkNotNull(confirmPurchaseMetadataRequestModel);
        remoteSource.confirmPurchase(token, serviceId, confirmPurchaseMetadataRequestModel, confirmPurchaseCallback);
    }

    @Override
    public SyncResult<Boolean> consumePurchase(String token, String purchaseToken) {
        checkNotNull(token);
        checkNotNull(purchaseToken);
        return remoteSource.consumePurchase(token, purchaseToken);
    }

    @Override
    public void getPurchaseByPurchaseToken(String token, String purchaseToken, GetPurchaseByPurchaseTokenCallback getPurchaseByPurchaseTokenCallback) {
        checkNotNull(purchaseToken);
        checkNotNull(token);
        remoteSource.getPurchaseByPurchaseToken(token, purchaseToken, getPurchaseByPurchaseTokenCallback);
    }

    @Override
    public SyncResult<List<SkuDetailResponseModel>> getSkuDetails(List<String> skuList) {
        // No checks here; skuList goes through even when null or empty.
        return remoteSource.getSkuDetails(skuList);

    }

    /**
     * serviceId is forwarded in the position the Remote interface names status.
     */
    @Override
    public void checkHasPurchase(Integer serviceId, String token, String skuId, CheckHasPurchaseCallback callback) {
        checkNotNull(serviceId);
        checkNotNull(token);
        checkNotNull(skuId);
        remoteSource.checkHasPurchase(serviceId, token, skuId, callback);
    }

    @Override
    public void confirmOrder(String token, ConfirmMetadataOrderRequestModel confirmOrderRequestModel, String orderIdentifier, ConfirmOrderCallback confirmOrderCallback) {
        checkNotNull(token);
        checkNotNull(confirmOrderRequestModel);
        remoteSource.confirmOrder(token, confirmOrderRequestModel, orderIdentifier, confirmOrderCallback);
    }

    @Override
    public void createOrder(String token, String userName, String sku, int serviceId, String source, CreateOrderCallback callback) {
        // serviceId is a primitive int boxed for checkNotNull, so that argument is never null. It
        // is forwarded in the position the Remote interface names count, and userName and source
        // pass through unchecked.
        checkNotNull(sku);
        checkNotNull(token);
        checkNotNull(serviceId);
        remoteSource.createOrder(token, userName, sku, serviceId, source, callback);
    }

    @Override
    public void createOrder(String token, String userName, String sku, int serviceId, String source, CreateIPGOrderCallback callback) {
        // Unlike the other overload, sku is not checked here.
        checkNotNull(token);
        checkNotNull(serviceId);
        remoteSource.createOrder(token, userName, sku, serviceId, source, callback);
    }

    @Override
    public void cancelOrder(String token, String orderId, CancelOrderCallback callback) {
        // orderId is forwarded in the position the Remote interface names target, and it is not
        // checked.
        checkNotNull(token);
        remoteSource.cancelOrder(token, orderId, callback);
    }

    @Override
    public void sendOrderFactor(String token, String orderId, SendOrderFactorCallback callback) {
        // Both orderId and token are checked before delegating.
        checkNotNull(orderId);
        checkNotNull(token);
        remoteSource.sendOrderFactor(token, orderId, callback);
    }
}

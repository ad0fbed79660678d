/*
 * Wraps a Retrofit interface for the payment server and exposes its order, purchase, subscription
 * and product endpoints as the remote half of PaymentDataSource. Each public method builds a
 * request, inserting the package name from Config as a path segment. It then either enqueues the
 * call and maps the response onto a typed callback, or runs it through SyncBuilder and repackages
 * the outcome as a SyncResult. A single shared instance holds the API proxy, created once from the
 * first Context passed to getInstance. Callers pick async or sync by method: consume and list
 * queries return SyncResult, everything else reports through callbacks.
 */
package ir.zenvadex.payment.data.source.remote;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.zenvadex.Config;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.base.baseprovider.model.ListResponseModel;
import ir.zenvadex.base.baseprovider.remote.SyncResult;
import ir.zenvadex.base.baseprovider.remote.WebServiceProvider;
import ir.zenvadex.payment.data.model.CancelOrderResponseModel;
import ir.zenvadex.payment.data.model.CheckHasPurchaseMetadataRequestModel;
import ir.zenvadex.payment.data.model.CheckHasPurchaseRequestModel;
import ir.zenvadex.payment.data.model.CheckHasPurchaseResponseModel;
import ir.zenvadex.payment.data.model.ConfirmMetadataOrderRequestModel;
import ir.zenvadex.payment.data.model.ConfirmOrderRequestModel;
import ir.zenvadex.payment.data.model.ConfirmOrderResponseModel;
import ir.zenvadex.payment.data.model.ConfirmPurchaseMetadataRequestModel;
import ir.zenvadex.payment.data.model.ConfirmPurchaseRequestModel;
import ir.zenvadex.payment.data.model.ConfirmPurchaseResponseModel;
import ir.zenvadex.payment.data.model.ConsumeResponseModel;
import ir.zenvadex.payment.data.model.CreateOrderMetadataRequestModel;
import ir.zenvadex.payment.data.model.CreateOrderRequestModel;
import ir.zenvadex.payment.data.model.CreateOrderResponseModel;
import ir.zenvadex.payment.data.model.PurchaseDetailResponseModel;
import ir.zenvadex.payment.data.model.SendEmailResponseModel;
import ir.zenvadex.payment.data.model.SkuDetailResponseModel;
import ir.zenvadex.payment.data.source.PaymentDataSource;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Singleton remote data source; all state lives in the API proxy built at construction, so methods
 * hold no per-request state between calls.
 */
public class PaymentRemoteDataSource implements PaymentDataSource.Remote {

    /**
     * Retrofit proxy for IBindApi, created once by WebServiceProvider and reused for every request
     * made by this instance.
     */
    private final IBindApi api;
    /**
     * Context supplied on the first getInstance call; later calls with a different Context do not
     * replace it.
     */
    private final Context context;
    private static PaymentRemoteDataSource instance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private PaymentRemoteDataSource(@NonNull Context context) {
        this.context = context;
        api = WebServiceProvider.createService(IBindApi.class, context);
    }

    /**
     * Lazily creates the instance on first call and returns the same object afterwards; the
     * context argument only matters on that first call.
     */
    public static PaymentRemoteDataSource getInstance(@NonNull Context context) {
        if (instance == null)
            instance = new PaymentRemoteDataSource(context);
        return instance;
    }

    /**
     * Cancels an order by identifier; the response body is not read, and success is reported
     * through a no-argument callBack.
     */
    @Override
    public void cancelOrder(@NonNull String identifier, @NonNull String userToken, final @NonNull PaymentDataSource.CancelOrderCallback callback) {
        // IBindApi.cancelOrder takes the user token first and the package name second, unlike most
        // GET endpoints, so arguments must follow this order.
        api.cancelOrder(userToken, Config.getInstance().getApplicationPackageName(), identifier).enqueue(new WebServiceProvider.CallbackBuilder<CancelOrderResponseModel>()
                .setCallback(new WebServiceProvider.Callback<CancelOrderResponseModel>() {
                    @Override
                    public void onFailure(@NonNull ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(@NonNull CancelOrderResponseModel body) {
                        callback.callBack();
                    }
                }).create());
    }

    /**
     * Releases a subscription purchase through the subscriptions consume endpoint; any successful
     * response is reported as true, and the response body is ignored.
     */
    @Override
    public void cancelSubscribe(@NonNull String userToken, @NonNull String purchaseToken, final @NonNull PaymentDataSource.CancelSubscribeCallback callback) {
        // Argument order here is header token, package name, then purchase token; all three are
        // Strings, so a swap would still compile.
        api.cancelSubscribe(userToken, Config.getInstance().getApplicationPackageName(), purchaseToken).enqueue(new WebServiceProvider.CallbackBuilder<ConsumeResponseModel>()
                .setCallback(new WebServiceProvider.Callback<ConsumeResponseModel>() {
                    @Override
                    public void onFailure(@NonNull ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(@NonNull ConsumeResponseModel body) {
                        callback.callBack(true);
                    }
                }).create());
    }

    /**
     * Asks the server whether a purchase of the SKU already exists for the phone number and
     * gateway. It sends no user token header, so it can run before the user is known.
     */
    @Override
    public void checkHasPurchase(@NonNull final Integer paymentGateway, @NonNull final String phoneNumber, @NonNull final String sku, final @NonNull PaymentDataSource.CheckHasPurchaseCallback callback) {

        CheckHasPurchaseRequestModel body = new CheckHasPurchaseRequestModel();
        body.setSku(sku);
        // The metadata object is attached before it is filled because the two setters below reach
        // it through body.getMetadata().
        CheckHasPurchaseMetadataRequestModel metadata = new CheckHasPurchaseMetadataRequestModel();
        body.setMetadata(metadata);

        body.getMetadata().setPhone_number(phoneNumber);
        body.getMetadata().setPayment_gateway(paymentGateway);

        api.checkHasPurchase(Config.getInstance().getApplicationPackageName(), body).enqueue(new WebServiceProvider.CallbackBuilder<CheckHasPurchaseResponseModel>()
                .setCallback(new WebServiceProvider.Callback<CheckHasPurchaseResponseModel>() {
                    @Override
                    public void onFailure(@NonNull ErrorModel error) {
                        callback.onFailure(error);
                    }

                    // Forwards the existence flag and the owner value exactly as returned, without
                    // checking either for null.
                    @Override
                    public void onResponse(@NonNull CheckHasPurchaseResponseModel body) {
                        callback.callBack(body.getPurchase_exists(), body.getPurchase_owner());
                    }
                }).create());

    }

    /**
     * Confirms an existing order, sending the caller's metadata model as the body's metadata.
     */
    @Override
    public void confirmOrder(@NonNull String orderIdentifier, @NonNull ConfirmMetadataOrderRequestModel requestModel, @NonNull String userToken, final @NonNull PaymentDataSource.ConfirmOrderCallback callback) {

        ConfirmOrderRequestModel body = new ConfirmOrderRequestModel();
        // The order identifier goes both into the body and into the URL path of the confirm
        // endpoint below.
        body.setOrder_identifier(orderIdentifier);
        body.setMetadata(requestModel);

        api.confirmOrder(Config.getInstance().getApplicationPackageName(), orderIdentifier, userToken, body).enqueue(new WebServiceProvider.CallbackBuilder<ConfirmOrderResponseModel>()
                .setCallback(new WebServiceProvider.Callback<ConfirmOrderResponseModel>() {
                    @Override
                    public void onFailure(@NonNull ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(@NonNull ConfirmOrderResponseModel body) {
                        // Passes the purchase token and user token from the response to the
                        // caller, who needs them for later token-based lookups such as consume or
                        // email.
                        callback.callBack(body.getPurchase_token(), body.getUser_token());
                    }
                }).create());

    }

    /**
     * Confirms a purchase with no user token header; the SKU, gateway and metadata travel in the
     * request body only.
     */
    @Override
    public void confirmPurchase(@NonNull String sku, @NonNull Integer paymentGateway, @NonNull ConfirmPurchaseMetadataRequestModel metadata, final @NonNull PaymentDataSource.ConfirmPurchaseCallback callback) {

        ConfirmPurchaseRequestModel body = new ConfirmPurchaseRequestModel();
        body.setSku(sku);
        body.setPayment_gateway(paymentGateway);
        body.setMetadata(metadata);

        api.confirmPurchase(Config.getInstance().getApplicationPackageName(), body).enqueue(new WebServiceProvider.CallbackBuilder<ConfirmPurchaseResponseModel>()
                .setCallback(new WebServiceProvider.Callback<ConfirmPurchaseResponseModel>() {
                    @Override
                    public void onFailure(@NonNull ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(@NonNull ConfirmPurchaseResponseModel body) {
                        callback.callBack(body.getPurchase_token(), body.getUser_token());
                    }
                }).create());

    }

    /**
     * Consumes an in-app purchase synchronously, so it must not run on a thread that cannot block
     * while the request completes.
     */
    @Override
    public @NonNull
    SyncResult<Boolean> consumePurchase(@NonNull String userToken, @NonNull String purchaseToken) {

        Call<ConsumeResponseModel> requestCall = api.consumePurchase(userToken, Config.getInstance().getApplicationPackageName(), purchaseToken);
        // SyncBuilder.execute returns the outcome directly; only its error is inspected below, and
        // the response model itself is discarded.
        SyncResult<ConsumeResponseModel> consume = new WebServiceProvider.SyncBuilder<>(requestCall).execute();

        SyncResult<Boolean> result = new SyncResult<>();
        // The error is copied even on success, so callers can read getError() without a null check
        // on the result object.
        result.setError(consume.getError());

        // Success is judged purely by the absence of an error. For example, an error from the
        // server gives result false with that error attached, and no error gives true.
        if (null == consume.getError()) {
            result.setResult(true);
        } else {
            result.setResult(false);
        }

        return result;
    }


    /**
     * Creates an order and reports the order id and purchase detail. An overload further down
     * takes a CreateIPGOrderCallback and returns more response fields.
     */
    @Override
    public void createOrder(@NonNull String sku, @NonNull String payloadText, @NonNull String userPhone, final int paymentGateway, final @NonNull String userToken, final @NonNull PaymentDataSource.CreateOrderCallback callback) {

        // Request construction is shared with the other createOrder overload through
        // createOrderCall so both send an identical body.
        Call<CreateOrderResponseModel> call = createOrderCall(sku, payloadText, userPhone, paymentGateway, userToken);
        call.enqueue(new WebServiceProvider.CallbackBuilder<CreateOrderResponseModel>()
                .setCallback(new WebServiceProvider.Callback<CreateOrderResponseModel>() {
                    @Override
                    public void onFailure(@NonNull ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(@NonNull CreateOrderResponseModel body) {
                        callback.callBack(body.getOrder_id(), body.getPurchase_detail());
                    }
                }).create());

    }

    /**
     * Looks up an in-app purchase by SKU for the user and hands the whole response model to the
     * caller.
     */
    @Override
    public void getInAppPurchaseBySKU(@NonNull String sku, @NonNull String userToken, final @NonNull PaymentDataSource.GetInAppPurchaseBySKUCallback callback) {
        api.getInappPurchaseBySKU(Config.getInstance().getApplicationPackageName(), sku, userToken).enqueue(new WebServiceProvider.CallbackBuilder<PurchaseDetailResponseModel>()
                .setCallback(new WebServiceProvider.Callback<PurchaseDetailResponseModel>() {
                    @Override
                    public void onFailure(@NonNull ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(@NonNull PurchaseDetailResponseModel body) {
                        callback.callBack(body);
                    }
                }).create());
    }

    /**
     * Lists the user's in-app purchases synchronously, unwrapping the paged ListResponseModel into
     * a plain list.
     */
    @Override
    public @Nullable
    SyncResult<List<SkuDetailResponseModel>> getInappPurchases(@NonNull String userToken) {

        Call<ListResponseModel<SkuDetailResponseModel>> requestCall = api.getInappPurchases(Config.getInstance().getApplicationPackageName(), userToken);
        SyncResult<ListResponseModel<SkuDetailResponseModel>> getInappPurchases = new WebServiceProvider.SyncBuilder<>(requestCall).execute();

        SyncResult<List<SkuDetailResponseModel>> syncResult = new SyncResult<>();
        // The error is copied first; the result list is set only when the server returned a body.
        // So on failure the caller sees the error and the result stays unset.
        syncResult.setError(getInappPurchases.getError());

        // Guards against a missing body before calling getResults(), which would otherwise throw.
        if (null != getInappPurchases.getResult())
            syncResult.setResult(getInappPurchases.getResult().getResults());

        return syncResult;
    }

    /**
     * Fetches a purchase by its token through the subscriptions token endpoint, not the in-app
     * one.
     */
    @Override
    public void getPurchaseByPurchaseToken(@NonNull String purchaseToken, @NonNull String userToken, final @NonNull PaymentDataSource.GetPurchaseByPurchaseTokenCallback callback) {
        api.getPurchaseByPurchaseToken(Config.getInstance().getApplicationPackageName(), purchaseToken, userToken).enqueue(new WebServiceProvider.CallbackBuilder<PurchaseDetailResponseModel>()
                .setCallback(new WebServiceProvider.Callback<PurchaseDetailResponseModel>() {
                    @Override
                    public void onFailure(@NonNull ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(@NonNull PurchaseDetailResponseModel body) {
                        callback.callBack(body);
                    }
                }).create());
    }

    /**
     * Fetches product details for the given SKUs and always asks only for enabled products.
     */
    @Override
    public @Nullable
    SyncResult<List<SkuDetailResponseModel>> getSkuDetails(@NonNull List<String> skus) {

        // Retrofit expands a List passed to @Query into repeated parameters. For skus ["a","b"]
        // the query becomes sku=a&sku=b&enabled=true.
        Call<ListResponseModel<SkuDetailResponseModel>> requestCall = api.getSkuDetails(Config.getInstance().getApplicationPackageName(), skus, true);
        SyncResult<ListResponseModel<SkuDetailResponseModel>> skuDetails = new WebServiceProvider.SyncBuilder<>(requestCall).execute();

        SyncResult<List<SkuDetailResponseModel>> syncResult = new SyncResult<>();
        syncResult.setError(skuDetails.getError());

        // As with the other list queries, the result is filled only when a body came back; the
        // error field carries the failure otherwise.
        if (null != skuDetails.getResult())
            syncResult.setResult(skuDetails.getResult().getResults());

        return syncResult;
    }

    /**
     * Lists the user's subscription purchases synchronously, following the same
     * unwrap-and-copy-error pattern as getInappPurchases.
     */
    @Override
    public @Nullable
    SyncResult<List<SkuDetailResponseModel>> getSubPurchases(@NonNull String userToken) {

        Call<ListResponseModel<SkuDetailResponseModel>> requestCall = api.getSubPurchases(Config.getInstance().getApplicationPackageName(), userToken);
        SyncResult<ListResponseModel<SkuDetailResponseModel>> getSubPurchases = new WebServiceProvider.SyncBuilder<>(requestCall).execute();

        SyncResult<List<SkuDetailResponseModel>> syncResult = new SyncResult<>();
        syncResult.setError(getSubPurchases.getError());

        if (null != getSubPurchases.getResult())
            syncResult.setResult(getSubPurchases.getResult().getResults());

        return syncResult;
    }

    /**
     * Looks up a subscription purchase by SKU; it maps to getPurchaseBySKU, which uses the
     * subscriptions path.
     */
    @Override
    public void getSubscriptionPurchaseBySKU(@NonNull String sku, @NonNull String userToken, final @NonNull PaymentDataSource.GetSubscriptionPurchaseBySKUCallback callback) {
        api.getPurchaseBySKU(Config.getInstance().getApplicationPackageName(), sku, userToken).enqueue(new WebServiceProvider.CallbackBuilder<PurchaseDetailResponseModel>()
                .setCallback(new WebServiceProvider.Callback<PurchaseDetailResponseModel>() {
                    @Override
                    public void onFailure(@NonNull ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(@NonNull PurchaseDetailResponseModel body) {
                        callback.callBack(body);
                    }
                }).create());
    }

    /**
     * Asks the server to email the invoice for a purchase token through the sendEmail endpoint.
     * The response body is ignored, and success is reported through a no-argument callBack.
     */
    @Override
    public void sendOrderFactor(@NonNull String purchaseToken, @NonNull String userToken, final @NonNull PaymentDataSource.SendOrderFactorCallback callback) {

        api.sendEmail(userToken, Config.getInstance().getApplicationPackageName(), purchaseToken).enqueue(new WebServiceProvider.CallbackBuilder<SendEmailResponseModel>()
                .setCallback(new WebServiceProvider.Callback<SendEmailResponseModel>() {
                    @Override
                    public void onFailure(@NonNull ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(@NonNull SendEmailResponseModel body) {
                        callback.callBack();
                    }
                }).create());
    }

    /**
     * Builds the create-order request from the SKU, developer payload, phone number and gateway.
     * Only the Call is returned, so each overload decides how to enqueue it and which response
     * fields to report.
     */
    private Call<CreateOrderResponseModel> createOrderCall(@NonNull String sku, @NonNull String payloadText, @NonNull String userPhone, int paymentGateway, @NonNull String userToken) {
        CreateOrderRequestModel body = new CreateOrderRequestModel();
        // The gateway and phone number go into nested metadata, while the SKU and developer
        // payload sit at the top level of the body.
        CreateOrderMetadataRequestModel orderMetadata = new CreateOrderMetadataRequestModel();

        orderMetadata.setPayment_gateway(paymentGateway);
        orderMetadata.setPhone_number(userPhone);
        body.setMetadata(orderMetadata);
        body.setDeveloper_payload(payloadText);
        body.setSku(sku);

        return api.createOrder(Config.getInstance().getApplicationPackageName(), userToken, body);
    }

    /**
     * Overload selected by the CreateIPGOrderCallback type. Besides the order id and purchase
     * detail, it also returns the response's id and metadata.
     */
    @Override
    public void createOrder(@NonNull String sku, @NonNull String payloadText, @NonNull String userPhone, final int paymentGateway, final @NonNull String userToken, final @NonNull PaymentDataSource.CreateIPGOrderCallback callback) {
        Call<CreateOrderResponseModel> call = createOrderCall(sku, payloadText, userPhone, paymentGateway, userToken);
        call.enqueue(new WebServiceProvider.CallbackBuilder<CreateOrderResponseModel>()
                .setCallback(new WebServiceProvider.Callback<CreateOrderResponseModel>() {
                    @Override
                    public void onFailure(@NonNull ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(@NonNull CreateOrderResponseModel body) {
                        callback.callBack(body.getId(), body.getOrder_id(), body.getPurchase_detail(), body.getMetadata());
                    }
                }).create());

    }

    /**
     * Retrofit endpoint declarations. Each takes the package name as a path segment, and most take
     * the user token in the X-Zenvadex-User-Token header. Parameter order differs between methods,
     * with the PUT endpoints putting the token first, so match each signature when adding callers.
     */
    public interface IBindApi {
        /**
         * Subscription purchase by SKU; backs getSubscriptionPurchaseBySKU.
         */
        @GET("hermes/v1/applications/{package_name}/purchases/subscriptions/sku/{sku}")
        Call<PurchaseDetailResponseModel> getPurchaseBySKU(@Path("package_name") @NonNull String packageName, @Path("sku") @NonNull String sku, @Header("X-Zenvadex-User-Token") @NonNull String userToken);

        /**
         * Subscription purchases list, wrapped in ListResponseModel and unwrapped by
         * getSubPurchases.
         */
        @GET("hermes/v1/applications/{package_name}/purchases/subscriptions")
        Call<ListResponseModel<SkuDetailResponseModel>> getSubPurchases(@Path("package_name") @NonNull String packageName, @Header("X-Zenvadex-User-Token") String userToken);

        /**
         * Subscription purchase by token; backs getPurchaseByPurchaseToken.
         */
        @GET("hermes/v1/applications/{package_name}/purchases/subscriptions/tokens/{purchaseToken}")
        Call<PurchaseDetailResponseModel> getPurchaseByPurchaseToken(@Path("package_name") @NonNull String packageName, @Path("purchaseToken") @NonNull String purchaseToken, @Header("X-Zenvadex-User-Token") String userToken);

        /**
         * In-app purchase by SKU; backs getInAppPurchaseBySKU.
         */
        @GET("hermes/v1/applications/{package_name}/purchases/inapp/sku/{sku}")
        Call<PurchaseDetailResponseModel> getInappPurchaseBySKU(@Path("package_name") @NonNull String packageName, @Path("sku") @NonNull String sku, @Header("X-Zenvadex-User-Token") @NonNull String userToken);

        /**
         * In-app purchase by purchase token, the in-app counterpart of the subscriptions token
         * lookup.
         */
        @GET("hermes/v1/applications/{package_name}/purchases/inapp/tokens/{purchaseToken}")
        Call<PurchaseDetailResponseModel> getInappPurchaseByPurchaseToken(@Path("package_name") @NonNull String packageName, @Path("purchaseToken") @NonNull String purchaseToken, @Header("X-Zenvadex-User-Token") String userToken);

        /**
         * In-app purchases list, used by the synchronous getInappPurchases.
         */
        @GET("hermes/v1/applications/{package_name}/purchases/inapp")
        Call<ListResponseModel<SkuDetailResponseModel>> getInappPurchases(@Path("package_name") String packageName, @Header("X-Zenvadex-User-Token") String userToken);

        /**
         * PUT to the in-app consume path; the purchase token is a path segment, and the user token
         * is the first parameter.
         */
        @PUT("hermes/v1/applications/{package_name}/purchases/inapp/tokens/{purchase_token}/consume")
        Call<ConsumeResponseModel> consumePurchase(@Header("X-Zenvadex-User-Token") @NonNull String userToken, @Path("package_name") @NonNull String packageName, @Path("purchase_token") @NonNull String purchaseToken);

        /**
         * Same consume action under the subscriptions path, used by cancelSubscribe.
         */
        @PUT("hermes/v1/applications/{package_name}/purchases/subscriptions/tokens/{purchase_token}/consume")
        Call<ConsumeResponseModel> cancelSubscribe(@Header("X-Zenvadex-User-Token") @NonNull String userToken, @Path("package_name") @NonNull String packageName, @Path("purchase_token") @NonNull String purchaseToken);

        /**
         * Cancels an order addressed by its identifier in the path.
         */
        @PUT("hermes/v1/applications/{package_name}/orders/{identifier}/cancel")
        Call<CancelOrderResponseModel> cancelOrder(@Header("X-Zenvadex-User-Token") @NonNull String userToken, @Path("package_name") @NonNull String packageName, @Path("identifier") @NonNull String identifier);

        /**
         * Product catalogue query; sku may repeat and enabled filters the listing.
         */
        @GET("hermes/v1/applications/{package_name}/products?")
        Call<ListResponseModel<SkuDetailResponseModel>> getSkuDetails(@Path("package_name") @NonNull String packageName, @Query("sku") List<String> sku, @Query("enabled") boolean enabled);

        /**
         * Triggers the invoice email for a subscription purchase token; used by sendOrderFactor.
         */
        @PUT("hermes/v1/applications/{package_name}/purchases/subscriptions/tokens/{purchase_token}/email")
        Call<SendEmailResponseModel> sendEmail(@Header("X-Zenvadex-User-Token") @NonNull String userToken, @Path("package_name") @NonNull String packageName, @Path("purchase_token") @NonNull String purchaseToken);

        /**
         * Confirms an order; the identifier appears in the path while the body also carries it.
         */
        @PUT("hermes/v1/applications/{package_name}/orders/{identifier}/confirm")
        Call<ConfirmOrderResponseModel> confirmOrder(@Path("package_name") @NonNull String packageName, @Path("identifier") @NonNull String orderIdentifier, @Header("X-Zenvadex-User-Token") @NonNull String userToken, @Body ConfirmOrderRequestModel body);

        /**
         * Creates an order for the package; the body is built by createOrderCall.
         */
        @POST("hermes/v1/applications/{package_name}/orders")
        Call<CreateOrderResponseModel> createOrder(@Path("package_name") @NonNull String packageName, @Header("X-Zenvadex-User-Token") String userToken, @Body CreateOrderRequestModel body);

        /**
         * Purchase existence check with no user token header; only the package name and body are
         * sent.
         */
        @POST("hermes/v1/applications/{package_name}/purchases/has")
        Call<CheckHasPurchaseResponseModel> checkHasPurchase(@Path("package_name") @NonNull String packageName, @Body CheckHasPurchaseRequestModel body);

        /**
         * Purchase confirmation, also sent without a user token header.
         */
        @POST("hermes/v1/applications/{package_name}/purchases/confirm")
        Call<ConfirmPurchaseResponseModel> confirmPurchase(@Path("package_name") @NonNull String packageName, @Body ConfirmPurchaseRequestModel body);

    }

}

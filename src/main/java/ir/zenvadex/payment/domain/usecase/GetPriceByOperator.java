/*
 * Finds the price of one SKU for the gateway tied to a mobile operator, synchronously. It runs
 * GetSKUDetails for the single SKU and package, parses the first returned entry as SkuDetails,
 * then walks its gateway metadata until a gateway id matches the one chosen for the operator.
 * Lookup errors, empty results and parse failures all become a SonGetPrice with error code 6 and a
 * detail text, while a match yields a SonGetPrice wrapping the price pair.
 */
package ir.zenvadex.payment.domain.usecase;

import android.util.Log;

import ir.zenvadex.Zenvadex;
import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.payment.Operator;
import ir.zenvadex.payment.data.model.PurchaseGetwayMetadataResponseModel;
import ir.zenvadex.payment.domain.model.GetPrice;
import ir.zenvadex.payment.domain.model.SkuDetails;
import ir.zenvadex.payment.domain.model.SonGetPrice;
import ir.zenvadex.payment.domain.model.SonSkuDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Synchronous use case that looks up the price of a SKU for the payment gateway of the given operator.
 */
public class GetPriceByOperator extends UseCase<GetPriceByOperator.RequestValues, GetPriceByOperator.ResponseValue, GetPriceByOperator.ResponseError> {

    private static final String TAG = GetPriceByOperator.class.getSimpleName();
    UseCaseHandler useCaseHandler;
    private GetSKUDetails getSKUDetailsUseCase;

    /**
     * The handler is injected here rather than fetched as a singleton.
     */
    public GetPriceByOperator(UseCaseHandler useCaseHandler, GetSKUDetails getSKUDetailsUseCase) {
        this.useCaseHandler = useCaseHandler;
        this.getSKUDetailsUseCase = getSKUDetailsUseCase;
    }

    @Override
    protected void executeUseCase(final GetPriceByOperator.RequestValues requestValues) {
        // The asynchronous path does no work; only executeUseCaseSync produces a price.
        new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        // Both start null, and if no branch below assigns mResponseValue, null is returned.
        SonSkuDetails mGetSKUDetailResponse = null;
        ResponseValue mResponseValue = null;

        try {

            // GetSKUDetails takes a list, so the one SKU is wrapped; the second argument is passed
            // as null.
            List<String> detailsList = new ArrayList<>();
            detailsList.add(requestValues.getSku());


            /**
             * get skus details
             */
            mGetSKUDetailResponse = useCaseHandler
                    .executeSync(getSKUDetailsUseCase, new GetSKUDetails.RequestValues(detailsList, null, requestValues.getPackageName())).getSkus();

        } catch (Exception e) {
            // A failed lookup leaves mGetSKUDetailResponse null, so the error-code check below is
            // skipped and the getSkus call in the next try throws; its catch then sets this same
            // generic error again.
            Log.e(TAG, "failed parsing result", e);
            SonGetPrice sonGetPrice = new SonGetPrice(null);
            sonGetPrice.setErrorCode(6);
            sonGetPrice.setErrorDetail("خطایی رخ داده است.");
            mResponseValue = new ResponseValue(sonGetPrice);
        }


        // Only a non-null, non-zero lookup error code returns early, with code 6 and that code
        // appended to the detail; a null or 0 code counts as success.
        if (mGetSKUDetailResponse != null && mGetSKUDetailResponse.getErrorCode() != null && mGetSKUDetailResponse.getErrorCode() != 0) {
            Log.e(TAG, "query skuDetails returned error code " + mGetSKUDetailResponse.getErrorCode());

            SonGetPrice sonGetPrice = new SonGetPrice(null);
            sonGetPrice.setErrorCode(6);
            sonGetPrice.setErrorDetail("خطا در دریافت اطلاعات محصول SKU را بررسی کنید. کد:" + mGetSKUDetailResponse.getErrorCode());
            mResponseValue = new ResponseValue(sonGetPrice);
            return mResponseValue;
        }
        try {
            List<String> skusDetails = mGetSKUDetailResponse.getSkus();

            if (skusDetails != null && skusDetails.size() > 0) {


                // Only the first entry is parsed, matching the single SKU requested.
                SkuDetails mSkuDetails = SkuDetails.fromJson(skusDetails.get(0));

                for (PurchaseGetwayMetadataResponseModel purchaseGetwayMetadata : mSkuDetails.getPayment_gateways_metadata()) {

                    // The gateway's own price wins when set; otherwise the SKU price string is
                    // parsed. The introductory price follows the same test on the gateway price:
                    // gateway price 5000 gives 5000 and the gateway's introductory price, and a
                    // null gateway price with SKU price "3000" gives 3000 and the SKU's
                    // introductory price. This runs for every gateway before the operator test, so
                    // an unparsable fallback fails the whole lookup.
                    int price = purchaseGetwayMetadata.getPrice() != null ? purchaseGetwayMetadata.getPrice() : Integer.parseInt(mSkuDetails.getPrice());
                    String introductoryPrice = purchaseGetwayMetadata.getPrice() != null ? purchaseGetwayMetadata.getIntroductoryPrice() : mSkuDetails.getIntroductoryPrice();

                    // MTN maps to the irancell gateway id and every other operator to the mci id;
                    // the first gateway whose id matches wins.
                    if (requestValues.getOperator() == Operator.MTN) {
                        if (Zenvadex.GatewayEnum.irancell.getId() == purchaseGetwayMetadata.getPayment_gateway().getId()) {
                            mResponseValue = new ResponseValue(new SonGetPrice(new GetPrice(introductoryPrice, price)));
                            break;
                        }


                    } else {
                        if (Zenvadex.GatewayEnum.mci.getId() == purchaseGetwayMetadata.getPayment_gateway().getId()) {
                            mResponseValue = new ResponseValue(new SonGetPrice(new GetPrice(introductoryPrice, price)));
                            break;
                        }

                    }


                }


            } else {
                // A null or empty SKU list is reported as code 6 with the lookup's error code
                // appended.
                Log.e(TAG, "not found this SKU" + mGetSKUDetailResponse.getErrorCode());

                SonGetPrice sonGetPrice = new SonGetPrice(null);
                sonGetPrice.setErrorCode(6);
                sonGetPrice.setErrorDetail("خطا در دریافت اطلاعات محصول SKU را بررسی کنید. کد:" + mGetSKUDetailResponse.getErrorCode());
                mResponseValue = new ResponseValue(sonGetPrice);

            }


        } catch (Exception e) {
            // Catches JSON parsing errors, a non-numeric SKU price, a null gateway list and the
            // null lookup result, and reports each as code 6 with a generic detail.
            SonGetPrice sonGetPrice = new SonGetPrice(null);
            sonGetPrice.setErrorCode(6);
            sonGetPrice.setErrorDetail("خطایی رخ داده است.");
            mResponseValue = new ResponseValue(sonGetPrice);
            Log.e(TAG, "failed parsing result", e);
        }


        // Null when the SKU parsed but no gateway matched the operator.
        return mResponseValue;
    }


    public static class RequestValues implements UseCase.RequestValues {

        private final String sku;
        private final String packageName;
        private final Operator operator;


        public RequestValues(String sku, String packageName, Operator operator) {

            this.sku = PreconditionsHelper.checkNotNull(sku, "skus cannot be null!");
            this.packageName = PreconditionsHelper.checkNotNull(packageName, "packageName cannot be null!");
            this.operator = PreconditionsHelper.checkNotNull(operator, "operator cannot be null!");
        }


        public Operator getOperator() {
            return operator;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getSku() {
            return sku;
        }
    }


    public class ResponseValue implements UseCase.ResponseValue {

        private final SonGetPrice price;

        public ResponseValue(SonGetPrice price) {
            // Errors travel inside SonGetPrice as a code and detail, so the wrapped value is
            // required.
            this.price = PreconditionsHelper.checkNotNull(price, "getPrice cannot be null!");

        }

        public SonGetPrice getPrice() {
            return price;
        }

    }

    public static class ResponseError implements UseCase.ResponseError {
        int code;
        String message;

        public ResponseError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}

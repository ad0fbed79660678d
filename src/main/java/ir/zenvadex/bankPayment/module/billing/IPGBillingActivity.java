package ir.zenvadex.bankPayment.module.billing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.zenvadex.Zenvadex;
import ir.zenvadex.bankPayment.R;
import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.basemodule.activity.BaseActivity;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.library.FontChangeCrawler;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.payment.Injection;
import ir.zenvadex.payment.Payment;
import ir.zenvadex.payment.data.model.CreateOrderMetadataResponseModel;
import ir.zenvadex.payment.data.model.SkuDetailResponseModel;
import ir.zenvadex.payment.data.source.PaymentDataSource;
import ir.zenvadex.payment.domain.PaymentVariable;
import ir.zenvadex.payment.domain.usecase.ConfirmOrder;
import ir.zenvadex.payment.domain.usecase.GetPurchasesBySKU;
import ir.zenvadex.user.domain.usecase.GetUserToken;

/**
 * Purchase screen for the bank gateway (Asan Pardakht). It creates the order of the extras' SKU with
 * the signed-in user's token, opens the gateway's page that the order names for the buyer to pay,
 * and confirms the order when the buyer comes back. It ends with RESULT_OK and the purchase in the
 * form of Payment.purchaseResult, or with the failure (RESPONSE_CODE) after showing why.
 */
public class IPGBillingActivity extends BaseActivity {

    private final UseCaseHandler useCaseHandler = Injection.provideUseCaseHandler();
    private TextView productText, priceText, messageText;
    private String orderId;
    /** True while the gateway's page is open: the buyer's return confirms the order. */
    private boolean paying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The name is set before super.onCreate, where BaseActivity runs.
        this.setName("IPGBillingActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zenvadex_activity_ipg_billing);
        productText = findViewById(R.id.product_text);
        priceText = findViewById(R.id.price_text);
        messageText = findViewById(R.id.message_text);
        findViewById(R.id.accept_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new FontChangeCrawler(getAssets(), ir.zenvadex.Config.getInstance().getFont()).replaceFonts((ViewGroup) findViewById(R.id.container_layout));
        messageText.setText(R.string.zenvadex_ipg_order);
        useCaseHandler.execute(Injection.provideCheckClientAccess(this), new CheckClientAccess.RequestValues(),
                new UseCase.UseCaseCallback<CheckClientAccess.ResponseValue, CheckClientAccess.ResponseError>() {
                    @Override
                    public void onSuccess(CheckClientAccess.ResponseValue response) {
                        createOrder();
                    }

                    @Override
                    public void onError(CheckClientAccess.ResponseError error) {
                        failed(error.getMessage());
                    }
                });
    }

    private void createOrder() {
        String userToken = useCaseHandler.executeSync(Injection.provideGetUserToken(this), new GetUserToken.RequestValues()).getUserToken();
        Injection.providePaymentsRepository(this).createOrder(getIntent().getStringExtra("SKU"), getIntent().getStringExtra("DeveloperPayload"),
                getIntent().getStringExtra("phone"), Zenvadex.GatewayEnum.asanPardakht.getId(), userToken, new PaymentDataSource.CreateIPGOrderCallback() {
                    @Override
                    public void callBack(int id, String redirectUrl, SkuDetailResponseModel sku, CreateOrderMetadataResponseModel order) {
                        orderId = String.valueOf(id);
                        if (sku != null) {
                            productText.setText(sku.getTitle());
                            priceText.setText(getString(R.string.zenvadex_billing_currency) + " " + sku.getPrice());
                        }
                        messageText.setText(R.string.zenvadex_ipg_pay);
                        paying = true;
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)));
                    }

                    @Override
                    public void onFailure(ErrorModel errorModel) {
                        failed(errorModel.getDetail());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paying) {
            paying = false;
            confirmOrder();
        }
    }

    private void confirmOrder() {
        messageText.setText(R.string.zenvadex_ipg_confirm);
        final String type = getIntent().getStringExtra("SKUType");
        useCaseHandler.execute(Injection.provideConfirmOrder(this), new ConfirmOrder.RequestValues(orderId, null, type, getIntent().getStringExtra("SKU")),
                new UseCase.UseCaseCallback<ConfirmOrder.ResponseValue, ConfirmOrder.ResponseError>() {
                    @Override
                    public void onSuccess(final ConfirmOrder.ResponseValue paid) {
                        useCaseHandler.execute(Injection.provideGetPurchasesBySKU(IPGBillingActivity.this),
                                new GetPurchasesBySKU.RequestValues(getIntent().getStringExtra("SKU"), PaymentVariable.SKUTypeEnum.get(type)),
                                new UseCase.UseCaseCallback<GetPurchasesBySKU.ResponseValue, GetPurchasesBySKU.ResponseError>() {
                                    @Override
                                    public void onSuccess(GetPurchasesBySKU.ResponseValue response) {
                                        if (response.getSKUDetail().getPurchase() == null) {
                                            failed(getString(R.string.zenvadex_httpResponse_invalid_not_found_or_consume_purchase));
                                            return;
                                        }
                                        setResult(Activity.RESULT_OK, Payment.purchaseResult(response.getSKUDetail(), paid.getUser_token()));
                                        messageText.setText(R.string.zenvadex_billing_success);
                                    }

                                    @Override
                                    public void onError(GetPurchasesBySKU.ResponseError error) {
                                        failed(error.getMessage());
                                    }
                                });
                    }

                    @Override
                    public void onError(ConfirmOrder.ResponseError error) {
                        failed(error.getMessage());
                    }
                });
    }

    /**
     * The purchase was not made: the message says why, and the screen's result is the failure.
     */
    private void failed(String message) {
        messageText.setText(message);
        setResult(Activity.RESULT_CANCELED, new Intent().putExtra(PaymentVariable.RESPONSE_CODE, PaymentVariable.RESPONSE_RESULT_ERROR));
    }
}

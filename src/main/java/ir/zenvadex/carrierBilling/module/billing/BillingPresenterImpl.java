package ir.zenvadex.carrierBilling.module.billing;

import android.app.Activity;

import com.android.billingclient.util.IabHelper;
import com.android.billingclient.util.IabResult;
import com.android.billingclient.util.Purchase;

import ir.zenvadex.Zenvadex;
import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.carrierBilling.R;
import ir.zenvadex.carrierBilling.domain.model.CharkhonePurchase;
import ir.zenvadex.carrierBilling.domain.usecase.CreateValidOtp;
import ir.zenvadex.carrierBilling.domain.usecase.GetValidOtp;
import ir.zenvadex.carrierBilling.domain.usecase.PurchaseConfirmCharkhoone;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.helper.StringHelper;
import ir.zenvadex.helper.TimeHelper;
import ir.zenvadex.module.warning.module.dialog.ConfirmDialog;
import ir.zenvadex.payment.Config;
import ir.zenvadex.payment.Payment;
import ir.zenvadex.payment.domain.PaymentVariable;
import ir.zenvadex.payment.domain.model.SKUDetail;
import ir.zenvadex.payment.domain.model.SKUGateway;
import ir.zenvadex.payment.domain.usecase.CheckHasPurchase;
import ir.zenvadex.payment.domain.usecase.ConfirmOrder;
import ir.zenvadex.payment.domain.usecase.CreateOrder;
import ir.zenvadex.payment.domain.usecase.FactorEmail;
import ir.zenvadex.payment.domain.usecase.GetPurchasesBySKU;
import ir.zenvadex.user.domain.model.SonUserInfo;
import ir.zenvadex.user.domain.usecase.CheckLogin;
import ir.zenvadex.user.domain.usecase.ConfirmResume;
import ir.zenvadex.user.domain.usecase.GetUserInfo;
import ir.zenvadex.user.domain.usecase.RegisterResume;
import ir.zenvadex.user.domain.usecase.UpdateUserInfo;
import ir.zenvadex.user.domain.usecase.UserCreateValidOtp;
import ir.zenvadex.user.domain.usecase.UserGetValidOtp;

import org.json.JSONException;

/**
 * Carrier billing of the screen's SKU: loads the product, takes the buyer's number (the signed-in
 * user's by default), picks the operator's gateway by the number's pattern, creates the order (the
 * operator texts a code) and confirms it with the code; a new code may be asked for once the
 * timer ends. A number that already owns the SKU signs in with a code instead and gets it back.
 * Irancell goes through the Charkhoone SDK when that is set up. The screen ends with RESULT_OK
 * and the purchase (INAPP_PURCHASE_DATA, INAPP_DATA_SIGNATURE, INAPP_DATA_USER_TOKEN), or
 * cancelled.
 */
public class BillingPresenterImpl implements BillingPresenter {

    static final String TAG = "BillingPresenterImpl";
    /** Seconds an order's code stays valid (GetValidOtp) and a sign-in code (UserGetValidOtp). */
    private static final int PAY_CODE_SECONDS = 300;
    private static final int LOGIN_CODE_SECONDS = 60;

    private final CarrierBillingView view;
    private final UseCaseHandler useCaseHandler;
    private final CheckLogin checkLogin;
    private final CreateOrder createOrder;
    private final ConfirmOrder confirmOrderCharkhoone;
    private final PurchaseConfirmCharkhoone purchaseConfirmCharkhoone;
    private final ConfirmOrder confirmOrder;
    private final RegisterResume registerResume;
    private final ConfirmResume confirmResume;
    private final CheckHasPurchase checkHasPurchase;
    private final UpdateUserInfo updateUserInfo;
    private final FactorEmail factorEmail;
    private final GetPurchasesBySKU getPurchasesBySKU;
    private final GetUserInfo getUserInfo;
    private final GetValidOtp getValidOtp;
    private final CreateValidOtp createValidOtp;
    private final UserGetValidOtp userGetValidOtp;
    private final UserCreateValidOtp userCreateValidOtp;

    private BillingContract$StateEnum state = BillingContract$StateEnum.init_info;
    private SKUDetail skuDetail;
    private SKUGateway gateway;
    private String phone;
    /** The order (pay_otp) or the sign-in transaction (login_otp) that the typed code confirms. */
    private String codeFor;
    private String input = "";

    public BillingPresenterImpl(CarrierBillingView view, UseCaseHandler useCaseHandler, CheckLogin checkLogin,
                                CreateOrder createOrder, ConfirmOrder confirmOrderCharkhoone,
                                PurchaseConfirmCharkhoone purchaseConfirmCharkhoone, ConfirmOrder confirmOrder,
                                RegisterResume registerResume, ConfirmResume confirmResume, CheckHasPurchase checkHasPurchase,
                                UpdateUserInfo updateUserInfo, FactorEmail factorEmail, GetPurchasesBySKU getPurchasesBySKU,
                                GetUserInfo getUserInfo, GetValidOtp getValidOtp, CreateValidOtp createValidOtp,
                                UserGetValidOtp userGetValidOtp, UserCreateValidOtp userCreateValidOtp) {
        this.view = view;
        this.useCaseHandler = useCaseHandler;
        this.checkLogin = checkLogin;
        this.createOrder = createOrder;
        this.confirmOrderCharkhoone = confirmOrderCharkhoone;
        this.purchaseConfirmCharkhoone = purchaseConfirmCharkhoone;
        this.confirmOrder = confirmOrder;
        this.registerResume = registerResume;
        this.confirmResume = confirmResume;
        this.checkHasPurchase = checkHasPurchase;
        this.updateUserInfo = updateUserInfo;
        this.factorEmail = factorEmail;
        this.getPurchasesBySKU = getPurchasesBySKU;
        this.getUserInfo = getUserInfo;
        this.getValidOtp = getValidOtp;
        this.createValidOtp = createValidOtp;
        this.userGetValidOtp = userGetValidOtp;
        this.userCreateValidOtp = userCreateValidOtp;
    }

    @Override
    public void onInitialize() {
        view.setPriceVisible(false);
        view.setAcceptLoadingText(text(R.string.zenvadex_billing_close));
        view.setAcceptLoadingEnabled(true);
        loadProduct();
    }

    /**
     * Nothing to refresh: the screen's state lives here while it is open.
     */
    @Override
    public void onStart() {
    }

    private void loadProduct() {
        state = BillingContract$StateEnum.get_info;
        view.setRetryVisible(false);
        view.showLoadingError(null);
        view.showLoading(true);
        view.setLoadingVisible(true);
        useCaseHandler.execute(getPurchasesBySKU, new GetPurchasesBySKU.RequestValues(view.getSku(), view.getType()),
                new UseCase.UseCaseCallback<GetPurchasesBySKU.ResponseValue, GetPurchasesBySKU.ResponseError>() {
                    @Override
                    public void onSuccess(GetPurchasesBySKU.ResponseValue response) {
                        skuDetail = response.getSKUDetail();
                        showPrice(skuDetail.getPrice());
                        if (skuDetail.getPurchase() != null) {
                            done(skuDetail, signedInUser().getUserToken(), true);
                            return;
                        }
                        String number = StringHelper.getValidMobileNumber(view.getPhone(), true);
                        if (number == null && useCaseHandler.executeSync(checkLogin, new CheckLogin.RequestValues()).isLogin()) {
                            number = StringHelper.getValidMobileNumber(signedInUser().getUserInfo().getPhoneNumber(), true);
                        }
                        if (number == null) {
                            showNumber(null);
                            return;
                        }
                        final String given = number;
                        view.confirmWithNumber(new ConfirmDialog.OnResaultListener() {
                            @Override
                            public void onCancel() {
                                showNumber(given);
                            }

                            @Override
                            public void onAccept() {
                                startPayment(given);
                            }
                        });
                    }

                    @Override
                    public void onError(GetPurchasesBySKU.ResponseError error) {
                        state = BillingContract$StateEnum.fail;
                        view.setLoadingVisible(false);
                        view.showErrorIcon();
                        view.setRetryVisible(true);
                        view.setAcceptLoadingEnabled(true);
                        view.showLoadingError(error.getMessage());
                    }
                });
    }

    private void showPrice(Integer price) {
        view.setProductInfo(skuDetail.getTitle(), skuDetail.getApplication_title(), skuDetail.getType(), skuDetail.getRenewable(),
                String.valueOf(price), text(R.string.zenvadex_billing_currency));
        view.setPriceVisible(true);
    }

    private void showNumber(String number) {
        state = BillingContract$StateEnum.number;
        view.stopTimer();
        view.setResendEnabled(false);
        view.setNumberLink(false, null);
        view.setInputMaxLength(11);
        view.setInputPlaceholder("09xxxxxxxxx");
        view.setInputText(number == null ? "" : number);
        view.setInputHintText(text(R.string.zenvadex_billing_number_hint));
        view.setAcceptText(text(R.string.zenvadex_billing_continue));
        showDialog();
    }

    /**
     * The operator's gateway of the number; a number that already owns the SKU signs in instead.
     */
    private void startPayment(String number) {
        phone = number;
        gateway = null;
        if (skuDetail.getPaymentGateways() != null) {
            for (SKUGateway candidate : skuDetail.getPaymentGateways()) {
                if (candidate.getPhonePattern() != null && StringHelper.isMatch(number, candidate.getPhonePattern())) {
                    gateway = candidate;
                    break;
                }
            }
        }
        if (gateway == null) {
            showNumber(number);
            view.showErrorMessage(R.string.zenvadex_httpResponse_invalid_number);
            return;
        }
        if (gateway.getPrice() != null) {
            showPrice(gateway.getPrice());
        }
        view.setNumberLink(view.isPhoneEditable(), number);
        view.setAcceptLoading(true);
        useCaseHandler.execute(checkHasPurchase, new CheckHasPurchase.RequestValues(view.getSku(), number, gateway.getIdentifier().getId()),
                new UseCase.UseCaseCallback<CheckHasPurchase.ResponseValue, CheckHasPurchase.ResponseError>() {
                    @Override
                    public void onSuccess(CheckHasPurchase.ResponseValue response) {
                        if (response.isPurchaseExists()) {
                            signIn();
                        } else if (gateway.getIdentifier() == Zenvadex.GatewayEnum.irancell && Config.getInstance().isCharkhooneInit()) {
                            payWithCharkhoone();
                        } else {
                            pay();
                        }
                    }

                    @Override
                    public void onError(CheckHasPurchase.ResponseError error) {
                        refused(error.getMessage());
                    }
                });
    }

    /**
     * The order whose code is still valid for this number, or a new one.
     */
    private void pay() {
        GetValidOtp.ResponseValue valid = (GetValidOtp.ResponseValue) useCaseHandler.executeSync(getValidOtp,
                new GetValidOtp.RequestValues(view.getSku(), phone));
        if (valid.isValid() && valid.getGateWay() == gateway.getIdentifier().getId()) {
            codeFor = valid.getOrderId();
            showCode(BillingContract$StateEnum.pay_otp, PAY_CODE_SECONDS - (int) (TimeHelper.getCurrentTimeStamp() - valid.getCreateAt()));
        } else {
            orderCode();
        }
    }

    private void orderCode() {
        view.setAcceptLoading(true);
        useCaseHandler.execute(createOrder, new CreateOrder.RequestValues(view.getSku(), view.getDeveloperPayload(), phone,
                        gateway.getIdentifier().getId()),
                new UseCase.UseCaseCallback<CreateOrder.ResponseValue, CreateOrder.ResponseError>() {
                    @Override
                    public void onSuccess(CreateOrder.ResponseValue response) {
                        codeFor = response.getOrderId();
                        showCode(BillingContract$StateEnum.pay_otp, PAY_CODE_SECONDS);
                    }

                    @Override
                    public void onError(CreateOrder.ResponseError error) {
                        refused(error.getMessage());
                    }
                });
    }

    /**
     * The SKU is this number's already: a sign-in code (or the one still valid) proves the number.
     */
    private void signIn() {
        UserGetValidOtp.ResponseValue valid = useCaseHandler.executeSync(userGetValidOtp, new UserGetValidOtp.RequestValues(phone, view.getSku()));
        if (valid.isValid()) {
            codeFor = valid.getTransactionId();
            showCode(BillingContract$StateEnum.login_otp, LOGIN_CODE_SECONDS - (int) (TimeHelper.getCurrentTimeStamp() - valid.getCreateAt()));
            return;
        }
        view.setAcceptLoading(true);
        useCaseHandler.execute(registerResume, new RegisterResume.RequestValues(phone, view.getSku()),
                new UseCase.UseCaseCallback<RegisterResume.ResponseValue, RegisterResume.ResponseError>() {
                    @Override
                    public void onSuccess(RegisterResume.ResponseValue response) {
                        codeFor = response.getTransactionId();
                        showCode(BillingContract$StateEnum.login_otp, LOGIN_CODE_SECONDS);
                    }

                    @Override
                    public void onError(RegisterResume.ResponseError error) {
                        refused(error.getMessage());
                    }
                });
    }

    private void payWithCharkhoone() {
        state = BillingContract$StateEnum.charkhoone;
        String itemType = view.getType() == null ? PaymentVariable.ITEM_TYPE_SUBS : view.getType().getStringValue();
        view.startPurchase(view.getSku(), itemType, phone, view.getDeveloperPayload(), new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                if (!result.isSuccess()) {
                    refused(result.getMessage());
                    return;
                }
                state = BillingContract$StateEnum.charkhooneConfirm;
                try {
                    CharkhonePurchase charkhonePurchase = new CharkhonePurchase(purchase.getItemType(), purchase.getOriginalJson(), purchase.getSignature());
                    useCaseHandler.execute(purchaseConfirmCharkhoone, new PurchaseConfirmCharkhoone.RequestValues(view.getSku(),
                                    gateway.getIdentifier().getId(), charkhonePurchase),
                            new UseCase.UseCaseCallback<PurchaseConfirmCharkhoone.ResponseValue, PurchaseConfirmCharkhoone.ResponseError>() {
                                @Override
                                public void onSuccess(PurchaseConfirmCharkhoone.ResponseValue response) {
                                    paid(response.getUserToken());
                                }

                                @Override
                                public void onError(PurchaseConfirmCharkhoone.ResponseError error) {
                                    refused(error.getMessage());
                                }
                            });
                } catch (JSONException e) {
                    DebugHelper.e(TAG, e);
                    refused(e.getMessage());
                }
            }
        });
    }

    private void showCode(BillingContract$StateEnum codeState, int seconds) {
        state = codeState;
        boolean pay = codeState == BillingContract$StateEnum.pay_otp;
        view.setAcceptLoading(false);
        view.setInputMaxLength(pay && gateway.getOtpLength() != null ? gateway.getOtpLength() : 4);
        view.setInputPlaceholder("");
        view.setInputText("");
        view.setInputHintText(view.getActivity().getString(pay ? R.string.zenvadex_billing_code_hint : R.string.zenvadex_billing_login_hint, phone));
        view.setAcceptText(text(pay ? R.string.zenvadex_billing_pay : R.string.zenvadex_billing_login));
        view.startTimer(seconds);
        showDialog();
    }

    private void showDialog() {
        view.clearError();
        view.setRetryVisible(false);
        view.setAcceptLoadingEnabled(false);
        view.setInputEnabled(true);
        view.showLoading(false);
        view.setLoadingVisible(false);
        view.setDialogVisible(true);
        view.showKeyboard();
    }

    @Override
    public void onInputChanged(String text) {
        input = text;
        view.clearError();
        if (state == BillingContract$StateEnum.number) {
            view.enableAccept(StringHelper.getValidMobileNumber(text, true) != null);
        } else {
            view.enableAccept(text.length() > 0);
        }
    }

    @Override
    public void onAcceptClicked() {
        if (state == BillingContract$StateEnum.number) {
            startPayment(StringHelper.getValidMobileNumber(input, true));
        } else if (state == BillingContract$StateEnum.pay_otp) {
            view.setAcceptLoading(true);
            useCaseHandler.execute(gateway.getIdentifier() == Zenvadex.GatewayEnum.irancell ? confirmOrderCharkhoone : confirmOrder,
                    new ConfirmOrder.RequestValues(codeFor, input, view.getType() == null ? null : view.getType().getStringValue(), view.getSku()),
                    new UseCase.UseCaseCallback<ConfirmOrder.ResponseValue, ConfirmOrder.ResponseError>() {
                        @Override
                        public void onSuccess(ConfirmOrder.ResponseValue response) {
                            paid(response.getUser_token());
                        }

                        @Override
                        public void onError(ConfirmOrder.ResponseError error) {
                            refused(error.getMessage());
                            view.blinkInputLayout();
                        }
                    });
        } else if (state == BillingContract$StateEnum.login_otp) {
            view.setAcceptLoading(true);
            useCaseHandler.execute(confirmResume, new ConfirmResume.RequestValues(codeFor, input, phone),
                    new UseCase.UseCaseCallback<ConfirmResume.ResponseValue, ConfirmResume.ResponseError>() {
                        @Override
                        public void onSuccess(ConfirmResume.ResponseValue response) {
                            paid(response.getToken());
                        }

                        @Override
                        public void onError(ConfirmResume.ResponseError error) {
                            refused(error.getMessage());
                            view.blinkInputLayout();
                        }
                    });
        }
    }

    /**
     * Signs the buyer in with the user token that the payment gave, then reads the bought purchase.
     */
    private void paid(final String userToken) {
        view.stopTimer();
        view.setInputEnabled(false);
        useCaseHandler.execute(getUserInfo, new GetUserInfo.RequestValues(userToken),
                new UseCase.UseCaseCallback<GetUserInfo.ResponseValue, GetUserInfo.ResponseError>() {
                    @Override
                    public void onSuccess(GetUserInfo.ResponseValue response) {
                        readPurchase(response.getUserInfo().getUserToken());
                    }

                    @Override
                    public void onError(GetUserInfo.ResponseError error) {
                        readPurchase(userToken);
                    }
                });
    }

    private void readPurchase(final String userToken) {
        useCaseHandler.execute(getPurchasesBySKU, new GetPurchasesBySKU.RequestValues(view.getSku(), view.getType()),
                new UseCase.UseCaseCallback<GetPurchasesBySKU.ResponseValue, GetPurchasesBySKU.ResponseError>() {
                    @Override
                    public void onSuccess(GetPurchasesBySKU.ResponseValue response) {
                        if (response.getSKUDetail().getPurchase() == null) {
                            refused(text(R.string.zenvadex_httpResponse_invalid_not_found_or_consume_purchase));
                        } else {
                            done(response.getSKUDetail(), userToken, false);
                        }
                    }

                    @Override
                    public void onError(GetPurchasesBySKU.ResponseError error) {
                        refused(error.getMessage());
                    }
                });
    }

    /**
     * The SKU is the user's: the screen's result carries the purchase, and the panel says so.
     */
    private void done(SKUDetail owned, String userToken, boolean ownedBefore) {
        state = BillingContract$StateEnum.pay_success;
        view.getActivity().setResult(Activity.RESULT_OK, Payment.purchaseResult(owned, userToken));
        if (ownedBefore) {
            view.showOwnerIcon();
        } else {
            view.showSuccessIcon();
        }
        view.setDialogVisible(false);
        view.showLoading(true);
        view.setLoadingVisible(false);
        view.setRetryVisible(true);
        view.setAcceptLoadingEnabled(true);
        view.showLoadingErrorRes(ownedBefore ? R.string.zenvadex_billing_owned : R.string.zenvadex_billing_success);
    }

    private void refused(String message) {
        view.setAcceptLoading(false);
        view.enableAccept(true);
        view.showErrorMessage(message);
    }

    /**
     * A code that arrived by SMS is typed in and sent.
     */
    public void onSmsCodeReceived(String code) {
        if (state == BillingContract$StateEnum.pay_otp || state == BillingContract$StateEnum.login_otp) {
            view.setInputText(code);
            input = code;
            onAcceptClicked();
        }
    }

    public void onTimerFinished() {
        if (state == BillingContract$StateEnum.pay_otp || state == BillingContract$StateEnum.login_otp) {
            view.setResendEnabled(true);
        }
    }

    @Override
    public void onResendClicked() {
        view.clearError();
        if (state == BillingContract$StateEnum.pay_otp) {
            orderCode();
        } else if (state == BillingContract$StateEnum.login_otp) {
            signIn();
        }
    }

    @Override
    public void onNumberClicked() {
        if (view.isPhoneEditable()) {
            showNumber(phone);
        }
    }

    @Override
    public void onRetryClicked() {
        if (state == BillingContract$StateEnum.fail) {
            loadProduct();
        }
    }

    @Override
    public void onCloseClicked() {
        view.finishWithAnimation();
    }

    /**
     * Leaving before the purchase is done asks first.
     */
    @Override
    public boolean onBackPressed() {
        if (state == BillingContract$StateEnum.pay_success || state == BillingContract$StateEnum.fail) {
            view.finishWithAnimation();
            return true;
        }
        view.confirmCancel(new ConfirmDialog.OnResaultListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onAccept() {
                view.finishWithAnimation();
            }
        });
        return true;
    }

    @Override
    public boolean finish() {
        view.stopTimer();
        return true;
    }

    private SonUserInfo signedInUser() {
        return useCaseHandler.executeSync(getUserInfo, new GetUserInfo.RequestValues(true)).getUserInfo();
    }

    private String text(int resource) {
        return view.getActivity().getString(resource);
    }
}

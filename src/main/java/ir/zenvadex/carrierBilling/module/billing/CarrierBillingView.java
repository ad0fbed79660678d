package ir.zenvadex.carrierBilling.module.billing;

import android.app.Activity;

import com.android.billingclient.util.IabHelper;

import ir.zenvadex.module.warning.module.dialog.ConfirmDialog;
import ir.zenvadex.payment.domain.PaymentVariable;

/**
 * What the carrier billing presenter asks of its screen: the launch extras, the dialog's parts
 * (product, price, number, code input, timer, accept button), the loading panel and the
 * Charkhoone purchase. Every call may come from any thread.
 */
public interface CarrierBillingView {

    void blinkInputLayout();

    void clearError();

    void startTimer(int seconds);

    void setResendEnabled(boolean value);

    void enableAccept(boolean value);

    void setRetryVisible(boolean value);

    void finish();

    void setPriceVisible(boolean value);

    String getDeveloperPayload();

    String getPackageName();

    String getSku();

    PaymentVariable.SKUTypeEnum getType();

    void setDialogVisible(boolean value);

    void showSuccessIcon();

    void showLoading(boolean value);

    void startPurchase(String SKU, String itemType, String phone, String developerPayload, IabHelper.OnIabPurchaseFinishedListener finishedListener);

    void confirmCancel(ConfirmDialog.OnResaultListener listener);

    void setLoadingVisible(boolean value);

    void showErrorMessage(String text);

    void showLoadingError(String message);

    void showOwnerIcon();

    void showLoadingErrorRes(int value);

    void stopTimer();

    String getPhone();

    void showErrorIcon();

    void setInputPlaceholder(String text);

    void confirmWithNumber(ConfirmDialog.OnResaultListener listener);

    void showKeyboard();

    void setInputText(String text);

    void setAcceptLoading(boolean value);

    void setAcceptText(String text);

    void setProductInfo(String productName, String appName, PaymentVariable.SKUTypeEnum skuType, Boolean autoRenew, String orderPrice, String priceCurrency);

    void setInputMaxLength(int value);

    void setInputHintText(String value);

    void setInputEnabled(boolean value);

    void showErrorMessage(int resourceId);

    void setNumberLink(boolean clickable, String value);

    void finishWithAnimation();

    void setAcceptLoadingText(String text);

    void setAcceptLoadingEnabled(boolean value);

    boolean isPhoneEditable();

    Activity getActivity();
}

/*
 * Makes sure the app holds an unexpired client token and an installation UUID before other work
 * goes on. executeUseCase answers at once when the stored state is complete. Otherwise one caller
 * at a time fetches a token if needed with executeClientToken and then registers the installation
 * with execute. Callers that arrive while that request runs register a receiver and get the same
 * outcome from a package-scoped broadcast. executeUseCaseSync drives the asynchronous path through
 * UseCaseHandler and blocks on waitObject until a callback stores the result.
 */
package ir.zenvadex.module.client.domain.usecase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.UUID;

import ir.zenvadex.Config;
import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.base.baseprovider.remote.ErrorHandler;
import ir.zenvadex.data.model.InstallationRequestModel;
import ir.zenvadex.data.source.ClientDataSource;
import ir.zenvadex.data.source.ClientRepository;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.helper.StringHelper;
import ir.zenvadex.helper.TimeHelper;

public class CheckClientAccess extends UseCase<CheckClientAccess.RequestValues, CheckClientAccess.ResponseValue, CheckClientAccess.ResponseError> {
    private static final String TAG = CheckClientAccess.class.getSimpleName();
    private final ClientRepository mClientRepository;
    /**
     * Static, so it is shared by every instance in the process. Set before the first network call
     * and cleared when the request ends. It is read and written under the class lock, together
     * with the receiver's registration and the result's broadcast, so a waiting caller registers
     * either before the broadcast or after inProgress is cleared.
     */
    private static boolean inProgress = false;
    /**
     * Always refers to this same instance, set in the constructor; executeUseCaseSync passes it to
     * UseCaseHandler.execute.
     */
    private CheckClientAccess checkClientAccess;
    /**
     * Written by the callbacks in executeUseCaseSync and returned once the wait ends; a failure is
     * wrapped as a ResponseValue with success false and the ResponseError attached.
     */
    private CheckClientAccess.ResponseValue result;

    /**
     * Set by releaseWait under waitObject, so a callback that fires before executeUseCaseSync
     * reaches wait() makes it skip the wait rather than block with no notify left to come.
     */
    private boolean dontWaitExecuteSync = false;
    private final Object waitObject = new Object();

    public CheckClientAccess(ClientRepository clientRepository) {
        mClientRepository = PreconditionsHelper.checkNotNull(clientRepository, "clientRepository cannot be null!");
        checkClientAccess = this;
    }

    /**
     * Sets the flag and notifies while holding waitObject, the lock executeUseCaseSync holds when
     * it checks the flag, so the release takes effect whether it lands before or after the wait
     * begins.
     */
    private void releaseWait() {
        synchronized (waitObject) {
            dontWaitExecuteSync = true;
            waitObject.notify();

            DebugHelper.d(TAG, "TestCheckClientAccessSync releaseWait");
        }
    }

    /**
     * Extra keys for the result broadcast: sendFail and sendSuccess write them, and the receiver
     * in executeUseCase reads them.
     */
    private final static String CheckClientAccessSuccess = "CheckClientAccessSuccess";
    private final static String CheckClientAccessErrorCode = "CheckClientAccessErrorCode";
    private final static String CheckClientAccessErrorMessage = "CheckClientAccessErrorMessage";
    private final static String CheckClientAccessToken = "CheckClientAccessToken";
    /**
     * Generated once when the class loads and shared by every instance; the receiver ignores any
     * broadcast whose token extra differs, so it only acts on results sent by this class in the
     * same process.
     */
    private final static String broadcastToken = UUID.randomUUID().toString();
    private final String CheckClientAccessBroadcastName = Config.getInstance().getApplicationPackageName() + ".ZenvadexCheckClientAccessBroadcast";

    /**
     * When error is null, only the token and a false success flag are sent, and the receiver then
     * reports code -1 with a null message.
     */
    private void sendFail(ErrorModel error) {
        Intent intent = new Intent(CheckClientAccessBroadcastName);
        // Restricting the intent to this app's package keeps the result from being delivered to
        // receivers in other apps.
        intent.setPackage(Config.getInstance().getContext().getPackageName());
        intent.putExtra(CheckClientAccessToken, broadcastToken);
        intent.putExtra(CheckClientAccessSuccess, false);
        if (error != null) {
            intent.putExtra(CheckClientAccessErrorCode, error.getCode());
            intent.putExtra(CheckClientAccessErrorMessage, error.getDetail());
        }
        Config.getInstance().getContext().sendBroadcast(intent);
        DebugHelper.d(TAG, "sendFail");
    }

    private void sendSuccess() {
        Intent intent = new Intent(CheckClientAccessBroadcastName);
        intent.setPackage(Config.getInstance().getContext().getPackageName());
        intent.putExtra(CheckClientAccessToken, broadcastToken);
        intent.putExtra(CheckClientAccessSuccess, true);
        Config.getInstance().getContext().sendBroadcast(intent);
        DebugHelper.d(TAG, "sendSuccess");
    }

    /**
     * Second step: registers the installation. On success it stores the running app version and
     * the returned UUID, which together with the token let the fast path in executeUseCase pass on
     * the next call.
     */
    protected void execute(final RequestValues checkClientAccess) {
        InstallationRequestModel requestInfo = mClientRepository.getInstallationInfo();
        mClientRepository.newInstallation(requestInfo, new ClientDataSource.NewInstallationCallback() {
            @Override
            public void callBack(String uuid) {
                mClientRepository.setLastVersion(Config.getInstance().getApplicationVersion());
                mClientRepository.setUUID(uuid);
                // Clearing inProgress and broadcasting inside one class-locked block means any
                // caller that saw inProgress true has already registered its receiver before this
                // broadcast goes out; the use case's own callback is called only after the lock is
                // released.
                synchronized (CheckClientAccess.class) {
                    inProgress = false;
                    sendSuccess();
                }
                DebugHelper.d(TAG, "uuid success new uuid");
                getUseCaseCallback().onSuccess(new ResponseValue(true, null));
            }

            @Override
            public void onFailure(ErrorModel errorModel) {
                synchronized (CheckClientAccess.class) {
                    inProgress = false;
                    sendFail(errorModel);
                }
                DebugHelper.d(TAG, "uuid fail new uuid");
                getUseCaseCallback().onError(new ResponseError(errorModel.getCode(), errorModel.getDetail()));
            }

        });
    }

    /**
     * First step when the token is missing, expired or from another app version. It sends a Basic
     * header, the base64 of clientId:clientSecret, with the APK hash code as type. On success it
     * stores the Bearer token and its expiry and then runs execute, so the installation call uses
     * the fresh token.
     */
    protected void executeClientToken(final RequestValues checkClientAccess) {
        String clientId = Config.getInstance().getClientId();
        DebugHelper.d("Basic clientId", clientId);
        String clientSecret = Config.getInstance().getClientSecret();
        String authorHeader = "Basic " + StringHelper.base64(clientId + ":" + clientSecret);
        String type = mClientRepository.getApkHashCode();
        // An exception thrown while getToken is being called ends the request as a failure, using
        // the error from ErrorHandler.mapExceptionError for both the broadcast and the callback.
        try {
            mClientRepository.getToken(authorHeader, type, new ClientDataSource.GetTokenCallback() {
                @Override
                public void callback(String accessToken, String expiredIn, String text, String scope) {
                    String bearerToken = "Bearer " + accessToken;
                    mClientRepository.setClientToken(bearerToken);
                    // expire half an hour before the server-side expiry
                    Long expireZone = TimeHelper.getCurrentTimeStamp() + Long.parseLong(expiredIn) - 1800L;
                    // Example: with expiredIn "3600" at timestamp T the stored expiry is T + 1800,
                    // in the same units that TimeHelper.getCurrentTimeStamp returns.
                    mClientRepository.setClientTokenExpire(expireZone);
                    DebugHelper.d(TAG, "client success new client");
                    execute(checkClientAccess);
                }

                @Override
                public void onFailure(ErrorModel errorModel) {
                    synchronized (CheckClientAccess.class) {
                        inProgress = false;
                        sendFail(errorModel);
                    }
                    DebugHelper.d(TAG, "client fail new client");
                    getUseCaseCallback().onError(new ResponseError(errorModel.getCode(), errorModel.getDetail()));
                }

            });
        } catch (Exception e) {
            DebugHelper.d(TAG, "client exception " + e.getMessage());
            synchronized (CheckClientAccess.class) {
                inProgress = false;
                sendFail(ErrorHandler.mapExceptionError());
            }
            getUseCaseCallback().onError(new ResponseError(ErrorHandler.mapExceptionError().getCode(), ErrorHandler.mapExceptionError().getDetail()));
        }


    }

    @Override
    protected void executeUseCase(final RequestValues checkClientAccess) {


        // Fast path with no lock and no network: all four checks must hold, so a new app version
        // or a missing UUID forces the slow path even when the token is still valid.
        if (mClientRepository.getClientToken() != null &&
                mClientRepository.getClientTokenExpire() > TimeHelper.getCurrentTimeStamp() &&
                mClientRepository.getLastVersion() == Config.getInstance().getApplicationVersion() &&
                mClientRepository.getUUID() != null) {
            DebugHelper.d(TAG, "client  have client and uuid");
            getUseCaseCallback().onSuccess(new ResponseValue(true, null));
            return;
        }

        // The class lock makes checking and setting inProgress atomic across every instance, so
        // only one caller starts network work at a time.
        synchronized (CheckClientAccess.class) {
            if (inProgress) {
                DebugHelper.d(TAG, "in progress");
                // wait for the running request to broadcast its result
                BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        DebugHelper.d(TAG, "onReceive : " + intent.getAction());
                        // Broadcasts carrying a different token are skipped, and the receiver
                        // stays registered for the next one.
                        if (!broadcastToken.equals(intent.getStringExtra(CheckClientAccessToken))) {
                            DebugHelper.d(TAG, "onReceive ignored");
                            return;
                        }
                        // Success is reported only when the flag is present and true; anything
                        // else counts as a failure.
                        if (intent.hasExtra(CheckClientAccessSuccess) && intent.getBooleanExtra(CheckClientAccessSuccess, false)) {
                            DebugHelper.d(TAG, "onReceive onSuccess");
                            getUseCaseCallback().onSuccess(new ResponseValue(true, null));
                        } else {
                            // These defaults are what the caller gets when the failure broadcast
                            // carried no error.
                            int errorCode = -1;
                            String errorMessage = null;
                            if (intent.hasExtra(CheckClientAccessErrorCode)) {
                                errorCode = intent.getIntExtra(CheckClientAccessErrorCode, -1);
                            }
                            if (intent.hasExtra(CheckClientAccessErrorMessage)) {
                                errorMessage = intent.getStringExtra(CheckClientAccessErrorMessage);
                            }
                            DebugHelper.d(TAG, "onReceive onFail");
                            getUseCaseCallback().onError(new ResponseError(errorCode, errorMessage));
                        }
                        // Unregistering after the first matching broadcast gives each waiting
                        // caller exactly one result.
                        Config.getInstance().getContext().unregisterReceiver(this);
                    }
                };
                DebugHelper.d(TAG, "registerReceiver");
                IntentFilter intentFilter = new IntentFilter(CheckClientAccessBroadcastName);
                Config.getInstance().getContext().registerReceiver(broadcastReceiver, intentFilter);
            } else {
                DebugHelper.d(TAG, "new progress");
                // Set before any network call so that callers arriving meanwhile take the waiting
                // branch.
                inProgress = true;

                // Example: token valid, version unchanged, UUID null; the token fetch is skipped
                // and only the installation is registered.
                if (mClientRepository.getClientToken() != null &&
                        mClientRepository.getClientTokenExpire() > TimeHelper.getCurrentTimeStamp() &&
                        mClientRepository.getLastVersion() == Config.getInstance().getApplicationVersion()) {
                    DebugHelper.d(TAG, "client  have client");
                    execute(checkClientAccess);
                    return;
                }
                // Java monitors are reentrant, so the class-locked blocks in the callbacks cannot
                // deadlock if they run on this same thread.
                executeClientToken(checkClientAccess);
            }
        }

    }

    /**
     * Runs the asynchronous flow through UseCaseHandler and blocks the calling thread until
     * onSuccess or onError stores result and calls releaseWait.
     */
    @Override
    protected ResponseValue executeUseCaseSync(CheckClientAccess.RequestValues requestValues) {
        // Reset so that a release left over from an earlier run does not skip this wait.
        dontWaitExecuteSync = false;
        UseCaseHandler.getInstance().execute(checkClientAccess, requestValues, new UseCase.UseCaseCallback<ResponseValue, ResponseError>() {

            @Override
            public void onError(ResponseError error) {
                result = new ResponseValue(false, error);
                DebugHelper.d(TAG, "executeUseCaseSync: onError: " + result);

                releaseWait();
            }

            @Override
            public void onSuccess(ResponseValue responseValue) {
                result = responseValue;
                DebugHelper.d(TAG, "executeUseCaseSync: onSuccess:" + result);
                releaseWait();
            }

        });

        // If the thread is interrupted, the stack trace is printed and whatever result holds at
        // that moment is returned.
        synchronized (waitObject) {
            try {
                DebugHelper.d(TAG, "TestCheckClientAccessSync wait");
                if (!dontWaitExecuteSync) {
                    waitObject.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static class RequestValues implements UseCase.RequestValues {
        public RequestValues() {
        }
    }

    /**
     * The success flag must not be null; the error is set only when executeUseCaseSync wraps a
     * failure.
     */
    public static class ResponseValue implements UseCase.ResponseValue {

        private final Boolean mSuccess;
        private final CheckClientAccess.ResponseError mError;

        public ResponseValue(Boolean success, CheckClientAccess.ResponseError error) {
            mSuccess = PreconditionsHelper.checkNotNull(success, "success cannot be null!");
            mError = error;
        }

        public CheckClientAccess.ResponseError getError() {
            return mError;

        }

        public Boolean isSuccess() {
            return mSuccess;
        }
    }

    /**
     * The code is -1 when a failure broadcast arrives without an error code.
     */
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

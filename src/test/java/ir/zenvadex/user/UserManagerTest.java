package ir.zenvadex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import ir.nordetro.civilservices.R;
import ir.zenvadex.Injection;
import ir.zenvadex.ZenvadexTestApp;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.data.source.ClientRepository;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.user.domain.model.UserInfo;
import ir.zenvadex.user.module.smsRetriever.OTPReceivedCallbackListener;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * SMS-code sign-in as asanPardakht/EnterNumFragment drives UserManager, and the client access
 * check that the application's start runs, against the sign-in stand-in
 * (stubs/server/stub/ZenvadexServer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZenvadexTestApp.class)
public class UserManagerTest {

    private static final String PHONE = "09121234567";

    private Activity activity;
    private UserManager userManager;
    private final AtomicReference<Object> sent = new AtomicReference<>();
    private final AtomicReference<Object> confirmed = new AtomicReference<>();

    @BeforeClass
    public static void startStub() throws Exception {
        stub.Stub.start();
    }

    @Before
    public void listen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        userManager = UserManager.getInstance(activity);
        userManager.setSendOTPCallbackListener(new UserManager.SendOTPCallbackListener() {
            @Override
            public void onSuccess() {
                sent.set("sent");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                sent.set(errorCode);
            }

            @Override
            public void onTimerTick(int secondUntilFinished) {
            }

            @Override
            public void onTimerEnd() {
                sent.set("timer end");
            }
        });
        userManager.setConfirmOTPCallbackListener(new UserManager.ConfirmOTPCallbackListener() {
            @Override
            public void onSuccess(UserInfo userInfo, String userToken) {
                confirmed.set(userInfo);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                confirmed.set(errorCode + " " + errorMessage);
            }
        });
    }

    @Test
    public void codeSignsInAndLogoutSignsOut() throws Exception {
        userManager.sendOTP(PHONE, activity, new OTPReceivedCallbackListener() {
            @Override
            public void onReceived(String otp) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
        assertEquals("sent", await(() -> sent.getAndSet(null)));
        assertTrue(userManager.isTimerRunning());
        userManager.confirmOTP(codeSentTo(PHONE));
        assertEquals(PHONE, ((UserInfo) await(() -> confirmed.getAndSet(null))).getPhoneNumber());
        assertTrue(userManager.isLogin());
        assertFalse(userManager.isTimerRunning());
        assertTrue(userManager.logout());
        assertFalse(userManager.isLogin());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        userManager.sendOTP(PHONE);
        assertEquals("sent", await(() -> sent.getAndSet(null)));
        userManager.confirmOTP(String.format("%04d", (Integer.parseInt(codeSentTo(PHONE)) + 1) % 10000));
        assertEquals("1003 " + activity.getString(R.string.zenvadex_httpResponse_invalid_otp_pin), await(() -> confirmed.getAndSet(null)));
        assertFalse(userManager.isLogin());
    }

    @Test
    public void resendWaitsForTheTimer() throws Exception {
        userManager.sendOTP(PHONE);
        assertEquals("sent", await(() -> sent.getAndSet(null)));
        userManager.sendOTP(PHONE);
        assertEquals(611, sent.getAndSet(null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("timer end", sent.getAndSet(null));
        userManager.sendOTP(PHONE);
        assertEquals("sent", await(() -> sent.getAndSet(null)));
    }

    @Test
    public void startGetsClientAccess() throws Exception {
        ClientRepository client = new ClientRepository(activity.getApplicationContext());
        await(client::getUUID);
        assertTrue(client.getClientToken().startsWith("Bearer c-"));
    }

    @Test
    public void clientTokenTheServerRefusesIsReplaced() throws Exception {
        ClientRepository client = new ClientRepository(activity.getApplicationContext());
        await(client::getUUID);
        client.setClientToken("Bearer c-unknown");
        userManager.sendOTP(PHONE);
        assertEquals(1007, await(() -> sent.getAndSet(null)));
        assertNull(client.getClientToken());
        userManager.sendOTP(PHONE);
        assertEquals("sent", await(() -> sent.getAndSet(null)));
    }

    @Test
    public void eachSyncClientAccessCheckWaitsForItsOwnRequest() throws Exception {
        ClientRepository client = new ClientRepository(activity.getApplicationContext());
        await(client::getUUID);
        CheckClientAccess check = Injection.provideCheckClientAccess(activity);
        ExecutorService worker = Executors.newSingleThreadExecutor();
        for (int run = 0; run < 2; run++) {
            client.setClientToken(null);
            Future<CheckClientAccess.ResponseValue> result = worker.submit(
                    () -> UseCaseHandler.getInstance().executeSync(check, new CheckClientAccess.RequestValues()));
            assertTrue(await(() -> result.isDone() ? result : null).get().isSuccess());
            assertTrue(client.getClientToken().startsWith("Bearer c-"));
        }
        worker.shutdown();
    }

    private static String codeSentTo(String phone) throws Exception {
        try (InputStream in = new URL("https://api.zenvadex.ir/stub/otp?phone_number=" + phone).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("\\D", "");
        }
    }

    /** The first non-null value, running what was posted to the main thread meanwhile. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        for (T v = value.get(); ; v = value.get()) {
            if (v != null) {
                return v;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("nothing within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

package ir.nordetro.civilservices;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.home.karmandHomeFragment;
import ir.zenvadex.user.UserManager;
import ir.zenvadex.user.domain.model.UserInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the app's tests share: waiting for work that the main looper, the network or other threads
 * finish, and the program's start up to the home screen, as Android starts it.
 */
public final class Robo {

    private Robo() {
    }

    /**
     * Runs the main looper (50 ms of simulated time a step) until the value is non-null and not
     * false, and returns it; fails after timeoutMs of real time.
     */
    public static <T> T await(Supplier<T> value, long timeoutMs) {
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("not within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The first text view in view's tree whose text matches, or null.
     */
    public static View find(View view, Predicate<String> text) {
        if (view instanceof TextView && text.test(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Makes this a device that ran the app before: the next start is not the first launch, which
     * onboards.
     */
    public static void ranBefore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putInt("SESSION", 1).commit();
    }

    /**
     * Starts the stubs program, then App and the launcher activity of a device that ran the app
     * before, and waits until the home screen is on top.
     */
    public static MainActivity startToHome() throws Exception {
        return startControllerToHome().get();
    }

    /**
     * Like startToHome, but hands back the activity's controller, for tests that re-create it.
     */
    public static ActivityController<MainActivity> startControllerToHome() throws Exception {
        stub.Stub.start();
        ranBefore();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        awaitOnTop(karmandHomeFragment.class, 30_000);
        return main;
    }

    /**
     * Waits until the fragment on top is of this type and resumed, and returns it.
     */
    public static <T extends Fragment> T awaitOnTop(Class<T> type, long timeoutMs) {
        return await(() -> {
            Fragment top = Fragments.getFragment();
            return type.isInstance(top) && top.isResumed() ? type.cast(top) : null;
        }, timeoutMs);
    }

    /**
     * Signs in by SMS code through UserManager, as the sign-in screen does, with the code that the
     * sign-in stand-in keeps for tests; fails when the sign-in is refused.
     */
    public static UserInfo signIn(Context context, String phone) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        UserManager users = UserManager.getInstance(context);
        users.setSendOTPCallbackListener(new UserManager.SendOTPCallbackListener() {
            @Override
            public void onSuccess() {
                result.set("sent");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                result.set(errorCode);
            }

            @Override
            public void onTimerTick(int secondUntilFinished) {
            }

            @Override
            public void onTimerEnd() {
            }
        });
        users.setConfirmOTPCallbackListener(new UserManager.ConfirmOTPCallbackListener() {
            @Override
            public void onSuccess(UserInfo userInfo, String userToken) {
                result.set(userInfo);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                result.set(errorCode);
            }
        });
        users.sendOTP(phone);
        Object sent = await(result::get, 10_000);
        if (!"sent".equals(sent)) {
            throw new AssertionError("no code sent: " + sent);
        }
        result.set(null);
        try (InputStream in = new URL("https://api.zenvadex.ir/stub/otp?phone_number=" + phone).openStream()) {
            users.confirmOTP(new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("\\D", ""));
        }
        Object confirmed = await(result::get, 10_000);
        if (!(confirmed instanceof UserInfo)) {
            throw new AssertionError("sign-in refused: " + confirmed);
        }
        return (UserInfo) confirmed;
    }
}

package ir.zenvadex;

import android.os.Looper;

import ir.nordetro.civilservices.App;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.payment.data.source.CharkhooneRepository;
import ir.zenvadex.payment.data.source.PaymentRepository;
import ir.zenvadex.payment.data.source.local.CharkhooneLocalDataSource;
import ir.zenvadex.payment.data.source.local.PaymentLocalDataSource;
import ir.zenvadex.payment.data.source.remote.PaymentRemoteDataSource;
import ir.zenvadex.user.UserManager;
import ir.zenvadex.user.data.source.UserRepository;
import ir.zenvadex.user.data.source.local.UserLocalDataSource;
import ir.zenvadex.user.data.source.remote.UserRemoteDataSource;

import java.lang.reflect.Field;

import org.robolectric.Shadows;


/**
 * The application for the SDK's tests (@Config(application = ZenvadexTestApp.class)). Statics
 * outlive a test in Robolectric's sandbox, while on a device the process and the SDK start once:
 * before App starts the SDK, this points its singletons at the new application and lets an
 * access check that an earlier test left running end.
 */
public class ZenvadexTestApp extends App {

    @Override
    public void onCreate() {
        try {
            Field config = Config.class.getDeclaredField("instance");
            config.setAccessible(true);
            if (config.get(null) != null) {
                set(config.get(null), Config.class, "context", this);
            }
            // An access check that an earlier test left running ends first, so that its broadcast
            // reaches no receiver of this test (its callbacks come through the main looper).
            Field inProgress = CheckClientAccess.class.getDeclaredField("inProgress");
            inProgress.setAccessible(true);
            for (int i = 0; i < 500 && (boolean) inProgress.get(null); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            set(null, CheckClientAccess.class, "inProgress", false);
            set(null, UserManager.class, "instanceRef", null);
            set(null, UserRepository.class, "instance", null);
            set(null, UserLocalDataSource.class, "instance", null);
            set(null, UserRemoteDataSource.class, "instance", null);
            set(null, PaymentRepository.class, "instance", null);
            set(null, PaymentLocalDataSource.class, "instance", null);
            set(null, PaymentRemoteDataSource.class, "instance", null);
            set(null, CharkhooneRepository.class, "instance", null);
            set(null, CharkhooneLocalDataSource.class, "instance", null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void set(Object object, Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(object, value);
    }
}

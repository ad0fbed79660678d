package ir.nordetro.civilservices.fragments.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldedex.android.utildroid.Cache;
import com.parse.EventuallyQueue;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.asanPardakht.EnterNumFragment;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.parsModels.BankAccount;
import ir.zenvadex.user.UserManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The signed-in user's profile and saved cards on the Parse server (stubs/server/parse), reached
 * from the home screen the way a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @After
    public void logOut() {
        ParseUser.logOut();
    }

    @Test
    public void headerButtonAsksToSignInThenTheDrawerOpensTheProfileWhichLogsOut() throws Exception {
        MainActivity activity = Robo.startToHome();
        activity.findViewById(R.id.navigation_profile).performClick();
        Robo.await(() -> Fragments.getFragment() instanceof EnterNumFragment, 5000);
        signIn(activity, "09125550001");
        View profile = openProfile(activity);
        assertEquals("09125550001", ((TextView) profile.findViewById(R.id.txt_number)).getText().toString());
        TextView accounts = profile.findViewById(R.id.txt_accounts_count);
        Robo.await(() -> "۰".equals(accounts.getText().toString()), 10000);
        profile.findViewById(R.id.btn_settings).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingsDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        Cache.put("expireDay", 12);
        profile.findViewById(R.id.btn_exit).performClick();
        profile.findViewById(R.id.dyes).performClick();
        Robo.await(() -> Fragments.getFragment() instanceof EnterNumFragment, 5000);
        assertNull(ParseUser.getCurrentUser());
        assertFalse(UserManager.getInstance(activity).isLogin());
        assertFalse(Cache.has("expireDay"));
    }

    @Test
    public void accountCardAddedEditedStarredAndDeleted() throws Exception {
        // Parse made its saveEventually queue when App started, before the test could let it
        // watch the network: it needs the permission, and a queue started with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        EventuallyQueue.restart();
        MainActivity activity = Robo.startToHome();
        signIn(activity, "09125550002");
        openProfile(activity).findViewById(R.id.card_accounts).performClick();
        View cards = Robo.await(() -> Fragments.getFragment() instanceof ProfileCardsFragment ? Fragments.getFragment().getView() : null, 5000);
        RecyclerView list = cards.findViewById(R.id.rv);
        Robo.await(() -> list.getAdapter() != null, 10000);
        cards.findViewById(R.id.fab).performClick();
        save(activity, "حقوق", "6037991234567890");
        Robo.await(() -> list.getAdapter().getItemCount() == 1, 10000);
        assertEquals("6037-9912-3456-7890", stored().get(0).getCardNumber());
        cards.findViewById(R.id.fab).performClick();
        save(activity, "پس انداز", "5892101234567890");
        Robo.await(() -> list.getAdapter().getItemCount() == 2, 10000);

        row(list, 0).findViewById(R.id.edit).performClick();
        save(activity, "حقوق ماهانه", null);
        Robo.await(() -> "حقوق ماهانه".equals(((TextView) row(list, 0).findViewById(R.id.txt_title_value)).getText().toString()), 10000);
        // starring a card takes the star from the other
        row(list, 0).findViewById(R.id.star).performClick();
        afterTheQueue(list);
        row(list, 1).findViewById(R.id.star).performClick();
        afterTheQueue(list);
        List<BankAccount> stored = stored();
        assertEquals(Arrays.asList("حقوق ماهانه", "پس انداز"), Arrays.asList(stored.get(0).getTitle(), stored.get(1).getTitle()));
        assertEquals(Arrays.asList(false, true), Arrays.asList(stored.get(0).isFavorite(), stored.get(1).isFavorite()));

        row(list, 0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();
        afterTheQueue(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("پس انداز", stored().get(0).getTitle());
        assertEquals(1, stored().size());
    }

    private static View openProfile(MainActivity activity) {
        // the drawer's first entry, the profile module (OpenProfile)
        activity.findViewById(R.id.drawer).findViewById(R.id.parent).performClick();
        return Robo.await(() -> Fragments.getFragment() instanceof ProfileFragment ? Fragments.getFragment().getView() : null, 5000);
    }

    private static List<BankAccount> stored() throws ParseException {
        return ParseQuery.getQuery(BankAccount.class).whereEqualTo("userId", ParseUser.getCurrentUser()).orderByAscending("createdAt").find();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return Robo.await(() -> list.findViewHolderForAdapterPosition(position), 5000).itemView;
    }

    /** Waits until the queue has sent what the list queued, then for the list's reload a second later. */
    private static void afterTheQueue(RecyclerView list) throws InterruptedException {
        RecyclerView.Adapter<?> before = list.getAdapter();
        for (long end = System.currentTimeMillis() + 10000; EventuallyQueue.pending() > 0; Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Robo.await(() -> list.getAdapter() != before, 10000);
    }

    /** Fills in the card form that the list started, saves it and hands its result back to the list. */
    private static void save(MainActivity host, String title, String card) {
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<NewProfileCardDialogActivity> form = Robolectric.buildActivity(NewProfileCardDialogActivity.class, intent).setup();
        Activity activity = form.get();
        ((EditText) activity.findViewById(R.id.edt_title)).setText(title);
        if (card != null) {
            ((EditText) activity.findViewById(R.id.edt_field1)).setText(card);
        }
        activity.findViewById(R.id.btn_save).performClick();
        Robo.await(activity::isFinishing, 10000);
        shadowOf(host).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        form.pause().stop().destroy();
    }

    private static void signIn(MainActivity activity, String phone) throws Exception {
        DataLoader.setPreferences("phoneNumber", phone);
        Robo.signIn(activity, phone);
        Robo.await(ParseUser::getCurrentUser, 10000);
    }
}

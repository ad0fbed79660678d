package ir.nordetro.civilservices.fragments.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void pickedPictureWithoutAFileIsNotTakenForADoc() {
        Robolectric.setupContentProvider(NoFiles.class, "pictures.test");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProfileCardDialogActivity.class).putExtra("type", TypeOfCardProfiles.doc);
        Activity form = Robolectric.buildActivity(NewProfileCardDialogActivity.class, intent).setup().get();
        form.findViewById(R.id.img_field4).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures.test/images/1")));
        ((EditText) form.findViewById(R.id.edt_title)).setText("سند");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("مدرک را وارد کنید", ShadowToast.getTextOfLatestToast());
    }

    /** A picture source that knows no file path for what it hands out. */
    public static class NoFiles extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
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

package ir.nordetro.civilservices.gadgets.check;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.db.AppDatabase;
import ir.nordetro.civilservices.gadgets.check.fragment.IncomeMinderFragment;
import ir.nordetro.civilservices.gadgets.check.fragment.OutgoingMinderFragment;
import ir.nordetro.civilservices.model.DataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cheque minder (tile check_reminder): CheckActivity's two tabs, each adding to and listing its
 * own Room table, IncomeCheck (the owner) and OutgoingCheck (the receiver).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest {

    private static void add(CheckActivity activity, Fragment tab, String owner) {
        tab.getView().findViewById(R.id.fab).performClick();
        Robo.await(() -> activity.findViewById(R.id.saveButton), 5000);
        ((TextView) activity.findViewById(R.id.check_owner)).setText(owner);
        ((TextView) activity.findViewById(R.id.check_price)).setText("1500000");
        ((TextView) activity.findViewById(R.id.check_bank)).setText("ملت");
        ((TextView) activity.findViewById(R.id.check_number)).setText("123456");
        ((TextView) activity.findViewById(R.id.check_year)).setText("1403");
        ((TextView) activity.findViewById(R.id.check_month)).setText("5");
        ((TextView) activity.findViewById(R.id.check_day)).setText("12");
        activity.findViewById(R.id.saveButton).performClick();
    }

    private static View row(Fragment tab, String owner) {
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        return Robo.await(() -> list.getChildCount() == 1 && !list.isLayoutRequested()
                && owner.equals(((TextView) list.getChildAt(0).findViewById(R.id.txt_owner)).getText().toString())
                ? list.getChildAt(0) : null, 5000);
    }

    @Test
    public void chequesAddedAndListedInTheirOwnTabs() {
        DataLoader.getInstance().initializeRoom(RuntimeEnvironment.getApplication());
        AppDatabase db = DataLoader.getInstance().getDB();
        CheckActivity activity = Robolectric.buildActivity(CheckActivity.class).setup().get();
        Fragment income = null;
        Fragment outgoing = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OutgoingMinderFragment) outgoing = f;
            else if (f instanceof IncomeMinderFragment) income = f;
        }

        // The screen opens on the received cheques.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        add(activity, income, "علی رضایی");
        View row = row(income, "علی رضایی");
        assertEquals("۱,۵۰۰,۰۰۰", ((TextView) row.findViewById(R.id.txt_price)).getText().toString());
        assertEquals("۱۴۰۳/۵/۱۲", ((TextView) row.findViewById(R.id.txt_due)).getText().toString());
        assertEquals("علی رضایی", db.IncomeCheckDao().findAll().get(0).getOwner());
        assertEquals(0, db.OutgoingCheckDao().findAll().size());

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        add(activity, outgoing, "شرکت نوین");
        row = row(outgoing, "شرکت نوین");
        assertEquals("در وجه", ((TextView) row.findViewById(R.id.owner_label)).getText().toString());
        assertEquals("شرکت نوین", db.OutgoingCheckDao().findAll().get(0).getReceiver());
        assertEquals(1, db.IncomeCheckDao().findAll().size());

        row.findViewById(R.id.delete).performClick();
        Robo.await(() -> db.OutgoingCheckDao().findAll().isEmpty(), 5000);
        assertEquals(1, db.IncomeCheckDao().findAll().size());
    }
}

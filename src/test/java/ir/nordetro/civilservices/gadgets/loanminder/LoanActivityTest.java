package ir.nordetro.civilservices.gadgets.loanminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.db.dao.LoanDao;
import ir.nordetro.civilservices.gadgets.loanminder.fragment.NewLoanFragment;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.Loan;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The loan minder (tile vamoaghsat, and the loans of the home services tab) on the Room table Loan:
 * LoanActivity, MinderFragment, NewLoanFragment and LoanAdapter as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanActivityTest {

    private static LoanDao openDao() {
        DataLoader.getInstance().initializeRoom(RuntimeEnvironment.getApplication());
        return DataLoader.getInstance().getDB().loanDao();
    }

    /** Fills the loan form in root: title, price, instalment, and when choose, the first of each choice. */
    private static int fill(View root, String title, boolean choose) {
        ((TextView) root.findViewById(R.id.loan_title)).setText(title);
        ((TextView) root.findViewById(R.id.price)).setText("1200000");
        ((TextView) root.findViewById(R.id.loan_in_price)).setText("100000");
        if (!choose) {
            return -1;
        }
        ((ViewGroup) root.findViewById(R.id.priority_linear)).getChildAt(0).performClick();
        ((ViewGroup) root.findViewById(R.id.reminder_linear)).getChildAt(1).performClick();
        RecyclerView days = Robo.await(() -> {
            RecyclerView picker = root.findViewById(R.id.dayPicker);
            return picker.getChildCount() > 0 ? picker : null;
        }, 5000);
        TextView day = days.getChildAt(0).findViewById(R.id.textView);
        day.performClick();
        return Integer.parseInt(day.getText().toString());
    }

    /** The row of the list once it is laid out with its texts (rows read their position on a worker thread). */
    private static View row(RecyclerView list, int id, String text) {
        return Robo.await(() -> {
            View child = list.getChildCount() == 1 ? list.getChildAt(0) : null;
            return child != null && !child.isLayoutRequested() && list.getChildAdapterPosition(child) == 0
                    && text.equals(((TextView) child.findViewById(id)).getText().toString()) ? child : null;
        }, 5000);
    }

    @Test
    public void loanAddedPaidOnceAndDeleted() {
        LoanDao dao = openDao();
        LoanActivity activity = Robolectric.buildActivity(LoanActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        activity.findViewById(R.id.fab).performClick();
        View form = Robo.await(() -> activity.findViewById(R.id.saveButton) != null ? activity.getWindow().getDecorView() : null, 5000);
        int day = fill(form, "وام مسکن", true);
        form.findViewById(R.id.saveButton).performClick();
        Loan loan = Robo.await(() -> dao.findAll().size() == 1 ? dao.findAll().get(0) : null, 5000);
        assertEquals("وام مسکن", loan.getTitle());
        assertEquals(1200000, loan.getLeftPrice());
        assertEquals(12, loan.getInstallmentCount());
        assertEquals(3, loan.getPriority());
        assertEquals(2, loan.getMinderType());
        assertEquals(day, loan.getInstallmentRate());
        assertEquals(day > 2 ? day - 2 : 28 + day, loan.getAlarmDay());

        // The form closes and the list shows the loan; one instalment paid lowers what is left.
        View row = row(list, R.id.loan_title_text, "وام مسکن");
        assertNull(activity.findViewById(R.id.saveButton));
        row.findViewById(R.id.verify_payment).performClick();
        Loan paid = Robo.await(() -> dao.findAll().get(0).getInstallmentCount() == 11 ? dao.findAll().get(0) : null, 5000);
        assertEquals(1100000, paid.getLeftPrice());
        row = row(list, R.id.installment_count_value, "۱۱");

        row.findViewById(R.id.remove_loan).performClick();
        Robo.await(() -> dao.findAll().isEmpty() && list.getChildCount() == 0, 5000);
    }

    @Test
    public void formRefusesALoanWithoutItsChoices() {
        LoanDao dao = openDao();
        LoanActivity activity = Robolectric.buildActivity(LoanActivity.class).setup().get();
        activity.findViewById(R.id.fab).performClick();
        View form = Robo.await(() -> activity.findViewById(R.id.saveButton) != null ? activity.getWindow().getDecorView() : null, 5000);
        fill(form, "وام خودرو", false);
        form.findViewById(R.id.saveButton).performClick();
        Robo.await(() -> true, 500);
        assertEquals("لطفا همه اطلاعات را تکمیل نمایید", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dao.findAll().size());
    }

    @Test
    public void editedLoanKeepsItsRowAndTheLastInstalmentEndsIt() {
        LoanDao dao = openDao();
        Loan stored = new Loan();
        stored.setTitle("وام ازدواج");
        stored.setPrice(800000);
        stored.setLeftPrice(400000);
        stored.setCreatedDate(1500000000000L);
        stored.setAmountOfInstallment(400000);
        stored.setInstallmentCount(1);
        stored.setInstallmentRate(10);
        stored.setPriority(1);
        stored.setMinderType(3);
        dao.insert(stored);
        int id = dao.findAll().get(0).getId();
        LoanActivity activity = Robolectric.buildActivity(LoanActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // A tap on the row opens the form filled with the loan; saving it updates the same row.
        row(list, R.id.loan_title_text, "وام ازدواج").performClick();
        NewLoanFragment form = Robo.await(() -> (NewLoanFragment) activity.getSupportFragmentManager().findFragmentByTag("New Loan Fragment"), 5000);
        Robo.await(() -> form.getView() != null, 5000);
        TextView title = form.getView().findViewById(R.id.loan_title);
        assertEquals("وام ازدواج", title.getText().toString());
        assertEquals("800000", ((TextView) form.getView().findViewById(R.id.price)).getText().toString());
        title.setText("وام ازدواج ۲");
        form.getView().findViewById(R.id.saveButton).performClick();
        Robo.await(() -> "وام ازدواج ۲".equals(dao.findAll().get(0).getTitle()), 5000);
        List<Loan> loans = dao.findAll();
        assertEquals(1, loans.size());
        assertEquals(id, loans.get(0).getId());
        // what was paid before the edit stays paid
        assertEquals(400000, loans.get(0).getLeftPrice());
        assertEquals(1500000000000L, loans.get(0).getCreatedDate());

        // The last instalment leaves nothing to pay; a further one is refused.
        View row = row(list, R.id.loan_title_text, "وام ازدواج ۲");
        row.findViewById(R.id.verify_payment).performClick();
        Robo.await(() -> dao.findAll().get(0).getInstallmentCount() == 0, 5000);
        assertEquals(0, dao.findAll().get(0).getLeftPrice());
        row = row(list, R.id.installment_count_value, "۰");
        row.findViewById(R.id.verify_payment).performClick();
        Robo.await(() -> "اقساط این وام به اتمام رسید".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(0, dao.findAll().get(0).getInstallmentCount());
        assertEquals(0, dao.findAll().get(0).getLeftPrice());
    }

    @Test
    public void homeLoansTabAddsAndEditsThroughTheDialog() throws Exception {
        MainActivity activity = Robo.startToHome();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_services);
        View add = Robo.await(() -> activity.findViewById(R.id.addloanbtn), 10000);
        Robo.await(() -> activity.findViewById(R.id.service_head_hintimage).getVisibility() == View.VISIBLE, 5000);
        add.performClick();
        NewLoanFragment form = Robo.await(() -> (NewLoanFragment) activity.getSupportFragmentManager().findFragmentByTag("New Loan Fragment"), 5000);
        Fragment home = Robo.await(() -> form.getView() != null ? form.getTargetFragment() : null, 5000);
        assertEquals(10000, form.getTargetRequestCode());
        fill(form.getView(), "وام کالا", true);
        form.getView().findViewById(R.id.saveButton).performClick();

        // The target hears of the save and shows the loan; a tap on it edits with the home as target.
        RecyclerView list = home.getView().findViewById(R.id.service_head_rec);
        row(list, R.id.loan_title_text, "وام کالا").performClick();
        NewLoanFragment edit = Robo.await(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("New Loan Fragment");
            return f != form && f != null && f.getView() != null ? (NewLoanFragment) f : null;
        }, 5000);
        assertEquals(home, edit.getTargetFragment());
        ((TextView) edit.getView().findViewById(R.id.loan_title)).setText("وام کالا ۲");
        edit.getView().findViewById(R.id.saveButton).performClick();
        row(list, R.id.loan_title_text, "وام کالا ۲");
        assertEquals(1, DataLoader.getInstance().getDB().loanDao().findAll().size());
    }
}

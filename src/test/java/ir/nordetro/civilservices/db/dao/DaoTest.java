package ir.nordetro.civilservices.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import ir.nordetro.civilservices.db.AppDatabase;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.IncomeCheck;
import ir.nordetro.civilservices.model.Loan;
import ir.nordetro.civilservices.model.OutgoingCheck;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The loans and cheques that the loan and cheque screens insert, list, update and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private AppDatabase db;

    @Before
    public void openRoom() {
        DataLoader.getInstance().initializeRoom(RuntimeEnvironment.getApplication());
        db = DataLoader.getInstance().getDB();
    }

    @Test
    public void aLoanSurvivesItsRoundTrip() {
        Loan loan = new Loan();
        loan.setTitle("وام مسکن");
        loan.setPriority(2);
        loan.setPrice(500_000_000L);
        loan.setLeftPrice(420_000_000L);
        loan.setAmountOfInstallment(12_500_000L);
        loan.setInstallmentRate(18);
        loan.setInstallmentCount(40);
        loan.setMinderType(1);
        loan.setAlarmDay(15);
        loan.setNotifCount(3);
        loan.setCreatedDate(1_700_000_000_000L);
        loan.setFavorite(true);
        db.loanDao().insert(loan);
        Loan stored = only(db.loanDao().findAll());
        assertNotEquals(0, stored.getId());
        loan.setId(stored.getId());
        assertEquals(json(loan), json(stored));

        stored.setLeftPrice(407_500_000L);
        stored.setFavorite(false);
        stored.setOver(true);
        db.loanDao().update(stored);
        assertEquals(json(stored), json(only(db.loanDao().findAll())));
        db.loanDao().delete(stored);
        assertTrue(db.loanDao().findAll().isEmpty());
    }

    @Test
    public void bothChequeTablesKeepTheirCheques() {
        IncomeCheck income = new IncomeCheck();
        income.setOwner("علی رضایی");
        income.setPrice(25_000_000L);
        income.setBank("ملت");
        income.setNumber("123456");
        income.setYear("1403");
        income.setMonth("7");
        income.setDay("12");
        income.setAlarmDay("12");
        income.setMinderType(1);
        income.setFavorite(true);
        db.IncomeCheckDao().insert(income);
        OutgoingCheck outgoing = new OutgoingCheck();
        outgoing.setReceiver("مریم احمدی");
        outgoing.setPrice(8_000_000L);
        outgoing.setBank("صادرات");
        outgoing.setNumber("654321");
        outgoing.setYear("1403");
        outgoing.setMonth("8");
        outgoing.setDay("3");
        outgoing.setAlarmDay("3");
        outgoing.setMinderType(2);
        outgoing.setFavorite(true);
        db.OutgoingCheckDao().insert(outgoing);

        IncomeCheck storedIncome = only(db.IncomeCheckDao().findAll());
        income.setId(storedIncome.getId());
        assertEquals(json(income), json(storedIncome));
        OutgoingCheck storedOutgoing = only(db.OutgoingCheckDao().findAll());
        outgoing.setId(storedOutgoing.getId());
        assertEquals(json(outgoing), json(storedOutgoing));

        storedIncome.setFavorite(false);
        db.IncomeCheckDao().update(storedIncome);
        storedOutgoing.setFavorite(false);
        db.OutgoingCheckDao().update(storedOutgoing);
        assertEquals(json(storedIncome), json(only(db.IncomeCheckDao().findAll())));
        assertEquals(json(storedOutgoing), json(only(db.OutgoingCheckDao().findAll())));
        db.IncomeCheckDao().delete(storedIncome);
        db.OutgoingCheckDao().delete(storedOutgoing);
        assertTrue(db.IncomeCheckDao().findAll().isEmpty());
        assertTrue(db.OutgoingCheckDao().findAll().isEmpty());
    }

    private static <T> T only(List<T> rows) {
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private static String json(Object row) {
        return new Gson().toJson(row);
    }
}

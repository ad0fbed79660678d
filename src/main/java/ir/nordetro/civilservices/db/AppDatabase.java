package ir.nordetro.civilservices.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ir.nordetro.civilservices.db.dao.CategoryDao;
import ir.nordetro.civilservices.db.dao.GadgetDao;
import ir.nordetro.civilservices.db.dao.IncomeCheckDao;
import ir.nordetro.civilservices.db.dao.ItemDao;
import ir.nordetro.civilservices.db.dao.LoanDao;
import ir.nordetro.civilservices.db.dao.MenuDao;
import ir.nordetro.civilservices.db.dao.OutgoingCheckDao;
import ir.nordetro.civilservices.expandablelistview.dao.CoronaVirusModelDao;
import ir.nordetro.civilservices.expandablelistview.entity.CoronaVirusModel;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.model.Category;
import ir.nordetro.civilservices.model.Gadget;
import ir.nordetro.civilservices.model.IncomeCheck;
import ir.nordetro.civilservices.model.Item;
import ir.nordetro.civilservices.model.Loan;
import ir.nordetro.civilservices.model.Menu;
import ir.nordetro.civilservices.model.OutgoingCheck;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's Room database "civil-data": the content of the content server, the user's loans and
 * cheques, and the support FAQ. Its implementation, AppDatabase_Impl, is written by hand.
 */
@Database(entities = {Category.class, Menu.class, Item.class, Gadget.class, Loan.class,
        IncomeCheck.class, OutgoingCheck.class, CoronaVirusModel.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Fills table FAQ from the asset faq.json (an array of {question, answer}) when the database
     * is created.
     */
    public static final Callback PREPOPULATE = new Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            try {
                JSONArray faq = new JSONArray(Utility.getJsonFromAssets("faq"));
                for (int i = 0; i < faq.length(); i++) {
                    JSONObject row = faq.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("Id", i + 1);
                    values.put("Question", row.getString("question"));
                    values.put("Answer", row.getString("answer"));
                    db.insert("FAQ", SQLiteDatabase.CONFLICT_REPLACE, values);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    public abstract CategoryDao categoryDao();

    public abstract MenuDao menuDao();

    public abstract ItemDao itemDao();

    public abstract GadgetDao gadgetDao();

    public abstract LoanDao loanDao();

    public abstract IncomeCheckDao IncomeCheckDao();

    public abstract OutgoingCheckDao OutgoingCheckDao();

    public abstract CoronaVirusModelDao coronaVirusModelDao();
}

package ir.nordetro.civilservices.expandablelistview;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.expandablelistview.entity.CoronaVirusModel;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.model.DataLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Support: the frequently asked questions of the Room table FAQ, each question opening its answer.
 */
public class SupportActivity extends AppCompatActivity {

    private static final String QUESTION = "question";
    private static final String ANSWER = "answer";
    private ExpandableListView listView;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.screen("SupportActivity");
        setContentView(R.layout.activity_support);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        listView = findViewById(R.id.expandableListView);
        emptyView = findViewById(R.id.emptyView);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<CoronaVirusModel> faqs = DataLoader.getInstance().getDB().coronaVirusModelDao().getAllCoronas();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setList(faqs);
                    }
                });
            }
        }).start();
    }

    private void setList(List<CoronaVirusModel> faqs) {
        List<Map<String, String>> questions = new ArrayList<>();
        List<List<Map<String, String>>> answers = new ArrayList<>();
        for (CoronaVirusModel faq : faqs) {
            questions.add(Collections.singletonMap(QUESTION, faq.getQuestion()));
            answers.add(Collections.singletonList(Collections.singletonMap(ANSWER, faq.getAnswer())));
        }
        listView.setAdapter(new SimpleExpandableListAdapter(this,
                questions, android.R.layout.simple_expandable_list_item_1, new String[]{QUESTION}, new int[]{android.R.id.text1},
                answers, android.R.layout.simple_list_item_1, new String[]{ANSWER}, new int[]{android.R.id.text1}));
        emptyView.setVisibility(faqs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

package ir.nordetro.civilservices.fragments.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import androidx.core.content.ContextCompat;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.db.AppDatabase;
import ir.nordetro.civilservices.expandablelistview.entity.CoronaVirusModel;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.model.DataLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Frequently asked questions from the FAQ table: each question opens to its answer.
 */
public class FaqFragment extends BaseFragment {
    public static final String TAG = "FAQ";

    private static final String KEY_TEXT = "text";

    private ExpandableListView listView;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActionBarVisible(true);
        setActionBarTitle(getString(R.string.faq));
        setActionBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        setScreenName("FAQ");

        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        listView = view.findViewById(R.id.faq_list);
        emptyView = view.findViewById(R.id.faq_empty);

        final AppDatabase db = DataLoader.getInstance().getDB();
        // Room reads off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<CoronaVirusModel> faqs = db.coronaVirusModelDao().getAllCoronas();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFaqs(faqs);
                        }
                    });
                }
            }
        }).start();
        return view;
    }

    private void showFaqs(List<CoronaVirusModel> faqs) {
        if (!isAdded()) {
            return;
        }
        List<Map<String, String>> questions = new ArrayList<>();
        List<List<Map<String, String>>> answers = new ArrayList<>();
        for (CoronaVirusModel faq : faqs) {
            questions.add(Collections.singletonMap(KEY_TEXT, faq.getQuestion()));
            answers.add(Collections.singletonList(Collections.singletonMap(KEY_TEXT, faq.getAnswer())));
        }
        listView.setAdapter(new SimpleExpandableListAdapter(getContext(),
                questions, R.layout.faq_question, new String[]{KEY_TEXT}, new int[]{R.id.text},
                answers, R.layout.faq_answer, new String[]{KEY_TEXT}, new int[]{R.id.text}));
        emptyView.setVisibility(faqs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

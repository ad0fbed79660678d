package ir.nordetro.civilservices.expandablelistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.expandablelistview.entity.CoronaVirusModel;
import ir.nordetro.civilservices.model.DataLoader;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Support (tile supporter, open to all): the questions of the Room table FAQ, each opening its
 * answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    @Test
    public void supporterTileOpensTheFaqOfTheTable() throws Exception {
        MainActivity home = Robo.startToHome();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_services);
        Intent started = Robo.await(() -> {
            RecyclerView tiles = home.findViewById(R.id.gadgets_list);
            for (int i = 0; tiles != null && i < tiles.getAdapter().getItemCount(); i++) {
                tiles.scrollToPosition(i);
                RecyclerView.ViewHolder tile = tiles.findViewHolderForAdapterPosition(i);
                if (tile != null && "پشتیبانی".equals(((TextView) tile.itemView.findViewById(R.id.title)).getText().toString())) {
                    tile.itemView.findViewById(R.id.containerc).performClick();
                    return shadowOf(home).getNextStartedActivity();
                }
            }
            return null;
        }, 20000);
        assertEquals(SupportActivity.class.getName(), started.getComponent().getClassName());

        SupportActivity support = Robolectric.buildActivity(SupportActivity.class, started).setup().get();
        List<CoronaVirusModel> faqs = DataLoader.getInstance().getDB().coronaVirusModelDao().getAllCoronas();
        assertTrue(faqs.size() > 1);
        ExpandableListView list = support.findViewById(R.id.expandableListView);
        TextView first = Robo.await(() -> list.getChildCount() > 1 ? (TextView) list.getChildAt(0) : null, 5000);
        assertEquals(faqs.size(), list.getExpandableListAdapter().getGroupCount());
        assertEquals(faqs.get(0).getQuestion(), first.getText().toString());
        assertEquals(faqs.get(1).getQuestion(), ((TextView) list.getChildAt(1)).getText().toString());
        list.expandGroup(0);
        Robo.await(() -> faqs.get(0).getAnswer().equals(((TextView) list.getChildAt(1)).getText().toString()), 5000);
    }
}

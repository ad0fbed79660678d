/*
 * Shows the user's saved weather cities in a RecyclerView, adds cities through NewCityDialog, and
 * lets the user reorder cities by dragging and delete them by swiping. The list is read from
 * preferences under weatherCities when the view is created, replaced by the dialog's list through
 * onClickPosition, edited in place by the touch callback, and written back in onStop. The first
 * entry is the default city: moving a city to the top or removing the top city updates
 * default_city_weather.
 */
package ir.nordetro.civilservices.fragments.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.interfaces.IOnClickItem;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeatherFragment extends BaseFragment implements IOnClickItem{

    private View view;
    private ImageView fab;
    private NewCityDialog newCityDialog;
    private RecyclerView citiesRecyclerView;
    private TextView info;
    /**
     * The touch callback swaps and removes entries in this list before notifying the adapter, and
     * onStop saves whatever it holds.
     */
    private List<String> citiesList;
    private CitiesAdapter citiesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_weather , container , false);
        initView();
        parseView();
        // Created after parseView; the fab listener only reads newCityDialog when clicked, so this
        // order works.
        newCityDialog = new NewCityDialog(getActivity(), this);
        newCityDialog.setCancelable(true);
        return view;
    }

    private void parseView() {
        ViewUtil.setTopBarForView(view, "آب و هوا", R.drawable.ic_wheater_w, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // When nothing is stored yet, a one-city default list is shown, the same default
        // NewCityDialog uses.
        List<String> defaultList = new ArrayList<>();
        defaultList.add("تهران");
        citiesList = DataLoader.getPreferencesList("weatherCities" , defaultList);

        initList(citiesList);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newCityDialog.show();
            }
        });
    }

    private void initView() {
        citiesRecyclerView = (RecyclerView) view.findViewById(R.id.rv_cities);
        fab = (ImageView) view.findViewById(R.id.fab);
        info = (TextView) view.findViewById(R.id.info_empty);
    }

    /**
     * The dialog calls this after a real city pick with the full stored list, which replaces
     * citiesList, so later drag and swipe edits and onStop work on it.
     */
    @Override
    public void onClickPosition(List<String> list) {
        initList(list);
        newCityDialog.dismiss();
    }

    /**
     * Sets up a new layout manager, adapter and touch helper on each call; the empty-state text is
     * visible only when the list has no entries.
     */
    private void initList(List<String> list){
        citiesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity() , RecyclerView.VERTICAL , false));
        citiesList = list;
        if (citiesList.size() == 0){
            info.setVisibility(View.VISIBLE);
        } else {
            info.setVisibility(View.INVISIBLE);
        }
        citiesAdapter = new CitiesAdapter(citiesList , getActivity());
        citiesRecyclerView.setAdapter(citiesAdapter);
        citiesAdapter.notifyDataSetChanged();
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(citiesRecyclerView);
    }

    /**
     * A long press and a drag up or down reorders items; a swipe toward the start edge deletes
     * one.
     */
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN , ItemTouchHelper.START) {
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }
        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        // Moves the entry with adjacent swaps so the entries in between shift by one. Example:
        // moving from 3 to 0 swaps (3,2), (2,1) and (1,0), so the city that was at 3 ends at 0 and
        // the entries from 0 to 2 move down one place.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(citiesList, i, i + 1);
                }
            }
            else {
                for (int i = from; i > to; i--) {
                    Collections.swap(citiesList, i, i - 1);
                }
            }
            citiesAdapter.notifyItemMoved(from, to);
            // A city that lands at position 0 becomes the stored default and a toast names it.
            if (to == 0){
                DataLoader.setPreferences("default_city_weather" , citiesList.get(to));
                Toast.makeText(getActivity(), "شهر "+citiesList.get(to)+" بعنوان آب و هوای پیش فرض در صفحه اصلی برنامه قرار گرفت", Toast.LENGTH_LONG).show();
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            // When the top city is swiped away, index 1 is read before removal, so the city that
            // will move up to 0 becomes the default; if it was the only city, the default falls
            // back to the fixed default city string.
            if (position == 0 && citiesList.size() > 1){
                DataLoader.setPreferences("default_city_weather" , citiesList.get(1));
                Toast.makeText(getActivity(), "شهر "+citiesList.get(1)+" بعنوان آب و هوای پیش فرض در صفحه اصلی برنامه قرار گرفت", Toast.LENGTH_LONG).show();
            } else if (position == 0) {
                DataLoader.setPreferences("default_city_weather" , "تهران");
                Toast.makeText(getActivity(), "شهر تهران بعنوان آب و هوای پیش فرض در صفحه اصلی برنامه قرار گرفت", Toast.LENGTH_LONG).show();

            }
            // Removal must come after the default is chosen, because get(1) above depends on the
            // old order.
            citiesList.remove(position);
            if (citiesList.size() == 0){
                info.setVisibility(View.VISIBLE);
            } else {
                info.setVisibility(View.INVISIBLE);
            }
            citiesAdapter.notifyItemRemoved(position);
        }
    };

    /**
     * Drag and swipe edits are stored only here, when the fragment stops; the null check covers a
     * stop before the list was ever loaded.
     */
    @Override
    public void onStop() {
        if (citiesList != null){
            DataLoader.setPreferencesList("weatherCities" , citiesList);
        }
        super.onStop();
    }


}

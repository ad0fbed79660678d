/*
 * Lets the user pick a phone brand and model from two spinners filled by server responses, then
 * hands the pair to MobileActivity. Brands load once when the view is built, and each brand
 * selection loads that brand's models, replacing the model list. makes and models are kept beside
 * the spinners so that a selected position can be turned back into its string on confirm.
 */
package ir.nordetro.civilservices.gadgets.mobilepricing.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.connection.ConnectionManager;
import ir.nordetro.civilservices.controller.RequestsController;
import ir.nordetro.civilservices.gadgets.mobilepricing.MobileActivity;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.model.Response;
import ir.nordetro.civilservices.util.JSONParser;

import java.util.ArrayList;

public class ChangeDeviceFragment extends Fragment {
    private View view;

    /**
     * Both stay null until their first response, which the confirm check relies on; each is the
     * same list given to its spinner's adapter, so positions match.
     */
    private ArrayList<String> makes, models;
    private Spinner brand, model;
    private Button confirm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Analytics.screen("ChangeDevice");
        view = inflater.inflate(R.layout.change_device_layout, container, false);

        brand = view.findViewById(R.id.brand);
        model = view.findViewById(R.id.model);
        confirm = view.findViewById(R.id.confirm);
        RequestsController.getInstance().loadMakes(new ConnectionManager.IResponseListener() {
            @Override
            public void onResponse(Response response) {
                // The response can arrive after the picker is closed.
                if (getActivity() == null) return;
                // Parsing, storing into makes and building the adapter happen in one step, so
                // makes always matches what the brand spinner shows.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, makes = JSONParser.parseMakes(response.getBody()));
                brand.setAdapter(adapter);
            }
        });
        brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting the brand adapter selects position 0 and fires this listener, so models
                // for the first brand are requested soon after the brands arrive.
                RequestsController.getInstance().loadModels(makes.get(position), new ConnectionManager.IResponseListener() {
                    @Override
                    public void onResponse(Response response) {
                        // Any exception while building the model list is caught and dropped, so
                        // the model spinner keeps its previous adapter.
                        try {
                            if(model == null) return;
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, models = JSONParser.parseModels(response.getBody()));
                            model.setAdapter(adapter);
                        }catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.event("ConfirmDeviceChange", "Click");
                // The brand at position 0 counts as no choice, and confirming also needs both
                // lists loaded.
                if(makes == null || models == null || brand.getSelectedItemPosition() == 0)
                    Toast.makeText(getActivity(), "ابتدا یک گوشی انتخاب نمایید", Toast.LENGTH_LONG).show();
                else ((MobileActivity)getActivity()).confirmMobile(makes.get(brand.getSelectedItemPosition()), models.get(model.getSelectedItemPosition()));
            }
        });
        setTypeFace();
        return view;
    }

    /**
     * Applies the font to TextViews among the root's children and grandchildren only; deeper views
     * are left as they are. The root must be a RelativeLayout or the cast throws. Buttons are
     * TextView subclasses, so confirm gets the font too, and a new Typeface is loaded from assets
     * for every matching view.
     */
    private void setTypeFace() {
        for (int i = 0; i < ((RelativeLayout) view).getChildCount(); i++) {
            View view1 = ((RelativeLayout) view).getChildAt(i);

            if (view1 instanceof ViewGroup) {
                if (((ViewGroup) view1).getChildCount() > 0)
                    for (int j = 0; j < ((ViewGroup) view1).getChildCount(); j++) {
                        View view2 = ((ViewGroup) view1).getChildAt(j);

                        if (view2 instanceof TextView) {
                            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile.ttf");
                            ((TextView) view2).setTypeface(typeface);
                        }
                    }
            }

            if (view1 instanceof TextView) {
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile.ttf");
                ((TextView) view1).setTypeface(typeface);
            }
        }
    }
}

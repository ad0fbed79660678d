package ir.nordetro.civilservices.gadgets.mobilepricing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.connection.ConnectionManager;
import ir.nordetro.civilservices.controller.RequestsController;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.model.Response;
import ir.nordetro.civilservices.util.JSONParser;
import ir.nordetro.civilservices.util.TextUtil;
import ir.nordetro.civilservices.util.TypeFaceUtil;

/**
 * Shows the used price of the device picked in ChangeDeviceFragment, which its button opens over
 * this screen.
 */
public class OtherDevicesFragment extends Fragment {
    private View view;
    private TextView deviceName;
    private TextView devicePrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Analytics.screen("OtherDevices");
        view = inflater.inflate(R.layout.fragment_other_devices, container, false);
        deviceName = view.findViewById(R.id.device_name);
        devicePrice = view.findViewById(R.id.device_price);
        Button changeDevice = view.findViewById(R.id.change_device);
        changeDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.event("ChangeDevice", "Click");
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, new ChangeDeviceFragment())
                        .addToBackStack(null)
                        .commit();
            }
        });
        TypeFaceUtil.setTypeFace(view, getActivity());
        return view;
    }

    /**
     * Shows the chosen device and asks the price server for its price.
     */
    public void setDevice(String brand, String model) {
        deviceName.setText(brand + " " + model);
        devicePrice.setText(R.string.PleaseWaitMessage);
        RequestsController.getInstance().loadPrice(brand, model, new ConnectionManager.IResponseListener() {
            @Override
            public void onResponse(Response response) {
                if (view == null) return;
                long price = JSONParser.parsePrice(response.getBody());
                if (price < 0)
                    devicePrice.setText("قیمتی برای این گوشی یافت نشد");
                else
                    devicePrice.setText(TextUtil.toPersianNumber(Utility.putComma(price + "")) + " تومان");
            }
        });
    }
}

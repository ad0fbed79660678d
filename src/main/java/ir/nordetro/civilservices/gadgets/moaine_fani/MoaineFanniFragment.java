/*
 * Looks up a vehicle by VIN and shows the result, using two panels in one layout: page1 holds the
 * input and the list of earlier VINs, and page2 holds the result. onCreateView loads earlier VINs
 * from preferences as one joined string and hands them to PreviuseMoaineVinAdapter, whose rows
 * call back into mRun. mRun sends the query through ParseQueryManager.getResultSymfa, appends a
 * new VIN to ls, writes the whole list back to preferences, then fills page2 and switches to it.
 * The saved list grows from whatever onCreateView left in ls.
 */
package ir.nordetro.civilservices.gadgets.moaine_fani;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.parseManager.IFunctionParse;
import ir.nordetro.civilservices.parseManager.ParseQueryManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MoaineFanniFragment extends BaseFragment{

    private EditText vininp;
    private TextView getresultbtn,statusres,statusdesc,statusinfo;
    private TextView txt_top,resultdate;
    private ImageView img_top,statusIcon;
    private ImageView img_back;
    private LinearLayout page1,page2,messageplace;
    private LottieAnimationView resultloader;
    private RecyclerView recyclerView;
    /**
     * Holds the earlier VINs shown in the list; after onCreateView it may be a fixed-size list
     * from Arrays.asList, so it is never added to directly.
     */
    private List<String> ls = new ArrayList<>();
    private ArrayList<String> Als = new ArrayList<>();
    /**
     * Preferences key under which the VIN history is stored as one string joined with ", ".
     */
    private String VINTAG = "Vincodelist";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moaine_fanni, container, false);
        setTypeFace((ViewGroup)view);
        statusres = view.findViewById(R.id.statusres);
        resultdate = view.findViewById(R.id.resultdate);
        getresultbtn = view.findViewById(R.id.getresultbtn);
        vininp = view.findViewById(R.id.vininp);
        messageplace = view.findViewById(R.id.messageplace);
        img_back= view.findViewById(R.id.img_back);
        img_top = view.findViewById(R.id.img_top);
        txt_top = view.findViewById(R.id.txt_top);
        page1= view.findViewById(R.id.page1);
        page2 = view.findViewById(R.id.page2);
        recyclerView= view.findViewById(R.id.PostCodeLists);
        statusdesc = view.findViewById(R.id.statusdesc);
        statusinfo = view.findViewById(R.id.statusinfo);
        statusIcon = view.findViewById(R.id.statusIcon);
        ls= new ArrayList<String>();
        resultloader = view.findViewById(R.id.resultloader);
        resultloader.setAnimation(R.raw.karpardaz_material_loading);
        resultloader.playAnimation();
        resultloader.loop(true);
        // Back in the top bar first returns from the result panel to the input panel; only from
        // the input panel does it leave through the activity's back handling.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (page1.getVisibility()==View.GONE){
                    page1.setVisibility(View.VISIBLE);
                    page2.setVisibility(View.GONE);
                }else{
                    getActivity().onBackPressed();
                }

            }
        });
        img_top.setImageResource(R.drawable.ic_car_act);
        txt_top.setText("استعلام گواهی معاینه فنی");
        // An empty default means no history yet, and ls then stays an empty list.
        String AlsVin= DataLoader.getPreferences(VINTAG,"");
        if (!AlsVin.equals("")){
            ls= Arrays.asList(AlsVin.split(", "));
            // Worked example: a stored "A, B, C, D, E, F" gives six items, more than five, so the
            // list is reversed to F through A and the first four, F, E, D and C, are kept. Five or
            // fewer items are kept in stored order.
            if (ls.size()>5){
                Collections.reverse(ls);
                ls=ls.subList(0,4);
            }
        }

        // The adapter gets this fragment so that tapping a row reruns mRun with that VIN.
        recyclerView.setAdapter(new PreviuseMoaineVinAdapter(ls, getActivity(),this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        getresultbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vininp.getText().toString().equals("")){
                    Toast.makeText(getContext(),"شماره vin خودرو وارد نشده است",Toast.LENGTH_SHORT).show();
                }else{
                    mRun(vininp.getText().toString());
                }
            }
        });
        return view;
    }

    /**
     * Called by the button and by rows of the history list; writing pnumb into the field shows
     * which VIN the result belongs to.
     */
    public void mRun(final String pnumb){
        vininp.setText(pnumb);
        resultloader.setVisibility(View.VISIBLE);
        ParseQueryManager.getResultSymfa(pnumb, new IFunctionParse() {
            @Override
            public void done(Object value) {
                // The callback value is read as a map whose "value" key holds the status text and
                // whose "date" key holds the text shown in statusinfo.
                HashMap<String,String> mValue=new HashMap<String,String>((HashMap)value);
                String p1 =(String)mValue.get("value");
                String p2 =(String)mValue.get("date");
                // indexOf keeps duplicates out of the history. ls is copied into Als before adding
                // because a list from Arrays.asList, or a subList of it, cannot grow, and add
                // would throw UnsupportedOperationException.
                if (ls.indexOf(pnumb)<0){
                    Als=new ArrayList<>(ls);
                    Als.add(pnumb);
                    ls=Als;
                    // toString gives "[A, B]". Dropping the first and last characters stores "A,
                    // B", which onCreateView later splits on ", ".
                    DataLoader.setPreferences(VINTAG,Als.toString().substring(1,Als.toString().length()-1));
                }
                // The status text picks the icon and color by the phrase it contains; when none of
                // the three phrases matches, the icon and color from the previous result stay.
                if (p1.contains("معتبر است")){
                    statusIcon.setImageResource(R.drawable.ic_tick);
                    statusdesc.setTextColor(-11746463);
                }else if (p1.contains("منقضی شده")){
                    statusIcon.setImageResource(R.drawable.ic_yellow_info);
                    statusdesc.setTextColor(-1027502);
                }else if (p1.contains("ثبت نشده")){
                    statusIcon.setImageResource(R.drawable.ic_error);
                    statusdesc.setTextColor(-1027502);
                }
                statusdesc.setText(p1);
                statusinfo.setText(p2);
                page1.setVisibility(View.GONE);
                page2.setVisibility(View.VISIBLE);
                // The loader is hidden in both done and error, so every request that shows it also
                // hides it.
                resultloader.setVisibility(View.GONE);
            }

            @Override
            public void error(Exception e) {
                resultloader.setVisibility(View.GONE);
                Toast.makeText(getContext(),"خطا, دوباره تلاش کنید",Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

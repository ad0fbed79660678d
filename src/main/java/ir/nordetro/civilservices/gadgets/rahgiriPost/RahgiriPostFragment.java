/*
 * Looks up a postal parcel by its tracking number and shows the result, switching between two
 * panes of one layout: page1 holds the input box and the history list, and page2 holds the
 * details. A number reaches mRun either from the input box after a length check or from a tapped
 * history row. mRun calls ParseQueryManager.getRahgiry and fills page2 from the first entry of the
 * response's "data" array. Each successful number not yet in the history is appended to a
 * comma-separated preference string, which onCreateView reads back to build the list. The back
 * icon returns from page2 to page1 before it leaves the fragment.
 */
package ir.nordetro.civilservices.gadgets.rahgiriPost;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RahgiriPostFragment extends BaseFragment {



    private TextView statusres;//statusres
    private TextView resultdate;
    private TextView getresultbtn;
    private EditText postcodeinp;// postcodeinp
    private LinearLayout messageplace;//messageplace

    private ImageView img_back;// img_back
    private ImageView img_top;// img_top
    private TextView txt_top;// txt_top

    private RecyclerView recyclerView;// PostCodeLists


    /**
     * ls feeds the history adapter, but it may be a fixed-size list from Arrays.asList, so
     * additions are made on Als, a resizable copy.
     */
    private List<String> ls= new ArrayList<>();
    private ArrayList<String> Als= new ArrayList<>();

    private LinearLayout page1;//page1
    private LinearLayout page2;//page2
    private TextView postcoderes ;//postcoderes
    private TextView postsenddate ;//postsenddate
    private TextView postpoint ;//postpoint
    private TextView postmanname ;//postmanname
    private TextView recievdate ;//recievdate
    private TextView status ;//status
    private TextView endstatus ;//endstatus


    private LottieAnimationView resultloader;//resultloader























    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_rahgiri_post, container, false);
        setTypeFace((ViewGroup) root);

        statusres = (TextView) root.findViewById(R.id.statusres);
        resultdate = (TextView) root.findViewById(R.id.resultdate);
        getresultbtn = (TextView) root.findViewById(R.id.getresultbtn);
        postcodeinp = (EditText) root.findViewById(R.id.postcodeinp);
        messageplace = (LinearLayout) root.findViewById(R.id.messageplace);

        img_back = (ImageView) root.findViewById(R.id.img_back);
        img_top = (ImageView) root.findViewById(R.id.img_top);
        txt_top = (TextView) root.findViewById(R.id.txt_top);

        recyclerView= (RecyclerView) root.findViewById(R.id.PostCodeLists);

        page1 = (LinearLayout) root.findViewById(R.id.page1);
        page2= (LinearLayout) root.findViewById(R.id.page2);
        postcodeinp= (EditText) root.findViewById(R.id.postcodeinp);
        postcoderes = (TextView) root.findViewById(R.id.postcoderes) ;
        postsenddate = (TextView) root.findViewById(R.id.postsenddate) ;
        postpoint = (TextView) root.findViewById(R.id.postpoint) ;
        postmanname = (TextView) root.findViewById(R.id.postmanname) ;
        recievdate = (TextView) root.findViewById(R.id.recievdate) ;
        status = (TextView) root.findViewById(R.id.status) ;
        endstatus = (TextView) root.findViewById(R.id.endstatus) ;
        resultloader= (LottieAnimationView) root.findViewById(R.id.resultloader);



        // The loader starts playing and looping here; after this, mRun only changes its
        // visibility.
        resultloader.setAnimation(R.raw.karpardaz_material_loading);
        resultloader.playAnimation();
        resultloader.loop(true);

        // The fragment opens on the input pane; page2 is shown only after a lookup succeeds.
        page1.setVisibility(View.VISIBLE);
        page2.setVisibility(View.GONE);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // page1 being GONE means the result pane is showing, so back returns to the input
                // pane; otherwise the press is passed to the activity.
                if (page1.getVisibility() == View.GONE)
                {
                    page1.setVisibility(View.VISIBLE);
                    page2.setVisibility(View.GONE);

                }
                else
                    {
                    getActivity().onBackPressed();
                }



            }
        });


        img_top.setImageResource(R.drawable.ic_post_lable);
        txt_top.setText("رهگیری مرسوله پستی");



        // An empty string means nothing has been saved yet, and in that case ls stays the empty
        // list.
        String TmPls=DataLoader.getPreferences("postcodelist","");
        if(!TmPls.equals(""))
        {
            // For example, a stored "A, B, C" gives the list [A, B, C].
            ls = Arrays.asList(TmPls.split(", "));

            // With more than five saved numbers, the list is reversed so the latest ones come
            // first and is then cut to its first four, so A through F gives F, E, D, C; with five
            // or fewer, the stored order is kept, oldest first.
            if(ls.size()>5)
            {
                Collections.reverse(ls);
                ls=ls.subList(0,4);
            }


        }

        // The adapter is given this fragment so that a row tap can call mRun.
        PreviusePostItemAdapter adapter = new PreviusePostItemAdapter(ls, getActivity(),this);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        getresultbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Empty input gives a prompt, input shorter than 24 characters gives a length
                // message, and only input of 24 or more characters reaches mRun; the check counts
                // characters, not digits.
                if(postcodeinp.getText().toString().equals(""))
                {
                    Toast.makeText(getContext(), "لطفا شماره مرسوله خود را وارد نمایید", Toast.LENGTH_SHORT).show();



                }
                else if(postcodeinp.getText().length()<24)
                {
                    Toast.makeText(getContext(), "  شماره مرسوله  باید 24 رقم  باشد", Toast.LENGTH_SHORT).show();

                }
                else
                {


                    mRun(postcodeinp.getText().toString());




                }

            }
        });
        return root;
    }

    /**
     * Runs the lookup asynchronously. It first writes pnumb into the input box, so a number tapped
     * in the history also appears there, and shows the loader. On success it fills page2 and
     * switches to it; on error it hides the loader and shows a retry message.
     */
    public void mRun(String pnumb)
    {
        postcodeinp.setText(pnumb);
        resultloader.setVisibility(View.VISIBLE);
        ParseQueryManager.getRahgiry(pnumb, new IFunctionParse() {


            @Override
            public void done(Object response) {

                try {
                    // The response is cast to a string-keyed HashMap and copied into a new map,
                    // which is then wrapped in a JSONObject so the nested values can be read with
                    // the org.json getters.
                    HashMap<String, Object> input = new HashMap<String, Object>((HashMap<String, Object>) response);

                    JSONObject ob = null;

                    ob = new JSONObject(input);


                    JSONArray tmpar = ob.getJSONArray("data");


                    // Only the first element of "data" is read; an empty array makes get(0) throw
                    // JSONException, which the catch turns into a retry message.
                    JSONObject tmpobj = (JSONObject) tmpar.get(0);

                    JSONObject lastsate = tmpobj.getJSONObject("LastSate");
                    // remember new tracking numbers for the history list
                    if(ls.indexOf(pnumb) < 0 )
                    {

                        // The history is copied before the add because ls may not be resizable; ls
                        // then points at the copy, so a later lookup in this same fragment finds
                        // the number and does not save it twice.
                        Als=  new ArrayList<>(ls);
                        Als.add(pnumb);
                        ls=Als;
                        // ArrayList.toString gives "[a, b]"; removing the brackets stores "a, b",
                        // with a space after each comma, which onCreateView splits on.
                        DataLoader.setPreferences("postcodelist",Als.toString().substring(1,Als.toString().length() - 1));



                    }
                    resultloader.setVisibility(View.GONE);

                    postcoderes.setText(pnumb);
                    postsenddate.setText(tmpobj.getString("ShippedDate"));
                    // The LastSate fields are found by exact key strings, trailing spaces
                    // included, so a key that differs even in whitespace throws JSONException.
                    postpoint.setText(lastsate.getString("نقطه پستی "));
                    postmanname.setText(lastsate.getString("نامه رسان "));
                    recievdate.setText(tmpobj.getString("DeliveryDate"));
                    status.setText(lastsate.getString("رویداد "));
                    endstatus.setText(lastsate.getString("نتيجه "));




                    // The panes switch only after every field is set, so a missing key stops the
                    // method before this point and page1 stays visible.
                    page1.setVisibility(View.GONE);
                    page2.setVisibility(View.VISIBLE);



                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "خطا, دوباره تلاش کنید", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void error(Exception error) {
                // On a failed request the loader is hidden and the same generic retry message is
                // shown as for a parse failure.
                resultloader.setVisibility(View.GONE);
                Toast.makeText(getContext(), "خطا, دوباره تلاش کنید", Toast.LENGTH_SHORT).show();
            }
        });



    }
    /**
     * All setup is done in onCreateView; this override only passes the call to the base class.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



    }





}

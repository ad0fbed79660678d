/*
 * Shows one onboarding page for an IntroModel: its title, content and picture, plus its first
 * three features as tappable options. A tap checks that option's radio button, appends the
 * feature's value to the shared selectedList and saves the whole list under "selectedlist" through
 * DataLoader. It then logs an analytics event and, 200 ms later, asks the IClickIntro to move on.
 * The model travels in the fragment arguments and the callback comes from the parent fragment, so
 * both are available again when the system re-creates the page.
 */
package ir.nordetro.civilservices.asanPardakht;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ir.nordetro.civilservices.App;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.interfaces.IClickIntro;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.IntroModel;
import ir.nordetro.civilservices.model.IntroSelectableFeature;

import java.util.ArrayList;
import java.util.List;

public class IntroItemView extends Fragment {

    private View view;
    private IntroModel model;
    private TextView textViewTitle;
    private TextView textViewContent;
    private ImageView imageFeature;
    /**
     * Static, so every page shares one list. Each onCreateView replaces it with the saved list,
     * and taps only append, so picking again, even the same feature, adds another entry.
     */
    public static List<String> selectedList;
    private IClickIntro iClickIntro;
    /**
     * The system re-creates a page through this constructor; the page then reads its model from
     * its arguments and its IClickIntro from the host, whose child it is.
     */
    public IntroItemView() {
    }

    /**
     * The model also goes into the arguments, which requires IntroModel to be Serializable.
     * onCreate reads it back from there, replacing the field set here.
     */
    public IntroItemView(IntroModel model, IClickIntro iClickIntro) {
        this.model = model;
        this.iClickIntro = iClickIntro;
        Bundle arguments = new Bundle();
        arguments.putSerializable("model", model);
        setArguments(arguments);
    }

    Tracker mTracker;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = (IntroModel) getArguments().getSerializable("model");
        iClickIntro = (IClickIntro) getParentFragment();
        // mActivity was set in onAttach, which the fragment lifecycle runs before onCreate. The
        // cast requires the application class to be App.
        App application = (App) mActivity.getApplication();
        mTracker = application.getDefaultTracker();
        // Every intro page reports its screen view under the name "login".
        mTracker.setScreenName("login");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private ImageView imageLeft, imageMid, imageRight;
    private TextView textViewLeft, textViewMid, textViewRight;
    private RadioButton left, mid, right;
    private LinearLayout leftLinear, midLinear, rightLinear;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.intro_item_asanpardakht, container, false);
        // Loaded before any listener is attached, so the list exists before a tap can append to
        // it; when nothing is saved it starts as an empty list.
        selectedList = DataLoader.getPreferencesList("selectedlist",new ArrayList<>());
        initViews();
        parseView();
        return view;
    }

    /**
     * initViews must have run first, since every view field is set there. getModels must run
     * before the three feature views are filled, because they read leftModel, midModel and
     * rightModel.
     */
    private void parseView() {
        textViewTitle.setText(model.getTitle());
        textViewContent.setText(model.getContent());
        imageFeature.setImageResource(model.getImageFeatureId());
        getModels();
        imageLeft.setImageResource(leftModel.getImage());
        imageMid.setImageResource(midModel.getImage());
        imageRight.setImageResource(rightModel.getImage());

        textViewLeft.setText(leftModel.getTitle());
        textViewMid.setText(midModel.getTitle());
        textViewRight.setText(rightModel.getTitle());

        setListeners();
    }

    private void setListeners() {
        leftLinear.setOnClickListener(view -> setLeft());
        midLinear.setOnClickListener(view -> setMid());
        rightLinear.setOnClickListener(view -> setRight());

    }

    /**
     * The three setters differ only in which side they check and which feature they record, and
     * each one unchecks the other two buttons itself.
     */
    private void setLeft() {
        left.setChecked(true);
        mid.setChecked(false);
        right.setChecked(false);

        // The feature's value is stored, while the analytics action below uses its title.
        selectedList.add(leftModel.getValue());
        // The whole list is written back after each tap, so the saved copy matches selectedList.
        DataLoader.setPreferencesList("selectedlist",selectedList);

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("intro_selecting_features")
                .setAction(leftModel.getTitle())
                .build());

        // Handler() binds to the looper of the calling thread, here the main thread that handled
        // the click. onClickNext therefore runs there 200 ms later, after the checked button has
        // been shown.
        new Handler().postDelayed(() -> iClickIntro.onClickNext(),200);


    }

    private void setMid() {
        left.setChecked(false);
        mid.setChecked(true);
        right.setChecked(false);

        selectedList.add(midModel.getValue());
        DataLoader.setPreferencesList("selectedlist",selectedList);

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("intro_selecting_features")
                .setAction(midModel.getTitle())
                .build());

        new Handler().postDelayed(() -> iClickIntro.onClickNext(),200);
    }

    private void setRight() {
        left.setChecked(false);
        mid.setChecked(false);
        right.setChecked(true);

        selectedList.add(rightModel.getValue());
        DataLoader.setPreferencesList("selectedlist",selectedList);

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("intro_selecting_features")
                .setAction(rightModel.getTitle())
                .build());

        new Handler().postDelayed(() -> iClickIntro.onClickNext(),200);
    }

    private IntroSelectableFeature leftModel,midModel,rightModel;
    /**
     * Takes list entries 0, 1 and 2. A shorter list throws IndexOutOfBoundsException, and any
     * entries past the third are ignored.
     */
    private void getModels() {
        List<IntroSelectableFeature> list = model.getList();
        leftModel=list.get(0);
        midModel=list.get(1);
        rightModel=list.get(2);
    }

    /**
     * Applies the font first, then looks up every view. Each id must exist in
     * intro_item_asanpardakht, or the later setText and listener calls hit null.
     */
    private void initViews() {
        setTypeFace((ViewGroup) view);
        imageFeature = (ImageView) view.findViewById(R.id.image_feature);
        textViewTitle = (TextView) view.findViewById(R.id.textview_title);
        textViewContent = (TextView) view.findViewById(R.id.textview_content);
        imageLeft = (ImageView) view.findViewById(R.id.img_left);
        imageMid = (ImageView) view.findViewById(R.id.img_mid);
        imageRight = (ImageView) view.findViewById(R.id.img_right);

        textViewLeft = (TextView) view.findViewById(R.id.txt_left);
        textViewMid = (TextView) view.findViewById(R.id.txt_mid);
        textViewRight = (TextView) view.findViewById(R.id.txt_right);

        left = (RadioButton) view.findViewById(R.id.rb_left);
        mid = (RadioButton) view.findViewById(R.id.rb_mid);
        right = (RadioButton) view.findViewById(R.id.rb_right);


        leftLinear = (LinearLayout) view.findViewById(R.id.linear_left);
        midLinear = (LinearLayout) view.findViewById(R.id.linear_mid);
        rightLinear = (LinearLayout) view.findViewById(R.id.linear_right);



    }
    private Activity mActivity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; onCreate and setTypeFace both depend on mActivity
        // being set here.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }


    }
    /**
     * Uses the same depth-first font walk as the host fragment, with the activity saved in
     * onAttach.
     */
    public void setTypeFace(ViewGroup view) {
        for ( int i = 0 ; i < view.getChildCount() ; i++ ) {
            View v = view.getChildAt(i);

            if ( v instanceof TextView ) {
                ( ( TextView ) v).setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/IRANSansMobile.ttf"));
            } else if ( v instanceof ViewGroup ) {
                setTypeFace((ViewGroup) v);
            }
        }
    }}

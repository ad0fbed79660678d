/*
 * Renders one intro page from an IntroModel and forwards its next and previous arrow taps to the
 * hosting fragment. The model travels in the fragment arguments as a Serializable, so a page
 * recreated by the system can rebuild itself. The click target is re-read from the parent fragment
 * in onCreateView.
 */
package ir.nordetro.civilservices.fragments.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Utility;

public class IntroItemView extends Fragment implements View.OnClickListener {

    private IntroModel model;

    private IClickIntro iClickIntro;

    private ImageView imageFeature;
    private ImageView imageNext, imagePrevious;
    private TextView textViewTitle, textViewContent;

    /**
     * The system re-creates a page through this constructor; the page then reads its model from
     * its arguments and its IClickIntro from the host, whose child it is.
     */
    public IntroItemView() {
    }

    /**
     * The model is also stored in the arguments, so the page can still read it if the system later
     * recreates it through the no-argument constructor.
     */
    public IntroItemView(IntroModel model, IClickIntro iClickIntro) {
        this.model = model;
        this.iClickIntro = iClickIntro;
        Bundle arguments = new Bundle();
        arguments.putSerializable("model", model);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments take precedence over the constructor field. Without arguments,
        // getArguments returns null and this line throws.
        model = (IntroModel) getArguments().getSerializable("model");
        // The cast requires the parent fragment to implement IClickIntro. IntroFragment does,
        // because it adds pages through its child fragment manager.
        iClickIntro = (IClickIntro) getParentFragment();
        View view = inflater.inflate(R.layout.fragment_intro_karp_item, container, false);
        initViews(view);
        setListeners();

        return view;
    }

    private void initViews(View view) {
        imageNext = view.findViewById(R.id.imageNext);
        imagePrevious = view.findViewById(R.id.imagePrevious);
        imageFeature = view.findViewById(R.id.image_feature);

        textViewTitle = view.findViewById(R.id.textview_title);
        textViewContent = view.findViewById(R.id.textview_content);

        // The flags only switch arrows to visible and never hide them, so an arrow's state when
        // its flag is false comes from the layout.
        if (model.isShowNext())
            imageNext.setVisibility(View.VISIBLE);
        if (model.isShowPrevious())
            imagePrevious.setVisibility(View.VISIBLE);

        textViewTitle.setText(model.getTitle());
        textViewContent.setText(model.getContent());

        Utility.setFont(1, new View[]{
                textViewContent
                , textViewTitle});

        imageFeature.setImageResource(model.getImageFeatureId());
    }

    private void setListeners() {
        imageNext.setOnClickListener(this);
        imagePrevious.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, and clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.imageNext:
                iClickIntro.onClickNext();
                break;

            case R.id.imagePrevious:
                iClickIntro.onClickPrevious();
                break;
        }
    }

    /**
     * The host implements this interface to move the pager one page in either direction.
     */
    public interface IClickIntro {
        void onClickNext();

        void onClickPrevious();
    }
}

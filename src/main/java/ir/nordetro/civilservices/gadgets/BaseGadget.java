/*
 * Base fragment for gadgets that decides each gadget's status, draws its thumbnail tile and
 * handles taps on it. The status comes from a subclass's class annotation merged with the status
 * held in the gadget model that callers pass in through setGadget. A tap either opens the gadget's
 * own fragment, shows a coming-soon toast, or runs an instant gadget. An instant gadget is a
 * bracketed model string that either opens a web page in a browser fragment or opens a stored
 * item.
 */
package ir.nordetro.civilservices.gadgets;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.eldedex.android.utildroid.lazylist.ImageLoader;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.WebBrowseFragment;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.model.Item;
import ir.nordetro.civilservices.services.ItemService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class BaseGadget extends BaseFragment {

    private static final String TAG = BaseGadget.class.getSimpleName();

    /**
     * getStatus compares against the literals 1 and 3, which equal STATUS_PUBLISHED and
     * STATUS_INSTANT_GADGET.
     */
    public static final int STATUS_UNPUBLISHED = 0;
    public static final int STATUS_PUBLISHED = 1;
    public static final int STATUS_COMING_SOON = 2;
    public static final int STATUS_INSTANT_GADGET = 3;
    public static final int STATUS_UNDER_DEVELOPMENT  = -1;

    //JSON data
    protected JSONObject data;

    //Gadget model
    protected ir.nordetro.civilservices.model.Gadget gadget;

    /**
     * Static, so one counter is shared by every gadget instance; setGadget bumps it on every call,
     * including calls with a null gadget.
     */
    public static int updateCount = 0;

    /**
     * Expects a non-null container with layout params and an icon view whose params are
     * FrameLayout.LayoutParams, or the cast below throws.
     */
    public View onCreateThumbnailView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.default_gadget_item, null);
        AppCompatImageView imageView = view.findViewById(R.id.icon);

        int margin;
        // The local resource wins when the model has no icon URL, or when the gadget is published
        // and the subclass supplies a non-zero resource. With a 200px container this gives a
        // margin of 60, against 47 for a remote icon.
        if(getGadget().getIcon().isEmpty() || (isPublished() && getIcon() != 0)) {
            imageView.setImageResource(getIcon());
            margin = Math.round(container.getLayoutParams().height * 0.3f);
        } else{
            //Loads gadget icon from internet if not empty
            ImageLoader imageLoader = new ImageLoader(MainActivity.getActivity());
            imageLoader.displayImage(getGadget().getIcon(), imageView);
            margin = Math.round(container.getLayoutParams().height * 0.235f);

        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        params.setMargins(margin,margin,margin,margin);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setScreenName("Gadget: "+getScreenName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Sets the title before the base view is built, so getGadget must already return a model
        // here.
        setActionBarTitle(getTitle());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public String getTitle() {
        return getGadget().getTitle();
    }

    public int getThumbnailColor(){
        return getGadget().getColor();
    }

    public void setGadget(ir.nordetro.civilservices.model.Gadget gadget){
        Log.d("33442fs",gadget+"11<");
        // A null argument keeps the earlier model rather than clearing it.
        if(null != gadget)
            this.gadget = gadget;
        this.updateCount++;
    }

    public ir.nordetro.civilservices.model.Gadget getGadget() {
        Log.d("33442fs",""+(this.gadget==null ? "00" : this.gadget.getTitle())+this.updateCount+"<");
        return this.gadget;
    }

    protected abstract int getIcon();

    public int getStatus(){
        try{
            // If the subclass lacks the Gadget annotation, getAnnotation returns null and the
            // resulting exception is caught, giving 0 (unpublished).
            int status = ((Gadget) getClass().getAnnotation(Gadget.class)).status();
            Log.d(TAG, "getStatus: "+status);
            Log.d(TAG, "33442fs: "+status);
            // The model overrides the annotation. For example, annotation 2, model 1 and instant
            // "[ITEM:x]" give 3. Annotation 2, model 1 and an empty instant stay 2. Any model
            // status other than 1 is returned as is.
            if(status != 1 && getGadget().getStatus() == 1 && !getGadget().getInstant().isEmpty())
                status = 3;
            else if(getGadget().getStatus() != 1)
                status = getGadget().getStatus();
            return status;
        }catch (Exception ex){
            Log.d("33442fs", ex.getMessage());
            return 0;
        }
    }

    public boolean isUnpublished(){ return getStatus() == STATUS_UNPUBLISHED; }

    public boolean isPublished(){ return getStatus() == STATUS_PUBLISHED; }

    public boolean isComingSoon(){ return getStatus() == STATUS_COMING_SOON; }

    public boolean isUnderDevelopment(){ return getStatus() == STATUS_UNDER_DEVELOPMENT; }

    public boolean isInstantGadget(){ return getStatus() == STATUS_INSTANT_GADGET; }

    public void setHeaderImage(View view, String url){
        //Loads header image
        ImageLoader imageLoader = new ImageLoader(getContext());
        imageLoader.displayImage(
                url,
                (ImageView) view.findViewById(R.id.header_image)
        );
    }

    public String getScreenName() {
        return getTitle();
    }

    /**
     * Each is* call re-runs getStatus. Unpublished and under-development gadgets do nothing
     * visible on tap.
     */
    public void onClickThumbnail(View view) {
        if(isPublished()){
            show();
        }else{

            if(isComingSoon())
                Analytics.event("Gadgets", "Coming Soon", getTitle());
            else if (isUnderDevelopment())
                ;
            else if(isInstantGadget())
                Analytics.event("Gadgets", "Instant Gadget", getTitle());

            if(isComingSoon())
                Toast.makeText(MainActivity.getActivity(), R.string.gadget_coming_soon_message, Toast.LENGTH_LONG).show();
            else if(isInstantGadget())
                showInstantGadget();
        }
    }

    private void showInstantGadget(){
        Pattern pattern = Pattern.compile("^\\[([\\w\\d\\-]+)(?:\\:(.+))?\\]$");
        Matcher matcher = pattern.matcher(getGadget().getInstant());
        try{
            if(matcher.matches()){
                switch (matcher.group(1)){
                    case "LINK":
                        String screenName = "Gadget: "+getScreenName();
                        Analytics.screen(screenName);
                        setLatestScreenName(screenName);
                        showBimehToast(screenName);
                        goToUrl(matcher.group(2));
                        break;

                    case "ITEM":
                        // Any exception thrown here or in the LINK path is reported to analytics
                        // and shown as the generic problem toast.
                        Item item = ItemService.get(matcher.group(2));
                        if(item != null)
                            Fragments.showComponent(item);
                        else
                            Toast.makeText(MainActivity.getActivity(), R.string.gadget_problem, Toast.LENGTH_LONG).show();
                        break;

                    default:
                        Toast.makeText(MainActivity.getActivity(), R.string.gadget_problem, Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception ex) {
            Analytics.exception("Instant Gadget Error, "+ex.getMessage());
            Toast.makeText(MainActivity.getActivity(), R.string.gadget_problem, Toast.LENGTH_LONG).show();
        }
    }

    protected void goToUrl(String url){
        // The second addToBackStack call runs after the first, so the fragment ends with true.
        WebBrowseFragment webBrowseFragment = new WebBrowseFragment();
        webBrowseFragment.addToBackStack(false);
        webBrowseFragment.setUrl(url);
        webBrowseFragment.setActionBarVisible(true);
        webBrowseFragment.addToBackStack(true);
        webBrowseFragment.setRenderType(1);
        webBrowseFragment.show();
    }

    private void showBimehToast(String screenName){
        String dynamic = "استعلام بیمه";
        // Screen names passed here start with "Gadget: ", so a match always sits past index 0.
        if(screenName.indexOf(dynamic) > 0)
            Toast.makeText(getContext(), "درصورت مشاهده خطابعد از ورود، لطفا چند ساعت بعد دوباره مراجعه کنید", Toast.LENGTH_LONG).show();
    }
}

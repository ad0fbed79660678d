/*
 * Builds an image slider from the image URLs in module data: a ViewPager whose adapter starts with
 * one empty slot per image, plus a page indicator when there are two or more images. Each image is
 * fetched through Downloader, and its callback puts the file in its slot and grows the slider to
 * the tallest image seen so far. The slider height starts at Utility's height for ratio 1.77 and
 * only increases as downloads complete.
 */
package ir.nordetro.civilservices.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.SlidingImageAdapter;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.helpers.cache.Downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryModule extends BaseModule {
    private SlidingImageAdapter adapter;
    private ViewPager slider;
    /**
     * Current slider height in pixels, shared by all download callbacks; it never shrinks.
     */
    int minHeight = 0;

    @Override
    public View render(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, JSONObject module_data) {
        View view = layoutInflater.inflate (R.layout.module_gallery, viewGroup);
        slider = view.findViewById (R.id.slider);
        slider.setPageMargin (6);
        minHeight = (int) Utility.getHeightByRatioInPixel(1.77f);
        slider.getLayoutParams ().height = minHeight;
        List<String> images;
        List<File> files = new ArrayList<> ();
        try {
            // A missing or malformed images array makes render return null instead of a view.
            images = getImages(module_data);
        } catch (JSONException e) {
            Log.e("WG", "Error on getting images.");
            return null;
        }
        // Null entries give the adapter its final page count before any download finishes.
        for(int i = 0; i< images.size(); i++){
            files.add(null);
        }
        adapter = new SlidingImageAdapter (files);
        slider.setAdapter (adapter);
        CirclePageIndicator indicator = null;
        // The indicator colours come from the item's menu category, so item must be set before
        // render whenever there are two or more images.
        if(images.size() > 1) {
            indicator = view.findViewById (R.id.indicator);
            indicator.setViewPager (slider);
            indicator.setRadius (Utility.dp (4));
            indicator.setStrokeColor (item.getMenu ().getCategory ().getColor ());
            indicator.setFillColor (Color.WHITE);
            indicator.setSpacing (Utility.dp (10));
            indicator.setPageColor (item.getMenu ().getCategory ().getColor ());
            indicator.setStrokeWidth (Utility.dp (3));
        }
        for(int i=0; i < images.size(); i++){
            // Copied into a final local so each callback fills the slot of its own image.
            final int pos = i;
            Downloader.get (images.get(i), new Downloader.Listener () {
                @Override
                public void onProgressUpdate(int percent) {

                }

                @Override
                public void taskCompleted(File file, Object object) {
                    if(!file.exists ()){
                        return;
                    }
                    // Any failure here, such as a bitmap that cannot be decoded, is swallowed and
                    // leaves the slot empty.
                    try{
                        // Grow the slider to fit the tallest image loaded so far
                        int h = getImageHeight (file);
                        // Example: with minHeight 600, images yielding 500 and 700 leave the
                        // slider at 700, whatever order they arrive in.
                        if(h > minHeight){
                            minHeight = h;
                            slider.getLayoutParams ().height = minHeight;
                            Log.v ("WG", "max height: "+h);
                        }
                        // Puts the file at this image's position, then has the pager refresh its
                        // pages.
                        adapter.addImage (pos, file);
                        adapter.notifyDataSetChanged ();
                    }catch (Exception ignore){}
                }

                @Override
                public void onError() {

                }
            });
        }
        return view;
    }

    private View getSlide(File file, int height){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        FrameLayout slide = new FrameLayout (MainActivity.instance);
        slide.setLayoutParams (layoutParams);
        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        imgLayoutParams.gravity = Gravity.CENTER;
        Bitmap bitmap = BitmapFactory.decodeFile (file.getAbsolutePath ());
        ImageView image = new ImageView(MainActivity.instance);
        image.setAdjustViewBounds (true);
        image.setLayoutParams (imgLayoutParams);
        image.setImageBitmap (bitmap);
        slide.addView (image);
        return slide;
    }

    private List<String> getImages(JSONObject module_data) throws JSONException {
        JSONArray images = module_data.getJSONArray ("images");
        List<String> result = new ArrayList<> ();
        for(int i=0; i< images.length (); i++){
            result.add (images.getString (i));
        }
        return result;
    }

    private String getFirstKey(HashMap<String,String> hashMap){
        return hashMap.entrySet().iterator().next().getKey();
    }

    /**
     * Turns the image's width-to-height ratio into a slot height through Utility; a 1600x900 image
     * gives a ratio of about 1.78.
     */
    private int getImageHeight(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile (file.getAbsolutePath ());
        int w = bitmap.getWidth ();
        int h = bitmap.getHeight ();
        return (int)Utility.getHeightByRatioInPixel ((float) w/h);
    }
}

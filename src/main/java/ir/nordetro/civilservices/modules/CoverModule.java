/*
 * Renders a cover image whose height Utility computes for ratio 2, or hands off to VideoModule
 * with that image as its placeholder when the module data names a video.
 */
package ir.nordetro.civilservices.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.eldedex.android.utildroid.lazylist.ImageLoader;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Utility;

import org.json.JSONObject;

public class CoverModule extends BaseModule {
    private String image;
    private String video;

    @Override
    public View render(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, JSONObject item) {
        // optString gives an empty string for a missing key, so the check below sees "" rather
        // than null.
        parseData (item);
        if(!video.isEmpty ()) {
            VideoModule module = new VideoModule();
            // The delegated VideoModule is created here, so no item or component is set on it.
            module.setPlaceholderImage (image);
            return module.render (context, layoutInflater, viewGroup, item);
        }
        View view = layoutInflater.inflate (R.layout.module_cover, viewGroup, false);
        ImageView placeholder = view.findViewById (R.id.placeholder);
        ImageView image_e = view.findViewById (R.id.image);
        // The placeholder and the image share one height, computed by Utility for ratio 2.
        placeholder.getLayoutParams ().height = (int) Utility.getHeightByRatioInPixel (2);
        image_e.getLayoutParams ().height = (int) Utility.getHeightByRatioInPixel (2);
        new ImageLoader(context).setPlaceholder (R.drawable.cover_placeholder).displayImage(image, image_e);
        if(video != null) {
            if (!video.isEmpty ()) {
                AppCompatImageView playBtn = view.findViewById (R.id.icon);
                playBtn.setVisibility (View.VISIBLE);
            }
        }
        return view;
    }

    private void parseData(JSONObject item){
        image = item.optString ("image");
        video = item.optString ("video");
    }
}

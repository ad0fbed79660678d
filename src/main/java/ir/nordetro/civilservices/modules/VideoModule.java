package ir.nordetro.civilservices.modules;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eldedex.android.utildroid.lazylist.ImageLoader;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;

import org.json.JSONObject;

/**
 * The placeholder image ({"image"}, or the one CoverModule sets) with a play button; a tap opens the
 * {"video"} address in a video player.
 */
public class VideoModule extends BaseModule {
    private String placeholderImage;

    public void setPlaceholderImage(String placeholderImage) {
        this.placeholderImage = placeholderImage;
    }

    @Override
    public View render(final Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, JSONObject module_data) {
        final String video = module_data.optString("video");
        if (placeholderImage == null) {
            placeholderImage = module_data.optString("image");
        }

        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Utility.getHeightByRatioInPixel(2)));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new ImageLoader(context).setPlaceholder(R.drawable.cover_placeholder).displayImage(placeholderImage, image);
        ImageView play = new ImageView(context);
        play.setImageResource(R.drawable.ic_play);
        frame.addView(play, new FrameLayout.LayoutParams(Utility.dp(56), Utility.dp(56), Gravity.CENTER));

        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.event("Video", "Play", video);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(video), "video/*");
                context.startActivity(intent);
            }
        });
        return frame;
    }
}

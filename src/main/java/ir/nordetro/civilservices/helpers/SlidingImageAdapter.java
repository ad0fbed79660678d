package ir.nordetro.civilservices.helpers;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.util.List;

/**
 * Pages of a gallery slider, one image file each. A slot whose file has not arrived yet (null)
 * shows an empty page until addImage fills it.
 */
public class SlidingImageAdapter extends PagerAdapter {

    private final List<File> images;

    public SlidingImageAdapter(List<File> images) {
        this.images = images;
    }

    public void addImage(int position, File file) {
        images.set(position, file);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Pages are rebuilt on notifyDataSetChanged, so a file that arrived later is shown.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        File file = images.get(position);
        if (file != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

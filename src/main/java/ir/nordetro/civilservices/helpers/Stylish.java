package ir.nordetro.civilservices.helpers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.model.Item;

/**
 * The app's icon sets: the drawer icons by number (the "icon" of a drawer entry) and the icon of
 * an item's content type.
 */
public class Stylish {

    private static final int[] DRAWER_ICONS = {
            R.drawable.drawer_profile,
            R.drawable.drawer_subscription,
            R.drawable.drawer_free_usage,
            R.drawable.drawer_invite,
            R.drawable.drawer_calendar,
            R.drawable.drawer_favorites,
            R.drawable.drawer_faq,
            R.drawable.drawer_support,
            R.drawable.drawer_contact,
            R.drawable.drawer_resources,
            R.drawable.drawer_share,
            R.drawable.drawer_instagram,
            R.drawable.drawer_website,
            R.drawable.drawer_guide,
            R.drawable.drawer_new
    };

    /**
     * The drawer icon number icon, tinted with the primary colour when selected; null for a number
     * out of the set.
     */
    public static Drawable drawerIcon(Context context, int icon, boolean selected) {
        if (icon < 0 || icon >= DRAWER_ICONS.length) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, DRAWER_ICONS[icon]).mutate();
        if (selected) {
            drawable.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    /**
     * The icon of the item's main content type (video, gallery, SMS, USSD), or 0 for none.
     */
    public static int iconItemType(Item item) {
        if (item.hasVideo()) return R.drawable.ic_item_video;
        if (item.hasGallery()) return R.drawable.ic_item_gallery;
        if (item.hasSMS()) return R.drawable.ic_item_sms;
        if (item.hasUSSD()) return R.drawable.ic_item_ussd;
        return 0;
    }
}

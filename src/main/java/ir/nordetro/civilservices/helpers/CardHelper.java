/*
 * Builds the view for one home-screen card from a Card model: build inflates the card layout,
 * fills in the title, subtitle, icon and close button, then passes the same root view to
 * initContent for the text or image body and to initButton for the two action buttons. The
 * inflated root is kept in a field because the close animation later fades and hides it. A button
 * link either names an in-app action in square brackets or is opened as a URL through goToUrl,
 * which the image body also uses. The card comes from the constructor or is replaced by setCard
 * before build runs.
 */
package ir.nordetro.civilservices.helpers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.eldedex.android.utildroid.lazylist.ImageLoader;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.helpers.cache.Downloader;
import ir.nordetro.civilservices.model.Card;
import ir.nordetro.civilservices.model.Item;
import ir.nordetro.civilservices.services.CardService;
import ir.nordetro.civilservices.services.ItemService;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CardHelper {

    private Context context;
    private Item item;
    private Card card;
    /**
     * Root from the latest build call; the close animation reads this field when clicked.
     */
    private View parent;

    public CardHelper(Context context, Card card){
        this.context = context;
        this.card = card;
    }

    public View build(ViewGroup parent){

        // With no card this returns null instead of a view, so callers must check before adding
        // it.
        if (card == null)
            return null;

        // Inflated without attaching, so the caller decides where the card goes; parent only
        // supplies layout params.
        this.parent = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_card_content, parent, false);

        TextView title = this.parent.findViewById(R.id.title);
        TextView subtitle = this.parent.findViewById(R.id.subtitle);
        Button btnBtn = this.parent.findViewById(R.id.btn_left);
        Button btnCube = this.parent.findViewById(R.id.btn_right);
        View ic_background = this.parent.findViewById(R.id.icon_bg);
        final AppCompatImageView icon = this.parent.findViewById(R.id.icon);
        View btn_close = this.parent.findViewById(R.id.btn_close);

        if (card.getTitle() != null)
            title.setText(card.getTitle());
        else
            title.setVisibility(View.GONE);

        if (card.getSubtitle() != null)
            subtitle.setText(card.getSubtitle());
        else
            subtitle.setVisibility(View.GONE);


        btn_close.setVisibility(card.isClosable()? View.VISIBLE : View.GONE);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is marked closed in CardService first. The view then fades to
                // transparent over 500 ms and is set GONE only when the fade ends, so the layout
                // collapses after the fade rather than at once.
                CardService.closeCard(card.getId());
                ObjectAnimator animator = ObjectAnimator.ofFloat(CardHelper.this.parent, "alpha", 0f).setDuration(500);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        CardHelper.this.parent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
        });

        if (card.getIcon() != null) {

            ic_background.getBackground().setColorFilter(card.getIconColor(), PorterDuff.Mode.MULTIPLY);

            // The icon arrives as a downloaded file and is drawn as SVG in the callback; on error
            // the icon view is left as it is.
            Downloader.get(card.getIcon(), new Downloader.Listener() {
                @Override
                public void taskCompleted(File file, Object additionalData) {

                    Utility.setImageSVG(icon, file, -1);
                }

                @Override
                public void onProgressUpdate(int progress) {

                }

                @Override
                public void onError() {

                }
            });

        }
        else
            ic_background.setVisibility(View.GONE);


        initContent(this.parent);

        initButton(btnBtn, card.getLeftButton());
        initButton(btnCube, card.getRightButton());


        Utility.setFont(1, subtitle, btnBtn, btnCube);
        Utility.setFont(3, title);

        return this.parent;
    }

    /**
     * Sets up one button from a JSON object with name and link. A null object or an empty name
     * makes the button INVISIBLE rather than GONE, so it still holds its slot and the other button
     * keeps its place.
     */
    private void initButton(Button btn, JSONObject btnLeft) {
        if (btnLeft == null){
            btn.setVisibility(View.INVISIBLE);
            return;
        }

        String name = btnLeft.optString("name", "");
        final String link = btnLeft.optString("link", "");
        if (name.isEmpty()){
            btn.setVisibility(View.INVISIBLE);
            return;
        }

        // Links of the form [ACTION] or [ACTION:argument] trigger in-app actions
        final Pattern pattern = Pattern.compile("^\\[([\\w\\d\\-]+)(?:\\:(.+))?\\]$");
        // Built once and run by matches() at each click. For example, [ITEM:abc] gives group 1
        // ITEM and group 2 abc, and [SHARE] gives group 1 SHARE and no group 2. An ordinary URL
        // does not match and is opened as a link.
        final Matcher matcher = pattern.matcher(link);

        // The labels [SHARE] and [MORE] become localized strings; any other name is shown as
        // written.
        switch (name){
            case "[SHARE]":
                btn.setText(R.string.share);
                break;
            case "[MORE]":
                btn.setText(R.string.more);
                break;
            default:
                btn.setText(name);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.event("Cards", "Click button", link);
                if (matcher.matches()){
                    // Only SHARE and ITEM are handled; another bracketed action such as [MORE]
                    // matches the pattern but does nothing.
                    switch (matcher.group(1)){
                        case "SHARE":
                            String title = card.getTitle();
                            CardHelper.this.share((title == null)? "" : title);
                            break;

                        case "ITEM":
                            if (matcher.groupCount() >= 2)
                            {
                                // ITEM looks up an item by the text after the colon and opens it
                                // only if one is found.
                                Item i = ItemService.get(matcher.group(2));
                                if (i != null)
                                    Fragments.showComponent(i);
                            }
                            break;
                    }
                }
                else
                    CardHelper.this.goToUrl(link);
            }
        });
    }

    /**
     * Opens url through an ACTION_VIEW intent. Null or empty input does nothing. Any exception
     * from startActivity, such as no app handling the URI, goes to Analytics instead of
     * propagating.
     */
    private void goToUrl(String url){
        if (url == null || url.isEmpty())
            return;

        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
        catch (Exception e){
            Analytics.exception(CardHelper.class.getSimpleName() + ".goToUrl, Error: " + e.getMessage());
        }
    }

    /**
     * Fills the body from content JSON that holds a type and a data object. No content hides the
     * body and image, and no data hides the lead, body and image. Type text shows an HTML lead and
     * body, type image shows a remote picture, and any other type hides all three.
     */
    private void initContent(View parent) {

        final TextView body = parent.findViewById(R.id.body);
        TextView lead = parent.findViewById(R.id.lead);
        final ImageView image = parent.findViewById(R.id.image);
        LinearLayout header = parent.findViewById(R.id.header);

        Utility.setFont(1, body, lead);


        LinearLayout.LayoutParams params = null;

        if (card.getContent() == null) {
            body.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            return;
        }

        String ttype = card.getContent().optString("type", "");
        JSONObject j = card.getContent().optJSONObject("data");
        if (j == null){
            image.setVisibility(View.GONE);
            lead.setVisibility(View.GONE);
            body.setVisibility(View.GONE);
            return;
        }

        if (ttype.equals("text")){
            image.setVisibility(View.GONE);

            // optString without a fallback gives an empty string for a missing key, which the
            // checks below turn into a hidden view.
            String mLead = j.optString("lead");
            String mBody = j.optString("body");

            params = (LinearLayout.LayoutParams) header.getLayoutParams();
            params.bottomMargin = Utility.dp(6);

            if (!mLead.isEmpty())
                lead.setText(Html.fromHtml(mLead));
            else
                lead.setVisibility(View.GONE);

            if (!mBody.isEmpty())
                body.setText(Html.fromHtml(mBody));
            else
                body.setVisibility(View.GONE);
        }
        else if (ttype.equals("image")){
            lead.setVisibility(View.GONE);
            body.setVisibility(View.GONE);

            String src = j.optString("src", "");
            final String href = j.optString("href");
            // The picture loads through the lazy-list ImageLoader with animation enabled. Tapping
            // it opens href, which does nothing when href is absent.
            ImageLoader loader = new ImageLoader(getContext());
            loader.setAnimationEnable(true);
            loader.displayImage(src, image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CardHelper.this.goToUrl(href);
                }
            });
        }
        else {
            image.setVisibility(View.GONE);
            lead.setVisibility(View.GONE);
            body.setVisibility(View.GONE);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns this for chaining; a new card only affects the next build call.
     */
    public CardHelper setCard(Card card){
        this.card = card;
        return this;
    }

    public CardHelper setItem(Item item){
        this.item = item;
        return this;
    }

    /**
     * Sends through a chooser. The subject extra is the app name, and the text is the given
     * subject followed by default_share_text filled with the app name, parsed as HTML. The
     * message/rfc822 type offers the apps registered for email messages.
     */
    public void share(String subject){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(subject + getContext().getString(R.string.default_share_text, getContext().getString(R.string.app_name))) );
        sendIntent.setType("message/rfc822");
        getContext().startActivity(Intent.createChooser(sendIntent, getContext().getString(R.string.send_title)));
    }
}

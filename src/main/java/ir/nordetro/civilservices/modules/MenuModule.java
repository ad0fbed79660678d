/*
 * Renders one drawer menu entry from module data, either a plain row with an icon or a feature row
 * with an animated gif. render reads the data, picks the layout from is_feature, then wires the
 * view. A tap closes the drawer and opens the fragment named by on_click. On the feature row, the
 * gif replays on a timer only while the drawer is open.
 */
package ir.nordetro.civilservices.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.helpers.Stylish;
import ir.nordetro.civilservices.helpers.Utility;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MenuModule extends BaseModule {
    private String text = null;
    private int icon = 0;
    private boolean is_feature = false;
    private Context context;
    private String onClick = "";

    @Override
    public View render(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, JSONObject module_data) {
        this.context = context;
        // If text, icon or is_feature is missing, the module renders nothing and returns null.
        if(!getData(module_data)) return null;

        int layout = is_feature ? R.layout.module_menu_feature : R.layout.module_menu;
        View view = layoutInflater.inflate (layout, viewGroup);
        setData(view);
        return view;
    }

    /**
     * The first three keys are required, and any failure among them returns false. on_click is
     * optional and stays empty when absent.
     */
    private boolean getData(JSONObject module_data){
        try {
            text = module_data.getString ("text");
            icon = module_data.getInt ("icon");
            is_feature = module_data.getBoolean ("is_feature");
        } catch (JSONException e) {
            e.printStackTrace ();
            return false;
        }
        try{
            onClick = module_data.getString ("on_click");
        }catch (JSONException e){
            e.printStackTrace ();
        }
        return true;
    }

    private void setData(View view){
        TextView textView = view.findViewById (R.id.textView);
        LinearLayout parent = view.findViewById (R.id.parent);
        textView.setText (text);
        if(!is_feature){
            AppCompatImageView imageView = view.findViewById (R.id.imageView);
            imageView.setImageDrawable (Stylish.drawerIcon (context, icon, false));
        }
        else{
            GifImageView gifImageView = view.findViewById (R.id.gif);
            // The feature layout's gif view must hold a GifDrawable or the cast fails. The gif
            // plays once and stays stopped until the drawer opens.
            final GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable ();
            gifDrawable.setLoopCount (1);
            gifDrawable.stop ();
            DrawerLayout drawer = MainActivity.instance.getDrawerLayout ();
            // Replay the gif periodically while the drawer is open
            drawer.addDrawerListener (new DrawerLayout.DrawerListener () {
                Timer timer;
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {}

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                    // One Timer is reused until the drawer closes. Its task first runs at once and
                    // then every 2500 ms, restarting the gif from frame 0 only when the previous
                    // playback has ended.
                    if(timer == null) timer = new Timer ();
                    timer.scheduleAtFixedRate (new TimerTask () {
                        @Override
                        public void run() {
                            if(!gifDrawable.isRunning ()) {
                                gifDrawable.seekToFrameAndGet (0);
                                gifDrawable.start ();
                            }
                        }
                    }, 0L, 2500);
                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    // Cancelling and clearing the timer stops the replays. The next open creates a
                    // fresh timer, because a cancelled Timer cannot be scheduled again.
                    if(timer != null){
                        timer.cancel ();
                        timer.purge ();
                        timer = null;
                    }
                    gifDrawable.stop ();
                }

                @Override
                public void onDrawerStateChanged(int newState) {}
            });
        }
        parent.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showItemFragment();
            }
        });
        // Feature rows use font 2 and plain rows use font 1.
        Utility.setFont (is_feature ? 2 : 1, textView);
    }

    private void showItemFragment(){
        MainActivity.instance.closeDrawer ();
        Fragments.show (onClick);
    }
}

/*
 * Shows one pricing result and offers retry, screenshot and share actions. Its strings come from
 * setData, which must be called before the view is created, because onCreateView copies the stored
 * fields straight into the views. The values are kept only in fields. Retry pops the back stack at
 * once to reveal the form beneath. The screenshot button is hidden when the view is created; its
 * handler renders the root view to a PNG in external storage. Share sends a plain-text summary
 * through the system chooser.
 */
package ir.nordetro.civilservices.gadgets.simcardpricing.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.chaos.view.PinView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Analytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ResultFragment extends Fragment {

  private View view;
  private PinView pinView;
  private TextView price;
  private ImageView screenShot;
  private ImageView share;
  private Button tryAgain;
  private TextView condition;
  private TextView opeType;
  private TextView type;
  private String phoneNumber;
  private String simCondition;
  private String simOperatorType;
  private String simType;
  private String simPrice;

  /**
   * Only stores the values; they reach the screen when onCreateView runs.
   */
  public void setData(String phoneNumber, String simCondition, String simOperatorType, String simType, String simPrice) {
    this.phoneNumber = phoneNumber;
    this.simCondition = simCondition;
    this.simOperatorType = simOperatorType;
    this.simType = simType;
    this.simPrice = simPrice;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Analytics.screen("SimcardPriceResult");
    view =  inflater.inflate(R.layout.gadget_simcard_pricing_result, container, false);
    screenShot = view.findViewById(R.id.screenShot);
    screenShot.setVisibility(View.GONE);
    share = view.findViewById(R.id.share);
    tryAgain = view.findViewById(R.id.try_again);

    pinView = view.findViewById(R.id.pinView);
    condition = view.findViewById(R.id.condition);
    opeType = view.findViewById(R.id.opeType);
    type = view.findViewById(R.id.type);
    price = view.findViewById(R.id.price);
    pinView.setText(phoneNumber);
    condition.setText(simCondition);
    opeType.setText(simOperatorType);
    type.setText(simType);
    price.setText(simPrice);
    setTypeFace();
    tryAgain.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Analytics.event("Sim_tryagain", "Click");
        // Removes the entry that showHTML added, synchronously, so the form underneath shows again
        // at once.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
      }
    });

    screenShot.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Analytics.event("Sim_Screenshot", "Click");
        // The cached bitmap is copied with createBitmap before the cache is disabled, so the copy
        // stays usable afterwards.
        ResultFragment.this.view.setDrawingCacheEnabled(true);
        ResultFragment.this.view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = Bitmap.createBitmap(ResultFragment.this.view.getDrawingCache());
        ResultFragment.this.view.setDrawingCacheEnabled(false);
        // SystemClock.currentThreadTimeMillis is the current thread's CPU time, not wall-clock
        // time.
        File imageFile = new File(Environment.getExternalStorageDirectory().getPath(),
            "scnshot_" + SystemClock.currentThreadTimeMillis() + ".png");
        FileOutputStream fout;
        try {
          fout = new FileOutputStream(imageFile);
          // PNG is lossless, so compress ignores the quality value 90. When an IOException occurs,
          // the empty catch means no toast appears and nothing is reported.
          bitmap.compress(Bitmap.CompressFormat.PNG, 90, fout);
          fout.close();
          Toast.makeText(getActivity(), "در " + imageFile.getPath() + " ذخیره شد", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
        }
      }
    });

    share.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Analytics.event("Sim_share", "Click");
        // The message combines condition, operator type, number and price in that order, followed
        // by a download line.
        String shareBody = "قیمت شماره " + simCondition + " " + simOperatorType + " "+ phoneNumber +" " + simPrice
            + " است.\nدانلود اپلیکیشن شهروندی:\nhttp://app.example/download";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "قیمت سیمکارت من");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "به اشتراک گذاری"));
      }
    });

    return view;
  }

  /**
   * Same one-level font pass as MainFragment.setTypeFace: only TextViews that are direct children
   * of the root, or children of its direct ViewGroups, get the font, and the root must be a
   * RelativeLayout.
   */
  private void setTypeFace() {
    RelativeLayout relativeLayout = (RelativeLayout) view;
    for (int i = 0; i < relativeLayout.getChildCount(); i++) {
      View view = relativeLayout.getChildAt(i);

      if (view instanceof ViewGroup) {
        ViewGroup viewGroup = (ViewGroup) view;
        for (int j = 0; j < viewGroup.getChildCount(); j++) {
          View view1 = viewGroup.getChildAt(j);
          if (view1 instanceof TextView) {
            ((TextView)view1).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile.ttf"));
          }
        }
      }
      if (view instanceof TextView) {
        ((TextView)view).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile.ttf"));
      }
    }
  }

}

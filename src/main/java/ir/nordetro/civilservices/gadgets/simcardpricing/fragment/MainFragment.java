/*
 * Gets the price of a phone number by driving a web pricing form in a hidden WebView. Toggle
 * buttons set condition and operType, and the send button checks the number, copies the inputs
 * into fields and loads the form page. When the form page finishes loading, injected script fills
 * it in and submits it. When any other page finishes, a delayed script hands three element texts
 * to JavaScriptInterface.showHTML, which cleans the price and pushes a ResultFragment. The fields
 * phoneNumber, condition and operType are shared by the click handler, the injected script and
 * that callback.
 */
package ir.nordetro.civilservices.gadgets.simcardpricing.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.chaos.view.PinView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.util.TextUtil;

public class MainFragment extends Fragment {

  private View view;
  private Button freshSimButton;
  private Button usedSimButton;
  private Button constSimButton;
  private Button chargableSimButton;
  private Button sendData;
  private PinView pinView;
  private ProgressDialog progressDialog;
  private WebView webView;
  /**
   * Set only by calculateSimcardPrice, then read later by the injected form script and by
   * showHTML.
   */
  private String phoneNumber;
  /**
   * The fresh button sets 1 and the used button sets 2. The form script uses this value as an
   * index into the page's condition options, and showHTML labels 1 as صفر and anything else as
   * کارکرده.
   */
  private int condition = 1;
  /**
   * The const button sets 1 and the chargable button sets 2. The value is used as the opertype
   * option index, and showHTML labels 1 as دایمی and anything else as اعتباری.
   */
  private int operType = 1;
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Analytics.screen("SimcardPriceHome");
    view = inflater.inflate(R.layout.gadget_simcard_pricing_main, container, false);
    pinView = view.findViewById(R.id.pinView);
    pinView.setInputType(InputType.TYPE_CLASS_PHONE);
    freshSimButton = view.findViewById(R.id.fresh_sim_button);
    usedSimButton = view.findViewById(R.id.used_sim_button);
    constSimButton = view.findViewById(R.id.const_sim_button);
    chargableSimButton = view.findViewById(R.id.chargable_sim_button);
    sendData = view.findViewById(R.id.send_button);
    // Created once per view. It is shown when the form load starts and dismissed only by the
    // delayed result runnable.
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setMessage(getString(R.string.PleaseWaitMessage));
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    // Must follow the inflate above, because it looks up the WebView through view.
    setUpWebView();
    setUp();
    setTypeFace();
    return view;
  }

  private void setUp() {
    freshSimButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Analytics.event("Freshsim","Click");
        // Each handler styles its own button as selected and its partner as unselected, so exactly
        // one button of each pair looks active.
        freshSimButton.setTextColor(Color.WHITE);
        freshSimButton.setBackgroundResource(R.drawable.bg_fresh_sim);
        usedSimButton.setTextColor(Color.parseColor("#FF1EAE7F"));
        usedSimButton.setBackgroundResource(R.drawable.bg_used_sim);
        condition = 1;
      }
    });
    usedSimButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Analytics.event("Usedsim","Click");
        usedSimButton.setTextColor(Color.WHITE);
        usedSimButton.setBackgroundResource(R.drawable.bg_fresh_sim);
        freshSimButton.setTextColor(Color.parseColor("#FF1EAE7F"));
        freshSimButton.setBackgroundResource(R.drawable.bg_used_sim);
        condition = 2;
      }
    });
    constSimButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Analytics.event("Constsim", "Click");
        constSimButton.setTextColor(Color.WHITE);
        constSimButton.setBackgroundResource(R.drawable.bg_fresh_sim);
        chargableSimButton.setTextColor(Color.parseColor("#FF1EAE7F"));
        chargableSimButton.setBackgroundResource(R.drawable.bg_used_sim);
        operType = 1;
      }
    });
    chargableSimButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Analytics.event("Chargablesim", "Click");
        chargableSimButton.setTextColor(Color.WHITE);
        chargableSimButton.setBackgroundResource(R.drawable.bg_fresh_sim);
        constSimButton.setTextColor(Color.parseColor("#FF1EAE7F"));
        constSimButton.setBackgroundResource(R.drawable.bg_used_sim);
        operType = 2;
      }
    });
    sendData.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Analytics.event("Sendsimdata","Click");
        calculateSimcardPrice(condition, operType, pinView.getText().toString());
      }
    });

    // Prefills the number from the stored PhoneNumber preference; null or empty leaves the field
    // as it is.
    String pNum =  DataLoader.getPreferences("PhoneNumber", "");
    if (pNum!=null && pNum.length()>0)
      pinView.setText(pNum);
  }

  // A number is "round" when every digit after the 4-digit prefix is the same.
  private boolean isRound(String phoneNumber) {
    // With four characters or fewer there is no suffix to compare, and this early return also
    // keeps charAt(0) from running on an empty string.
    if (phoneNumber.length() <= 4) {
      return false;
    }
    // Example: "09121111111" leaves "1111111", where every digit matches the first, so it is
    // round; "09121234567" leaves "1234567" and fails at the second digit.
    String subMobile = phoneNumber.substring(4);
    String firstChar = String.valueOf(subMobile.charAt(0));
    for (int i = 0; i<subMobile.length();i++) {
      if (!String.valueOf(subMobile.charAt(i)).equals(firstChar)) {
        return false;
      }
      firstChar = String.valueOf(subMobile.charAt(i));
    }
    return true;
  }

  private void calculateSimcardPrice(int condition, int operType, String phoneNumber) {
    // An empty number does nothing at all, with no message and no request.
    if (phoneNumber == null || phoneNumber.length() == 0) return;
    // A round number shows a toast instead of a price, and no page is loaded.
    if (isRound((phoneNumber))) {
      Toast.makeText(getActivity(), "قیمت این سیمکارت مزایده ای می باشد" , Toast.LENGTH_LONG).show();
      return;
    }
    progressDialog.show();
    // The arguments are copied into fields because the page-finished callback and showHTML run
    // later and read only the fields.
    this.condition = condition;
    this.operType = operType;
    this.phoneNumber = phoneNumber;
    // Loading this exact URL is what triggers the fill-and-submit branch in onPageFinished.
    webView.loadUrl("https://www.rondbaz.com/freesimcardpricing.aspx");
  }

  private void setUpWebView() {
    webView = view.findViewById(R.id.webView);
    // Page script reaches the interface as window.HtmlViewer, which the delayed result script
    // calls.
    webView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "HtmlViewer");
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false);
    settings.setSupportZoom(true);
    settings.setDefaultTextEncodingName("utf-8");
    webView.setWebViewClient(new WebViewClient() {

      // Runs after every finished page load. The form page gets the fill-and-submit script, and
      // every other URL, including the page reached after sendvariables() submits, is treated as
      // the result page.
      @Override public void onPageFinished(WebView webView, String url) {
        String javascript = null;
        if (url.equals("https://www.rondbaz.com/freesimcardpricing.aspx")) {
          // Fill in the pricing form and submit it
          javascript = "document.getElementById('simnumber').setAttribute('value', '"
              + phoneNumber
              + "');"
              + "document.getElementById('condition').options["
              + condition
              + "].setAttribute('selected','selected');"
              + "document.getElementById('opertype').options["
              + operType
              + "].setAttribute('selected','selected');"
              + "sendvariables();";
        } else {
          // Wait for the result page, then hand its values to the JavaScript interface
          new Handler().postDelayed(new Runnable() {
            // Runs on the thread that created the Handler, after a fixed 8000 ms wait with no
            // check that the result page is ready.
            @Override public void run() {
              // Nothing is read once the screen has been left during the wait.
              if (getActivity() == null)
                return;
              progressDialog.dismiss();
              // Passes the innerText of resultprice, rondkinds and pricingaccur as showHTML's
              // price, type and simType.
              webView.loadUrl(
                  "javascript:window.HtmlViewer.showHTML"
                      + "(document.getElementById('resultprice').innerText , "
                      + "document.getElementById('rondkinds').innerText ,"
                      + " document.getElementById('pricingaccur').innerText);");
            }
          }, 8000);
        }
        // On API 19 and above the script is evaluated directly; below that it runs through a
        // javascript: URL wrapped in an immediately invoked function.
        if (Build.VERSION.SDK_INT >= 19) {
          webView.evaluateJavascript(javascript, null);
        } else {
          webView.loadUrl("javascript:(function(){"+javascript+"})()");
        }
      }
    });
  }


  /**
   * Applies the font to direct TextView children of the root and to TextView children one level
   * inside child ViewGroups; deeper views keep their font. Button extends TextView, so buttons are
   * included. The root must be a RelativeLayout or the cast throws.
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

  private class JavaScriptInterface {
    private Context context;

    JavaScriptInterface(Context con) {
      this.context = con;
    }

    @JavascriptInterface
    public void showHTML(String price, String type, String simType) {
      // Removes any of four fixed lead-in sentences and the word تومان, then converts the digits
      // with TextUtil.toPersianNumber.
      price = TextUtil.toPersianNumber(price
          .replace("قیمت روز سیم کارت دائمی کارکرده با مشخصات فوق حدودا برابر است با :", "")
          .replace("قیمت روز سیم کارت اعتباری کارکرده با مشخصات فوق حدودا برابر است با :", "")
          .replace("قیمت روز سیم کارت دائمی صفر با مشخصات فوق حدودا برابر است با :", "")
          .replace("قیمت روز سیم کارت اعتباری صفر با مشخصات فوق حدودا برابر است با :", "")
          .replace("تومان", ""));
      ResultFragment resultFragment = new ResultFragment();
      // Any price text containing خاص is replaced by that single word.
      if (price.contains("خاص"))
        price = "خاص";
      resultFragment.setData(phoneNumber,
          (condition==1) ? "صفر" : "کارکرده",
          (operType==1) ? "دایمی" : "اعتباری" ,
          type,
          price);
      // The result is added on top of the form with a back-stack entry, so retry or the top-bar
      // back pops it and shows the form again.
      getActivity().getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.container, resultFragment)
          .addToBackStack(null)
          .commit();
    }
  }

}

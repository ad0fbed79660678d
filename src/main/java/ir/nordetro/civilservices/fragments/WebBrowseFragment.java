/*
 * Hosts a WebView that loads a URL given through setUrl before the view is created, and shows a
 * Lottie animation until the first page finishes. onCreateView picks the top bar from the URL.
 * Addresses containing ".tamin.ir" get the insurance title bar with a back action and no action
 * bar, and other non-empty URLs get no top bar. onViewCreated then configures the WebView and
 * loads the page, and the WebViewClient injects JavaScript after each page load. It fills bill and
 * payment ids set through setkhalafipayinfo on bill payment pages, and hides site chrome and
 * rewrites the login footer on ".tamin.ir" pages.
 */
package ir.nordetro.civilservices.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.util.ViewUtil;

public class WebBrowseFragment extends BaseFragment {

    /**
     * Found in onCreateView; initWebView dereferences it, so initWebView cannot run before the
     * view exists.
     */
    public WebView webview_trafficplan;
    public ConstraintLayout constraint_buttons;
    public LottieAnimationView animationView;
    /**
     * Empty means no page: onCreateView and onViewCreated both skip all setup, which leaves the
     * WebView blank and the top bar as inflated.
     */
    private String url = "";
    private View top_bar;
    /**
     * "0" marks the id as unset; the bill payment autofill runs only when both ids differ from
     * "0".
     */
    private String billid = "0";
    private String payid = "0";

    public static String INPURL = "URL";

    /**
     * The ids are read in onPageFinished, so they must be set before the bill payment page
     * finishes loading.
     */
    public void setkhalafipayinfo(String bill, String pay)
    {
        billid = bill;
        payid = pay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ir.nordetro.civilservices.R.layout.traffic_plan_fragment, container, false);

        top_bar = view.findViewById(R.id.top_bar);


        // The top bar choice depends on url, so setUrl has to be called before this fragment's
        // view is created.
        if(!url.equals(""))
        {
            if(url.contains(".tamin.ir"))
            {
                ViewUtil.setTopBarForView(view, "استعلام بیمه تامین‌ اجتماعی", R.drawable.ic_insurance_fav, it -> {
                    getActivity().onBackPressed();
                });

                // On ".tamin.ir" pages the custom top bar takes the place of the action bar, which
                // is hidden.
                setActionBarVisible(false);
            }else{

                // Any other non-empty URL is shown with no top bar at all.
                top_bar.setVisibility(View.GONE);
            }
        }



        webview_trafficplan = (WebView)view.findViewById(R.id.webview_trafficplan);
        animationView = (LottieAnimationView)view.findViewById(R.id.anim);



        return  view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initWebView uses the WebView and the animation found in onCreateView, and the top bar is
        // applied again here to the same view.
        if(!url.equals("")) {
            initWebView(url);
            if(url.contains(".tamin.ir"))
            {
                ViewUtil.setTopBarForView(view, "استعلام بیمه تامین‌ اجتماعی", R.drawable.ic_insurance_fav, it -> {
                    getActivity().onBackPressed();
                });
            }
        }

    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Settings are applied before loadUrl, so the first page already runs with JavaScript, DOM
     * storage and a wide viewport.
     */
    public void initWebView(String url)
    {
        webview_trafficplan.setVerticalScrollBarEnabled(true);
        webview_trafficplan.setScrollContainer(true);
        webview_trafficplan.getSettings().setJavaScriptEnabled(true);
        webview_trafficplan.addJavascriptInterface(this, "HTMLOUT");
        webview_trafficplan.getSettings().setAllowContentAccess(true);
        webview_trafficplan.getSettings().setAllowFileAccess(true);
        webview_trafficplan.getSettings().setDatabaseEnabled(true);
        // Replaces the whole default user agent with the single word "Android".
        webview_trafficplan.getSettings().setUserAgentString("Android");
        // Starts at 80 percent zoom; with overview mode and a wide viewport the page is fitted to
        // the screen width.
        webview_trafficplan.setInitialScale(80);
        webview_trafficplan.getSettings().setLoadWithOverviewMode(true);
        webview_trafficplan.getSettings().setUseWideViewPort(true);
        webview_trafficplan.getSettings().setDomStorageEnabled(true);

        webview_trafficplan.loadUrl(url);
        // The animation is started only here and stopped in onPageFinished, so later navigations
        // do not restart it.
        if (!animationView.isAnimating())
            animationView.playAnimation();
        /*
         * run all javascripts after page load and loaded
         * */
        webview_trafficplan.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only ".tamin.ir" links are logged; returning false for every URL lets the
                // WebView load the link itself instead of handing it to another app.
                if(url.contains(".tamin.ir"))
                    Log.d("My Webview",url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Runs after every page load, so from the second page on it just keeps the
                // animation hidden.
                if(animationView.isAnimating()) {
                    animationView.pauseAnimation();

                }
                animationView.setVisibility(View.GONE);

                /*
                 * autocomplete bill and payment ids on the bill payment page
                 * */

                if (url.contains("BillPayment") && !billid.equals("0") && !payid.equals("0") ) {

                    // Injected as a javascript: URL into the loaded page; it sets the values of
                    // the inputs with ids BillId and PayId to the stored ids.
                    String script1 = " javascript:(function myFunction() { var bill = document.getElementById(\"BillId\"); var payid = document.getElementById(\"PayId\");   bill.value = \""+billid+"\";payid.value = \""+payid+"\";})();";
                    webview_trafficplan.loadUrl(script1);
                }

                else if(url.contains(".tamin.ir/view/#/history"))
                {
                    // Adds a beforeunload handler on the history page that sends the browser to
                    // the account sign-out address when the page is left.
                    String script1 = " javascript:(function myFunction() { window.addEventListener(\"beforeunload\",function(event){ window.location.href = \"https://account.tamin.ir/auth/signout?redirect_uri=https://eservices.tamin.ir/view/index.html?redirect_uri=https://eservices.tamin.ir/auth/access&response_type=assertion&client_id=YOUR_CLIENT_ID\";    window.location.href = \"https://account.tamin.ir/auth/signout\"; });})();";
                    webview_trafficplan.loadUrl(script1);
                }

                /*
                 * check if url contains tamin then run all views script codes
                 * */

                if (url.contains(".tamin.ir")) {

                    // Hides every element of class "clear" except the second and the last; with
                    // four such elements, indexes 0 and 2 are hidden while 1 and 3 stay visible.
                    String message = "javascript:(function myFunction() {\n" +
                            "  var x = document.getElementsByClassName(\"clear\");\n" +
                            "  var i;\n" +
                            "  for (i = 0; i < x.length; i++) {\n" +
                            " if(i!=1 && i!=(x.length-1)){" +
                            "    x[i].style.display = \"none\";\n" +
                            " }" +

                            "}" +
                            "})();";

                    webview_trafficplan.loadUrl(message);

                    /*
                     * for login view
                     * */
                    if (url.contains("auth/login")) {

                        // Repeats the hiding above and also replaces the content of the last
                        // "clear" element with a registration note and links to registration and
                        // password recovery.
                        String script1 = "javascript:(function myFunction() {\n" +
                                "  var x = document.getElementsByClassName(\"clear\");\n" +
                                "  var i;\n" +
                                "  for (i = 0; i < x.length; i++) {\n" +
                                " if(i!=1 && i!=(x.length-1)){" +
                                "    x[i].style.display = \"none\";\n" +
                                " }" +
                                " if(i==(x.length-1)){x[i].innerHTML = '  <div align=\"center\">\n<center>   <br>         \n  <div style=\"padding:2px 15px 5px 15px; color:#888;\">\n                            نکته:<br>\n                            در صورتی که پیش از این در سامانه مشاهده سوابق بیمه ثبت‌نام نکرده‌اید، ابتدا باید از سایت سازمان تامین اجتماعی ثبت‌نام کرده و حساب کاربری خود را فعال کنید\n  </div>\n  <a href=\"https://service.example/registrationTamin\" style=\"color:#4a98f7; margin_top:15px;\">ثبت نام در سامانه مشاهده سوابق بیمه</a>\n<br><br>\n   <a href=\"https://service.example/taminforgetpass\" style=\"color:#fe3e34; margin_top:15px;\">بازیابی رمز عبور</a>\n  </center> <style> body{background:#fff;}</style>     \n        </div>'}}\n})();";

                        webview_trafficplan.loadUrl(script1);
                    }

                    // This and the next three scripts hide every element with class "header",
                    // "footer", "mobile" and "button" in turn.
                    String message1 = "javascript:(function myFunction() {\n" +
                            "  var x = document.getElementsByClassName(\"header\");\n" +
                            "  var i;\n" +
                            "  for (i = 0; i < x.length; i++) {\n" +
                            "      x[i].style.display = \"none\";\n" +
                            "   }\n" +
                            "})();";

                    webview_trafficplan.loadUrl(message1);

                    String message2 = "javascript:(function myFunction() {\n" +
                            "  var x = document.getElementsByClassName(\"footer\");\n" +
                            "  var i;\n" +
                            "  for (i = 0; i < x.length; i++) {\n" +
                            "      x[i].style.display = \"none\";\n" +
                            "   }\n" +
                            "})();";

                    webview_trafficplan.loadUrl(message2);

                    String message3 = "javascript:(function myFunction() {\n" +
                            "  var x = document.getElementsByClassName(\"mobile\");\n" +
                            "  var i;\n" +
                            "  for (i = 0; i < x.length; i++) {\n" +
                            "      x[i].style.display = \"none\";\n" +
                            "   }\n" +
                            "})();";

                    webview_trafficplan.loadUrl(message3);

                    String message9 = "javascript:(function myFunction() {\n" +
                            "  var x = document.getElementsByClassName(\"button\");\n" +
                            "  var i;\n" +
                            "  for (i = 0; i < x.length; i++) {\n" +
                            "      x[i].style.display = \"none\";\n" +
                            "   }\n" +
                            "})();";

                    webview_trafficplan.loadUrl(message9);


                }
            }
        });
    }
}

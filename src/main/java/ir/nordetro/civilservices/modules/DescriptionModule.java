/*
 * Shows an HTML text block from module data, in a styled TextView or, when the text contains a
 * table, in a transparent WebView. render reads the text first and then tests for a table tag.
 * Only the TextView path registers the view with Utility for font size updates and sets the font.
 * The WebView path strips fixed widths from the markup and wraps it in a page whose CSS forces
 * tables to full width.
 */
package ir.nordetro.civilservices.modules;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DescriptionModule extends BaseModule {
    private WebView webView;
    private String html;
    private String text = "";
    /**
     * Base size in sp, passed to Utility both for the current size and for the update
     * registration.
     */
    private int defaultTextSize = 14;
    private boolean isWebView = false;

    @Override
    public View render(final Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, JSONObject module_data) {
        getData (module_data);
        // Text containing a table is rendered in a WebView instead of a TextView
        final Pattern tablePattern = Pattern.compile("<table(>|\\s*+)");
        Matcher matcher = tablePattern.matcher (text);
        if(matcher.find ()){
            isWebView = true;
            return getTableView (context);
        }
        // When a root is given, inflate attaches the layout to viewGroup and returns viewGroup
        // itself.
        View view = layoutInflater.inflate (R.layout.module_description, viewGroup);
        TextView textView = view.findViewById (R.id.text);
        // FROM_HTML_MODE_LEGACY exists from API 24; older versions use the deprecated one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            textView.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
        }
        textView.setTextSize (TypedValue.COMPLEX_UNIT_SP, Utility.getFontSize (defaultTextSize));
        // Lets links inside the HTML spans respond to taps.
        textView.setMovementMethod (LinkMovementMethod.getInstance());
        Utility.addTextViewToUpdate(textView, defaultTextSize);
        Utility.setFont(1, textView);

        return view;
    }

    private View getTableView(Context context){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = Utility.dp(4);
        params.bottomMargin = Utility.dp(4);
        webView = new WebView (context);
        webView.setLayoutParams (params);

        webView.getSettings ().setJavaScriptEnabled (true);
        webView.getSettings ().setUseWideViewPort (true);
        webView.getSettings ().setLoadWithOverviewMode (true);
        webView.getSettings ().setSupportZoom (false);
        String meta = "";
        String style = "";
        webView.setBackgroundColor (0x00000000);

        // From Lollipop the page starts at minimum scale and the text zoom follows density, so
        // density 2 gives 200. Below KitKat a viewport meta tag is added instead. KitKat itself
        // takes neither branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setInitialScale (1);
            webView.getSettings ().setTextZoom ((int)(100 * Utility.getScreenDensity ()));
        } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            webView.setInitialScale ((int) Utility.getScreenDensity ());
            meta = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, minimum-scale=1, maximum-scale=1, user-scalable=no\">";
        }

        // Removes inline widths so the CSS can size the table: "width: 300px;" inside a style and
        // width="300" attributes are dropped, and so is nowrap.
        String htmlText = text.replaceAll ("width:[^;]+;", "").replaceAll ("width=\"\\d+\"", "").replaceAll("nowrap=\"nowrap\"", "");
        html = "<!DOCTYPE html><html><head>"+meta+
                "<style>@font-face { font-family: MyFont; src: url(\"file:///android_asset/fonts/BYekan.ttf\") }body{font-family: MyFont; "+style+"}"+
                "table{table-layout:fixed; width: 100% !important; max-width: 100%; -webkit-box-sizing: border-box; -moz-box-sizing: border-box; box-sizing: border-box; background:#fff;}" +
                "tr,td{height:auto !important; width: auto !important;}a{text-decoration: none;}td{vertical-align:middle !important;}td, p, span, a, div{word-wrap: break-word !important;}" +
                "</style>"+
                "</head><body> "+htmlText+"</body></html>";
        webView.loadDataWithBaseURL ("", html, "text/html", "UTF-8", "");

        return webView;
    }

    /**
     * If text is missing, the exception is logged and text keeps its previous value, which is
     * empty on a fresh module.
     */
    private void getData(JSONObject module_data){
        try{
            text = module_data.getString ("text");
        }
        catch (JSONException e){
            e.printStackTrace();
        }
    }

}

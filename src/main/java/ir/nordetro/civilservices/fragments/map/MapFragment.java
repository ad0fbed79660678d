package ir.nordetro.civilservices.fragments.map;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.util.ViewUtil;

/**
 * Map of the technical inspection centres (tile "nagshemaine"): a map search in a WebView.
 */
public class MapFragment extends BaseFragment {

    private static final String URL = "https://www.openstreetmap.org/search?query=" + Uri.encode("مرکز معاینه فنی خودرو");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setScreenName("MapFragment");
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        ViewUtil.setTopBarForView(view, "نقشه مراکز معاینه فنی", R.drawable.ic_map, v -> getActivity().onBackPressed());
        WebView webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(URL);
        return view;
    }
}

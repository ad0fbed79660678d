package ir.nordetro.civilservices;

import android.os.Bundle;

import com.eldedex.android.utildroid.BaseActivity;

/**
 * The launcher activity: hosts every screen in R.id.fragment_container.
 */
public class MainActivity extends BaseActivity {

    public static MainActivity instance;

    public static MainActivity getActivity() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}

package ir.nordetro.civilservices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the barcode scanner (the camera is a device): the code is typed in and handed back
 * in the static barcodData, which the caller reads and clears on resume.
 */
public class SimpleScannerActivity extends AppCompatActivity {

    public static String barcodData;
    private EditText barcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_scanner);
        barcode = findViewById(R.id.barcode);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (barcode.getText().length() > 0)
                    returnBarcode(barcode.getText().toString());
            }
        });
    }

    private void returnBarcode(String code) {
        barcodData = code;
        setResult(RESULT_OK, new Intent().putExtra("barcode", code));
        finish();
    }
}

package ir.nordetro.civilservices.gadgets.makeIBAN;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.util.TypeFaceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes an IBAN (sheba) from a bank and an account number: IR, two check digits (ISO 7064
 * mod 97-10), the bank's three-digit code and the account number padded to 19 digits.
 */
public class MakeIBANActivity extends AppCompatActivity {

    private List<Bank> banks;
    private Spinner bankSpinner;
    private EditText accountNumber;
    private TextView iban;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.screen("MakeIBAN");
        setContentView(R.layout.activity_make_iban);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        bankSpinner = findViewById(R.id.bank);
        accountNumber = findViewById(R.id.account_number);
        iban = findViewById(R.id.iban);
        Button make = findViewById(R.id.make_iban);

        banks = new BankJsonResponse().parseJson(loadJSONFromAsset());
        List<String> names = new ArrayList<>();
        List<String> images = new ArrayList<>();
        for (Bank bank : banks) {
            names.add(bank.getBankName());
            images.add(bank.getBankLogo());
        }
        bankSpinner.setAdapter(new BanksAdapter(this, names, images));

        make.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.event("MakeIBAN", "Click");
                String account = Utility.toEnglishNumeracy(accountNumber.getText().toString()).replaceAll("[^0-9]", "");
                if (account.length() == 0 || account.length() > 19 || bankSpinner.getSelectedItemPosition() < 0) {
                    Toast.makeText(MakeIBANActivity.this, "شماره حساب را درست وارد نمایید", Toast.LENGTH_SHORT).show();
                    return;
                }
                iban.setText(makeIBAN(banks.get(bankSpinner.getSelectedItemPosition()).getBankCode(), account));
            }
        });
        TypeFaceUtil.setTypeFace(findViewById(R.id.root), this);
    }

    public static String makeIBAN(String bankCode, String account) {
        StringBuilder bban = new StringBuilder(bankCode);
        for (int i = account.length(); i < 19; i++)
            bban.append('0');
        bban.append(account);
        // The country code IR is moved after the BBAN as digits (I = 18, R = 27), with 00 for the
        // check digits.
        int check = 98 - new BigInteger(bban + "182700").mod(BigInteger.valueOf(97)).intValue();
        return "IR" + (check < 10 ? "0" : "") + check + bban;
    }

    private String loadJSONFromAsset() {
        try (InputStream is = getAssets().open("banks.json")) {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}

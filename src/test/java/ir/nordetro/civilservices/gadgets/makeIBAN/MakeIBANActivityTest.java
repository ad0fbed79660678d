package ir.nordetro.civilservices.gadgets.makeIBAN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import ir.nordetro.civilservices.R;

import java.math.BigInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The IBAN maker (tile iban): a bank of the asset banks.json and an account number make an IBAN
 * whose check digits hold (ISO 13616: the number, IR moved to the end, leaves 1 mod 97).
 */
@RunWith(RobolectricTestRunner.class)
public class MakeIBANActivityTest {

    @Test
    public void ibanBuiltFromAnAccountNumberWithItsCheckDigits() {
        MakeIBANActivity activity = Robolectric.buildActivity(MakeIBANActivity.class).setup().get();
        Spinner bank = activity.findViewById(R.id.bank);
        assertTrue(bank.getAdapter().getCount() > 1);
        bank.setSelection(1);
        ((TextView) activity.findViewById(R.id.account_number)).setText("۰۱۰۲۳۴۵۶۷۸۰۰۹");
        activity.findViewById(R.id.make_iban).performClick();

        String iban = ((TextView) activity.findViewById(R.id.iban)).getText().toString();
        assertEquals(26, iban.length());
        // IR, the check digits, the second bank's code (ملت, 012) and the account padded to 19 digits.
        assertEquals("012" + "000000" + "0102345678009", iban.substring(4));
        assertTrue(iban.startsWith("IR"));
        assertEquals(BigInteger.ONE, new BigInteger(iban.substring(4) + "1827" + iban.substring(2, 4)).mod(BigInteger.valueOf(97)));
    }
}

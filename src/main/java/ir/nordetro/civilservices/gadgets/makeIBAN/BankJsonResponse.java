package ir.nordetro.civilservices.gadgets.makeIBAN;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the asset banks.json, an array of {name, logo, code}. A missing or broken text gives an
 * empty list.
 */
public class BankJsonResponse {

    public List<Bank> parseJson(String json) {
        List<Bank> banks = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject bank = array.getJSONObject(i);
                banks.add(new Bank(bank.getString("name"), bank.getString("logo"), bank.getString("code")));
            }
        } catch (JSONException | NullPointerException e) {
        }
        return banks;
    }
}

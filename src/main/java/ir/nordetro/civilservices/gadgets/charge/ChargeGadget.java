/*
 * Presents a mobile top-up form: the user types a phone number, picks one of three operator tabs
 * and an amount, and may tick the inputMagic checkbox; submitting posts these to a remote top-up
 * service and passes the returned payment URL to goToUrl. The selected tab follows the number as
 * it is typed, using prefix rules or a choice cached for that full number when a tab was picked by
 * hand. selectedOperator and selectedPrice are shared state, written by the tab, text and spinner
 * listeners and read when building the request. parseLayout must run before initLayout, because
 * the listeners use the views it finds.
 */
package ir.nordetro.civilservices.gadgets.charge;

import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eldedex.android.utildroid.Cache;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.gadgets.BaseGadget;
import ir.nordetro.civilservices.gadgets.Gadget;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@Gadget(status = 1)
public class ChargeGadget extends BaseGadget
{

	private static final String TAG = ChargeGadget.class.getSimpleName();
	private static final String headerImageUrl = "http://app-server.example/media/image/gadget_charge_header.jpg";

	/**
	 * Used by Volley's DefaultRetryPolicy, which grows the timeout by itself times the multiplier
	 * on each retry: 2500 ms, then 7000, 19600 and 54880, so there are up to four attempts in all.
	 */
	protected static final int DEFAULT_TIMEOUT_MS = 2500;
	protected static final int DEFAULT_MAX_RETRIES = 3;
	protected static final float DEFAULT_BACKOFF_MULT = 1.8f;

	private static final String CACHE_LAST_PHONE_NUMBER = "GADGET_CHARGE_LAST_PHONE_NUMBER";
	private static final String CACHE_LAST_MAGIC = "GADGET_CHARGE_LAST_MAGIC";
	private static final String CACHE_LAST_PRICE = "GADGET_CHARGE_LAST_PRICE";
	/**
	 * Followed by the ten digits without a leading zero, e.g. "9121234567", and holds an OP_ value
	 * the user chose by tab for that exact number.
	 */
	private static final String CACHE_PREFIX_OERATOR_OF_NUMBER = "GADGET_CHARGE_OP_";

	private static final int OP_MCI = 0;
	private static final int OP_MTN = 1;
	private static final int OP_RTL = 2;
	private static final int OP_UNKNOWN = -1;

	private final String webserviceId = "YOUR_WEBSERVICE_ID";

	/**
	 * Matches a full number with an optional 98, +98, 0098 or 0 prefix; for "+989121234567", group
	 * 2 is "912" and group 3 is "1234567".
	 */
	private static final String REGEX_PHONE_NUMBER = "^(?:(98|\\+98|0098)|0)?(9\\d{2})(\\d{7})$";
	/**
	 * Anchored only at the start, so it also matches partial input while typing; group 2 is null
	 * until seven digits follow the code.
	 */
	private static final String REGEX_PHONE_NUMBER_CODE = "^(?:98|\\+98|0098|0)?(9\\d{1,2})(\\d{7})?";

	private EditText inputNumber;
	private Spinner inputPrice;
	private CheckBox inputMagic;
	private Button btnSubmit;
	/**
	 * Indexed by the OP_ constants, so slot 0 is OP_MCI, 1 is OP_MTN and 2 is OP_RTL.
	 */
	private Button[] tabButtons = new Button[3];

	private ProgressDialog progressDialog;

	private String[] priceTitleList = {"1,000 تومان", "2,000 تومان", "5,000 تومان", "10,000 تومان", "20,000 تومان"};
	/**
	 * Parallel to priceTitleList: both must keep the same length and order, since the spinner
	 * position indexes both.
	 */
	private int[] priceList = {1000, 2000, 5000, 10000, 20000};

	/**
	 * Holds an OP_ value, or OP_UNKNOWN when no operator is chosen.
	 */
	private int selectedOperator = -1;
	/**
	 * Spinner position into priceList, not an amount; 0 means the first entry.
	 */
	private int selectedPrice = 0;

	public ChargeGadget()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.gadget_charge, container, false);

		setActionBarColor(getContext().getResources().getColor(R.color.gadget_header_gray));
		setActionBarTitle(getTitle());
		setHeaderImage(view, headerImageUrl);
		setAppbarSahdowEnable(false);

		parseLayout(view);
		initLayout();

		return view;
	}

	@Override
	public View onCreateThumbnailView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateThumbnailView(inflater, container, savedInstanceState);
	}

	private void parseLayout(View v)
	{
		tabButtons[2] = v.findViewById(R.id.btn_rightel);
		tabButtons[1] = v.findViewById(R.id.btn_irancell);
		tabButtons[0] = v.findViewById(R.id.btn_hamraheaval);

		inputNumber = v.findViewById(R.id.input_number);
		inputPrice = v.findViewById(R.id.input_price);
		inputMagic = v.findViewById(R.id.input_magic);
		btnSubmit = v.findViewById(R.id.btn_submit);

		progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage(getResources().getString(R.string.pleaseWait));
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	private void initLayout()
	{
		btnSubmit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Digits are passed through Utility.toEnglishNumeracy first, so the regex sees the
				// converted text rather than the raw input.
				String englishNum = Utility.toEnglishNumeracy(inputNumber.getText().toString());

				Matcher m = Pattern.compile(REGEX_PHONE_NUMBER, Pattern.UNICODE_CASE).matcher(englishNum);
				if (!m.find())
				{
					inputNumber.setError(getString(R.string.invalid_input));
					return;
				}

				// save variables
				Cache.put(CACHE_LAST_PHONE_NUMBER, "0" + m.group(2) + m.group(3));
				Cache.put(CACHE_LAST_PRICE, selectedPrice);
				Cache.put(CACHE_LAST_MAGIC, inputMagic.isChecked());

				final String phoneNumber = "0" + m.group(2) + m.group(3);
				String typeString = getOperatorTypeString();

				// Null when selectedOperator is OP_UNKNOWN, e.g. an unrecognised code such as
				// "092" with no tab tapped.
				if (typeString == null)
				{
					Toast.makeText(getContext(), R.string.gadget_charge_operator_not_selected, Toast.LENGTH_LONG).show();
					return;
				}

				requestCharge(typeString, phoneNumber, priceList[selectedPrice]);
			}
		});

		for (int i = 0; i < tabButtons.length; i++)
		{
			final int index = i;
			tabButtons[i].setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Tapping the tab that is already selected returns early, so no analytics
					// event or cache write is repeated.
					if (selectedOperator == index)
						return;

					setSelectedOperator(index);

					// Indexed by the same tab index as tabButtons.
					String[] opName = {"همراه اول", "ایرانسل", "رایتل"};

					Analytics.event("Gadget: Charge", "Change tab", opName[index]);

					String number = inputNumber.getText().toString();
					Matcher m = Pattern.compile(REGEX_PHONE_NUMBER, Pattern.UNICODE_CASE).matcher(number);

					// Caches the manual choice under the same key format that getOperatorType
					// reads, so it takes precedence over the prefix rules for this full number.
					if (m.find())
						Cache.put(CACHE_PREFIX_OERATOR_OF_NUMBER + m.group(2) + m.group(3), selectedOperator);
				}
			});
		}

		inputNumber.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
			{

			}

			@Override
			public void onTextChanged(CharSequence input, int i, int i1, int i2)
			{
				// Runs on every edit, so a hand-picked tab is replaced by the detected operator on
				// the next keystroke unless a choice was cached for the full number.
				setSelectedOperator(getOperatorType(input.toString()));
			}

			@Override
			public void afterTextChanged(Editable editable)
			{

			}
		});
		// Setting the text fires onTextChanged, so the operator tab for the restored number is
		// selected here.
		inputNumber.setText(Cache.get(CACHE_LAST_PHONE_NUMBER, ""));


		initPriceList();
		inputMagic.setChecked(Cache.get(CACHE_LAST_MAGIC, false));

		Utility.setFont(1, inputNumber, inputMagic);
		Utility.setFont(2, btnSubmit);
	}

	/**
	 * Builds the service's operator type; a "!" suffix is added only when the checkbox is ticked
	 * and visible for that operator, matching the visibility rules in setSelectedOperator.
	 */
	private String getOperatorTypeString()
	{
		switch (selectedOperator)
		{
			// MCI

			case OP_MCI:
				return "MCI";
			case OP_MTN:
				return "MTN" + (inputMagic.isChecked() ? "!" : "");
			case OP_RTL:
				// For OP_RTL with price index 0 the checkbox is hidden, so the suffix is left off
				// even if it is still ticked.
				return "RTL" + (inputMagic.isChecked() && selectedPrice > 0 ? "!" : "");
		}

		return null;
	}

	/**
	 * Returns an OP_ constant for possibly partial input; "0912" gives group 1 "912" and code2
	 * "91", so OP_MCI, while "09" fails the regex and gives OP_UNKNOWN.
	 */
	private int getOperatorType(String input)
	{
		Matcher m = Pattern.compile(REGEX_PHONE_NUMBER_CODE, Pattern.UNICODE_CASE).matcher(input);

		if (!m.find())
			return OP_UNKNOWN;

		String number = m.group(1);
		// Safe because group 1 is always two or three characters long.
		String code2 = number.substring(0, 2);

		// Only a full number can have a cached manual choice; -1 means nothing was saved.
		if (m.group(2) != null)
		{
			int lastSavedOperator = Cache.get(CACHE_PREFIX_OERATOR_OF_NUMBER + m.group(1) + m.group(2), -1);
			if (lastSavedOperator != -1)
				return lastSavedOperator;
		}

		// MCI : 91, 990
		// MTN : 90, 93
		// RTL : 921 & 922

		switch (code2)
		{
			case "90":
				return OP_MTN;

			case "93":
				return OP_MTN;

			case "91":
				return OP_MCI;
		}

		// Reached when the two-digit code is not decisive; "0921" gives number "921" and OP_RTL,
		// but "092" gives "92" and falls through to OP_UNKNOWN.
		switch (number)
		{
			case "921":
				return OP_RTL;

			case "922":
				return OP_RTL;

			case "990":
				return OP_MCI;
		}

		return OP_UNKNOWN;
	}

	private void initPriceList()
	{
		ArrayAdapter<String> adp = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, priceTitleList)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				final TextView textView = new TextView(getContext());
				textView.setText(Utility.toPersianNumeracy(getItem(position)));
				textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.eldedex.android.utildroid.Utility.dp(54)));
				textView.setTextColor(getResources().getColor(R.color.gadget_charge_input_text));
				textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

				Utility.setFont(1, textView);

				return textView;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent)
			{
				// The cast holds because getView always returns a TextView.
				final TextView v = (TextView) getView(position, convertView, parent);
				v.setPadding(com.eldedex.android.utildroid.Utility.dp(16), 0, com.eldedex.android.utildroid.Utility.dp(16), 0);
				return v;
			}
		};
		inputPrice.setAdapter(adp);
		inputPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
			{
				selectedPrice = i;
				// Re-applied so the checkbox's visibility for OP_RTL follows the new price index.
				setSelectedOperator(selectedOperator);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{

			}
		});
		// Restores the cached price index; when the listener fires, selectedPrice and the checkbox
		// visibility are updated.
		inputPrice.setSelection(Cache.get(CACHE_LAST_PRICE, 0));
	}

	/**
	 * With OP_UNKNOWN the checkbox visibility is left as it was; all tabs are drawn untinted,
	 * while a valid index tints every tab except the chosen one.
	 */
	private void setSelectedOperator(int index)
	{
		if (index == OP_MCI)
		{
			inputMagic.setVisibility(View.INVISIBLE);
		}
		else
		{
			if (index == OP_MTN)
			{
				inputMagic.setVisibility(View.VISIBLE);
				inputMagic.setText("شارژ شگفت انگیز");
			}
			else if (index == OP_RTL)
			{
				if (selectedPrice > 0)
				{
					inputMagic.setVisibility(View.VISIBLE);
					inputMagic.setText("شارژ شورانگیز");
				}
				else
				{
					inputMagic.setVisibility(View.INVISIBLE);
				}
			}
		}

		selectedOperator = index;

		for (int i = 0; i < tabButtons.length; i++)
		{
			if (selectedOperator < 0 || selectedOperator == i)
			{
				tabButtons[i].getBackground().clearColorFilter();
			}
			else
			{
				tabButtons[i].getBackground().setColorFilter(0xAAFFFFFF, PorterDuff.Mode.SRC_ATOP);
			}
		}
	}

	private void requestCharge(final String type, final String number, final int price)
	{
		// Shared by both callbacks to report how long the request took.
		final long startRequestTime = System.currentTimeMillis();
		Analytics.event("Gadget: Charge", "Buy", number);

		progressDialog.show();

		StringRequest strReq = new StringRequest(Request.Method.POST, "https://chr724.ir/services/v3/EasyCharge/topup", new Response.Listener<String>()
		{

			@Override
			public void onResponse(String response)
			{
				Analytics.timing("Request", "https://chr724.ir/services/v3/EasyCharge/topup", System.currentTimeMillis() - startRequestTime, "Success");

				progressDialog.hide();
				Log.d(TAG, "onResponse: " + response);

				String paymentUrl;

				try
				{

					JSONObject jObj = new JSONObject(response);
					String status = jObj.getString("status");
					if (!status.equals("Success"))
					{
						String errorMessage = jObj.getString("errorMessage");
						// The callback may arrive after the fragment is detached, and showing the
						// toast needs its context, so it is skipped then.
						if (isAdded())
							Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();

						return;
					}

					JSONObject paymentInfo = jObj.getJSONObject("paymentInfo");
					paymentUrl = paymentInfo.getString("url");

				}
				catch (JSONException e)
				{
					// A missing status, errorMessage or paymentInfo.url field, or a body that is
					// not JSON, all end here with the generic connection error.
					e.printStackTrace();

					if (isAdded())
						Toast.makeText(getContext(), getString(R.string.connection_error_short), Toast.LENGTH_LONG).show();

					return;
				}

				goToUrl(paymentUrl);
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				Analytics.timing("Request", "https://chr724.ir/services/v3/EasyCharge/topup", System.currentTimeMillis() - startRequestTime, "Error");

				progressDialog.hide();
				Log.d(TAG, "onErrorResponse: " + error.getMessage());

				if (isAdded())
					Toast.makeText(getContext(), getString(R.string.connection_error_short), Toast.LENGTH_LONG).show();
			}


		})
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError
			{
				Map<String, String> dataSend = new HashMap<>();

				dataSend.put("type", type);
				dataSend.put("amount", String.valueOf(price));
				dataSend.put("cellphone", number);
				dataSend.put("webserviceId", webserviceId);
				dataSend.put("redirectUrl", "http://app-server.example/payment/charge?ttl=15");
				dataSend.put("issuer", "Saman");
				dataSend.put("redirectToPage", "false");
				dataSend.put("scriptVersion", "Android");
				dataSend.put("firstOutputType", "json");
				dataSend.put("secondOutputType", "get");

				return dataSend;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				Map<String, String> headers = new HashMap<>();
				headers.put("Content-Type", "application/x-www-form-urlencoded");

				return headers;
			}

		};

		strReq.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT));

		// The request is queued asynchronously; the progress dialog shown above is hidden in
		// either callback.
		Volley.newRequestQueue(getContext()).add(strReq);
	}

	@Override
	protected int getIcon()
	{
		return R.drawable.ic_gadget_charge;
	}
}

package ir.zenvadex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;

import ir.zenvadex.helper.ConnectionHelper;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.library.RSALibrary;

import java.security.PrivateKey;
import java.util.List;

/**
 * Process-wide singleton holding the values that Zenvadex.configure sets. It is created lazily from
 * Zenvadex's context, so it must not be used before initialize.
 */
public class Config {

	/**
	 * Staging Api Url
	 */
	public static final String BaseStagingUrl = "https://api-staging.zenvadex.ir/";

	/**
	 * self reference instance
	 */
	private static Config instance;

	/**
	 * tags for configurations of application in each event and in runtime
	 */
	private JsonObject tags = null;

	/**
	 * gateways that can use it, for do any purchase request
	 */
	private List<Zenvadex.GatewayEnum> gateways = null;

	/**
	 * Application clientId
	 */
	private String clientId;

	/**
	 * permission key, an RSA private key
	 */
	private PrivateKey permissionKey;

	/**
	 * Developer account key
	 */
	private String developerKey;
	/**
	 * base secret key to communicate with server
	 */
	private String clientSecret;
	/**
	 * Baas staging url
	 */
	private String baasStagingUrl;

	private Context context;

	/**
	 * Every value starts out null until configure fills it in.
	 */
	private Config(Context context) {
		this.context = context;
		baasStagingUrl = null;

		tags = null;
		gateways = null;
		clientSecret = null;
		clientId = null;
		permissionKey = null;
		developerKey = null;
	}

	/**
	 * Fails through Zenvadex.getContext() if called before Zenvadex has stored a context.
	 */
	public static Config getInstance() {
		if (instance == null) {
			instance = new Config(Zenvadex.getContext());
		}
		return instance;
	}

	public static boolean isDebugMode() {
		return false;
	}

	/**
	 * Application name from labelResource or nonLocalizedLabel
	 *
	 * @return name
	 */
	public String getApplicationName() {
		ApplicationInfo applicationInfo = getContext().getApplicationInfo();
		// A label resource id of 0 means the label is stored as plain text in nonLocalizedLabel.
		return applicationInfo.labelRes == 0
				? applicationInfo.nonLocalizedLabel.toString()
				: getContext().getString(applicationInfo.labelRes);
	}

	/**
	 * Package name
	 *
	 * @return package name
	 */
	public String getApplicationPackageName() {
		return getContext().getPackageName();
	}

	/**
	 * Application version
	 *
	 * @return version of application
	 */
	public int getApplicationVersion() {
		// Stays 0 if the package lookup fails.
		int versionCode = 0;
		try {
			versionCode = getContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			DebugHelper.e("Config", e);
		}
		return versionCode;
	}

	public String getBaasStagingURL() {
		return baasStagingUrl;
	}

	/**
	 * base url. uses the .io domain if VPN is active
	 *
	 * @return url
	 */
	public String getBaseUrl() {
		// Checked on every call, so the host switches as soon as the VPN state changes.
		return ConnectionHelper.isEnableVpn() ? "https://api.zenvadex.io/" : "https://api.zenvadex.ir/";
	}

	/**
	 * base url for api calls
	 *
	 * @return url
	 */
	public String getBaseUrlApi() {
		return getBaseUrl();
	}

	/**
	 * Application Client ID
	 *
	 * @return clientId
	 */
	public String getClientId() {
		return clientId;
	}

	/**
	 * Base secret key to communicate with server.
	 *
	 * @return Application SecretKey
	 */
	public String getClientSecret() {
		return clientSecret;
	}

	/**
	 * Application context contain init data and configurations
	 *
	 * @return context
	 */
	public Context getContext() {
		PreconditionsHelper.checkNotNull(context,
				"ZenvadexConfig:You must initialize Zenvadex first. Make sure your Application  call init directly.");
		return context;
	}

	/**
	 * developer account key
	 *
	 * @return devkey
	 */
	public String getDeveloperKey() {
		return developerKey;
	}

	/**
	 * Gateways that can use it, for do any purchase request
	 *
	 * @return List of all enable gateway
	 */
	public List<Zenvadex.GatewayEnum> getGateways() {
		return gateways;
	}

	/**
	 * Permission key
	 *
	 * @return Permission PrivateKey
	 */
	public PrivateKey getPermissionKey() {
		PreconditionsHelper.checkNotNull(permissionKey,
				"You must initialize valid Permission Key first. Make sure your Application  call init directly.");
		return permissionKey;
	}

	/**
	 * provide the tags which are configure behavior of SDK between fetchable
	 * modules
	 *
	 * @return the tags
	 */
	public JsonObject getTags() {
		return tags;
	}

	/**
	 * return the developer mode of application, true when a developer key is set
	 *
	 * @return true or false
	 */
	public boolean isDeveloperDebugMode() {
		// True only for a key with at least one non-whitespace character. Null, "" and "  " all
		// give false.
		return developerKey != null && developerKey.trim().length() > 0 ? true : false;
	}

	/**
	 * return the test mode for virtual gateway. This Class available just, in test
	 * state. unavailable in production state.
	 *
	 * @return boolean
	 */
	public boolean isTestMode() {
		boolean isTest;
		try {
			// Test mode is decided only by whether this class is on the classpath. Any loading
			// failure counts as production.
			getContext().getClassLoader().loadClass("ir.zenvadex.user.domain.usecase.CheckClientAccessTest");
			isTest = true;
		} catch (Exception e) {
			isTest = false;
		}
		return isTest;
	}

	/**
	 * return true if you check open from Zenvadex developer account
	 *
	 * @return boolean
	 */
	public boolean isUseStaging() {
		// Uses the same non-blank developer key rule as isDeveloperDebugMode.
		return developerKey != null && developerKey.trim().length() > 0;
	}

	/**
	 * @param url Baas url
	 */
	public void setBaasStagingURL(String url) {
		baasStagingUrl = url;
	}

	/**
	 * set client id
	 *
	 * @param clientId id of client
	 */
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * key of client secret
	 *
	 * @param key secret
	 */
	public void setClientSecret(String key) {
		clientSecret = key;
	}

	/**
	 * developer key if you are Zenvadex developer
	 *
	 * @param key of developers
	 */
	public void setDeveloperKey(String key) {
		developerKey = key;
	}

	/**
	 * Enable gateways list that you can to payment each of them.
	 *
	 * @param gateways available gateway
	 */
	public void setGateways(List<Zenvadex.GatewayEnum> gateways) {
		this.gateways = gateways;
	}

	/**
	 * Setter of permission key.
	 *
	 * @param key value of Permission key
	 */
	public void setPermissionKey(String key) {
		// A null key leaves any previously parsed key in place.
		if (key != null) {
			try {
				// The string is turned into a PrivateKey when set. An unparsable key leaves the
				// field as it was, and getPermissionKey then fails if no key was set before.
				permissionKey = RSALibrary.makePrivateKeyFromString(key);
			} catch (Exception error) {
				PreconditionsHelper.checkNotNull(key,
						"You must initialize valid Permission Key first. Make sure your Application  call init directly.");
			}
		}
	}

	/**
	 * set tags which to configure the application behavior between modules
	 *
	 * @param jsonObject tags
	 */
	public void setTags(JsonObject jsonObject) {
		tags = jsonObject;
	}

	/**
	 * font face path
	 */
	public String getFont() {
		return "fonts/iran_sans_mobile.ttf";
	}

	/**
	 * HTTP add on connection timeout
	 *
	 * @return long timeout
	 */
	public long getHTTPLongTimeout() {
		return 90L;
	}

	/**
	 * HTTP add on connection timeout
	 *
	 * @return short timeout
	 */
	public long getHTTPShortTimeout() {
		return 6L;
	}

	/**
	 * HTTP add on connection timeout
	 *
	 * @return default timeout
	 */
	public long getHTTPTimeout() {
		return 21L;
	}

	/**
	 * @return internal version code of application
	 */
	public int getVersionCode() {
		return 648;
	}

}

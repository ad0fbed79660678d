package ir.zenvadex.library;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import ir.zenvadex.helper.DebugHelper;

/**
 * Facts about the device and the installed applications.
 */
public class DeviceInfoLibrary {
	static final String TAG = "DeviceInfoLibrary";

	/**
	 * The icon of an installed application, or null when it is not installed.
	 */
	public static Drawable getApplicationIcon(Context context, String packageName) {
		try {
			return context.getPackageManager().getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			DebugHelper.e(TAG, e);
			return null;
		}
	}

	/**
	 * The phone's IMEI, or the Android id where the system does not give the IMEI out.
	 */
	public static String getDeviceID(Context context, TelephonyManager telephonyManager) {
		try {
			String id = telephonyManager.getDeviceId();
			if (id != null) {
				return id;
			}
		} catch (Exception e) {
			DebugHelper.d(TAG, "no device id: " + e);
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}

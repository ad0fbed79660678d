/*
 * Gathers per-slot device IDs, operator names and SIM-ready flags for up to two SIM slots when
 * constructed, and exposes them through getters. The constructor first fills each value from the
 * default TelephonyManager. It then tries a chain of reflective method names that take a slot
 * index, and the first name whose calls for slot 0 and slot 1 both succeed supplies the values.
 * Three static helpers make the reflective calls and turn any failure into
 * GeminiMethodNotFoundException, which moves the chain to the next name. Values do not change
 * after construction, and the MNC fields are set only by analyzeSlot.
 */
package ir.zenvadex.library;

import android.content.Context;
import android.telephony.TelephonyManager;

import ir.zenvadex.helper.DebugHelper;

import java.lang.reflect.Method;

public final class TelephonyInfo {
	static final String TAG = "TelephonyInfo";
	private String imeiSIM1;
	private String imeiSIM2;
	private boolean isSIM1Ready;
	private boolean isSIM2Ready;
	private int networkOperatorMNC1;
	private int networkOperatorMNC2;
	private String networkOperatorNameSIM1;
	private String networkOperatorNameSIM2;

	/**
	 * Alias of this; every assignment in the constructor goes through it to this same object.
	 */
	private TelephonyInfo telephonyInfo = this;

	public TelephonyInfo(Context context) {

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Defaults in case no reflective name below works: slot 1 comes from the device-wide
		// lookup, and slot 2 stays null, so isDualSIM reports false.
		telephonyInfo.imeiSIM1 = DeviceInfoLibrary.getDeviceID(context, telephonyManager);
		telephonyInfo.imeiSIM2 = null;

		try {
			// Slot 1 is written before slot 2 is tried. If slot 2 throws, slot 1 keeps this name's
			// value, and a later name that also fails leaves that partial value in place.
			telephonyInfo.imeiSIM1 = getDeviceIdBySlot(context, "getDeviceIdGemini", 0);
			telephonyInfo.imeiSIM2 = getDeviceIdBySlot(context, "getDeviceIdGemini", 1);
		} catch (GeminiMethodNotFoundException e) {

			try {
				telephonyInfo.imeiSIM1 = getDeviceIdBySlot(context, "getDeviceId", 0);
				telephonyInfo.imeiSIM2 = getDeviceIdBySlot(context, "getDeviceId", 1);
			} catch (GeminiMethodNotFoundException e1) {

				// Call here for next manufacturer's predicted method name if you wish
				try {
					telephonyInfo.imeiSIM1 = getDeviceIdBySlot(context, "getDeviceIdDs", 0);
					telephonyInfo.imeiSIM2 = getDeviceIdBySlot(context, "getDeviceIdDs", 1);
				} catch (GeminiMethodNotFoundException e2) {
				}
			}
		}

		telephonyInfo.networkOperatorNameSIM1 = telephonyManager.getNetworkOperatorName();
		telephonyInfo.networkOperatorNameSIM2 = null;

		try {
			// Reuses getDeviceIdBySlot, which returns the toString of whatever the named method
			// returns, so it serves any slot-indexed method with a text result.
			telephonyInfo.networkOperatorNameSIM1 = getDeviceIdBySlot(context,
					"getNetworkOperatorNameGemini", 0);
			telephonyInfo.networkOperatorNameSIM2 = getDeviceIdBySlot(context,
					"getNetworkOperatorNameGemini", 1);
		} catch (GeminiMethodNotFoundException e) {

			try {
				telephonyInfo.networkOperatorNameSIM1 = getDeviceIdBySlot(context,
						"getSimOperatorNameForPhone", 0);
				telephonyInfo.networkOperatorNameSIM2 = getDeviceIdBySlot(context,
						"getSimOperatorNameForPhone", 1);
			} catch (GeminiMethodNotFoundException e1) {

				try {
					telephonyInfo.networkOperatorNameSIM1 = getDeviceIdBySlot(context,
							"getNetworkOperatorName", 0);
					telephonyInfo.networkOperatorNameSIM2 = getDeviceIdBySlot(context,
							"getNetworkOperatorName", 1);
				} catch (GeminiMethodNotFoundException e2) {

					try {
						// The last resort gets a per-slot TelephonyManager through reflection and
						// asks it directly. A result that is not a TelephonyManager fails the cast
						// inside the helper and is reported as GeminiMethodNotFoundException.
						telephonyInfo.networkOperatorNameSIM1 =
								getDeviceTMBySlot(context, "getTmBySlot", 0)
										.getNetworkOperatorName();
						telephonyInfo.networkOperatorNameSIM2 =
								getDeviceTMBySlot(context, "getTmBySlot", 1)
										.getNetworkOperatorName();
					} catch (GeminiMethodNotFoundException e3) {
					}
				}
			}
		}

		// isSIM1Ready defaults to the default manager's state and isSIM2Ready to false. The chain
		// below follows the same pattern: each success overwrites both values.
		telephonyInfo.isSIM1Ready = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
		telephonyInfo.isSIM2Ready = false;

		try {
			telephonyInfo.isSIM1Ready = getSIMStateBySlot(context, "getSimStateGemini", 0);
			telephonyInfo.isSIM2Ready = getSIMStateBySlot(context, "getSimStateGemini", 1);
		} catch (GeminiMethodNotFoundException e) {

			try {
				telephonyInfo.isSIM1Ready = getSIMStateBySlot(context, "getSimState", 0);
				telephonyInfo.isSIM2Ready = getSIMStateBySlot(context, "getSimState", 1);
			} catch (GeminiMethodNotFoundException e1) {

				try {
					telephonyInfo.isSIM1Ready = getDeviceTMBySlot(context, "getTmBySlot", 0)
							.getSimState() == TelephonyManager.SIM_STATE_READY;
					telephonyInfo.isSIM2Ready = getDeviceTMBySlot(context, "getTmBySlot", 1)
							.getSimState() == TelephonyManager.SIM_STATE_READY;
				} catch (GeminiMethodNotFoundException e2) {
				}
			}
		}
	}

	/**
	 * Checked signal that a reflective lookup failed for any reason; its message carries only the
	 * method name that was tried.
	 */
	private static class GeminiMethodNotFoundException extends Exception {

		private static final long serialVersionUID = -996812356902545308L;

		public GeminiMethodNotFoundException(String info) {
			super(info);
		}
	}

	/**
	 * Calls the public method predictedMethodName(int) with slotID and returns the result as a
	 * String, or null if it returned null. Any exception becomes GeminiMethodNotFoundException,
	 * including a missing method, an exception thrown inside the call, or a null system service.
	 */
	private static String getDeviceIdBySlot(Context context, String predictedMethodName,
	                                        int slotID) throws GeminiMethodNotFoundException {

		TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context
				.TELEPHONY_SERVICE);

		Class<?> telephonyClass;
		String reflectionMethod;
		Object ob_phone;

		try {

			// Resolves to the runtime class of the service object, which may be a subclass with
			// extra methods; getMethod also finds inherited public methods.
			telephonyClass = Class.forName(telephony.getClass().getName());

			Method getSimID = telephonyClass.getMethod(predictedMethodName, int.class);

			ob_phone = getSimID.invoke(telephony, slotID);

			if (ob_phone != null) {
				reflectionMethod = ob_phone.toString();
				return reflectionMethod;
			} else {
				return null;
			}

		} catch (Exception e) {
			throw new GeminiMethodNotFoundException(predictedMethodName);
		}
	}

	/**
	 * Same lookup as getDeviceIdBySlot, but it casts the result to TelephonyManager and returns a
	 * null result as null.
	 */
	private static TelephonyManager getDeviceTMBySlot(Context context, String predictedMethodName,
	                                                  int slotID) throws GeminiMethodNotFoundException {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context
				.TELEPHONY_SERVICE);

		Class<?> telephonyClass;
		Object ob_phone;

		try {

			telephonyClass = Class.forName(telephony.getClass().getName());

			Method getSimID = telephonyClass.getMethod(predictedMethodName, int.class);

			ob_phone = getSimID.invoke(telephony, slotID);

			if (ob_phone != null) {
				return (TelephonyManager) ob_phone;
			} else {
				return null;
			}

		} catch (Exception e) {
			throw new GeminiMethodNotFoundException(predictedMethodName);
		}
	}

	/**
	 * getNetworkOperator holds the MCC followed by the MNC, so dropping the first three characters
	 * leaves the MNC: "43211" gives 11. An operator string with fewer than four characters, or
	 * with non-digits after the third, throws an unchecked exception.
	 */
	private void analyzeSlot(TelephonyManager tm1, TelephonyManager tm2) {
		networkOperatorMNC1 = Integer.parseInt(tm1.getNetworkOperator()
				.substring(3));
		networkOperatorMNC2 = Integer.parseInt(tm2.getNetworkOperator()
				.substring(3));
		DebugHelper.d(TAG, "test getNetworkOperator sim 1: " + tm1.getNetworkOperator());
		DebugHelper.d(TAG, "test getNetworkOperator sim 2: " + tm2.getNetworkOperator());

	}

	/**
	 * Invokes predictedMethodName(int) for slotID, parses the result's text as an int, and returns
	 * true only when it equals SIM_STATE_READY. A null result returns false. A non-numeric result
	 * throws NumberFormatException, which is wrapped like any other failure.
	 */
	private static boolean getSIMStateBySlot(Context context, String predictedMethodName,
	                                         int slotID) throws GeminiMethodNotFoundException {

		TelephonyManager telephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		Class<?> telephonyClass;
		Object obptr;

		try {

			telephonyClass = Class.forName(telephony.getClass().getName());
			Method getSimStateGemini = telephonyClass.getMethod(predictedMethodName,
					new Class[] { int.class });
			obptr = getSimStateGemini.invoke(telephony, new Object[] { slotID });

			if (obptr != null) {
				int simState = Integer.parseInt(obptr.toString());
				return simState == TelephonyManager.SIM_STATE_READY;

			}
		} catch (Exception e) {
			throw new GeminiMethodNotFoundException(predictedMethodName);
		}

		return false;
	}


	public String getImsiSIM1() {
		return imeiSIM1;
	}

	public String getImsiSIM2() {
		return imeiSIM2;
	}

	public int getNetworkOperatorMNC1() {
		return networkOperatorMNC1;
	}

	public int getNetworkOperatorMNC2() {
		return networkOperatorMNC2;
	}

	public String getNetworkOperatorNameSIM1() {
		return networkOperatorNameSIM1;
	}

	public String getNetworkOperatorNameSIM2() {
		return networkOperatorNameSIM2;
	}

	/**
	 * True only when a slot-2 ID lookup succeeded and returned a non-null value; the default path
	 * leaves imeiSIM2 null.
	 */
	public boolean isDualSIM() {
		return imeiSIM2 != null;
	}

	public boolean isSIM1Ready() {
		return isSIM1Ready;
	}

	public boolean isSIM2Ready() {
		return isSIM2Ready;
	}

	/**
	 * Logs every public method of the runtime TelephonyManager class, inherited ones included,
	 * with its declaring class. This shows which slot-indexed names this device offers for the
	 * chains above.
	 */
	public void printTelephonyManagerMethodNamesForThisDevice(Context context) {

		TelephonyManager telephony = (TelephonyManager) context.getSystemService(
				Context.TELEPHONY_SERVICE);

		Class<?> telephonyClass;

		try {
			telephonyClass = Class.forName(telephony.getClass().getName());
			Method[] methods = telephonyClass.getMethods();

			for (int idx = 0; idx < methods.length; idx++) {
				DebugHelper.d("TelephonyInfo", "\n" + methods[idx] + " declared by " +
						methods[idx].getDeclaringClass());
			}

		} catch (ClassNotFoundException e) {
			DebugHelper.e(TAG, e);
		}
	}
}

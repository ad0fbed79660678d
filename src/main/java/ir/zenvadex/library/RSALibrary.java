package ir.zenvadex.library;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA keys given as text: base64 of the PKCS#8 encoding, with or without the PEM armour lines.
 */
public class RSALibrary {

	public static PrivateKey makePrivateKeyFromString(String key) throws Exception {
		String base64 = key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
		byte[] encoded = Base64.decode(base64, Base64.DEFAULT);
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
	}
}

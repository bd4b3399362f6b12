/*
 * Static helpers: hex SHA-256 of UTF-8 text, Base64 of UTF-8 text, and an app hash. The app hash
 * joins the char-string form of every signing certificate and runs the joined text through the
 * same SHA-256 helper.
 */
package app.vpn.core.data.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /** SHA-256 of the text, as hex. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive and %064x pads with zeros, so a digest whose
            // first byte is 0x00 still yields 64 hex digits instead of 62.
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String text) {
        // NO_WRAP keeps the Base64 output on one line with no trailing newline.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** SHA-256 of the app's signing certificates, as hex. */
    public static String getAppHash(Context context) {
        StringBuilder certificates = new StringBuilder();
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Certificates are joined in the order the package manager returns them; a null array
            // adds nothing.
            for (int i = 0; signatures != null && i < signatures.length; i++) {
                certificates.append(signatures[i].toCharsString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The error is only logged; the method still returns the hash of whatever was
            // appended, here nothing.
            e.printStackTrace();
        }
        return hash(certificates.toString());
    }
}

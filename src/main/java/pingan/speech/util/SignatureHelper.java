/*
 * Hashes the first signing certificate of the app's own package with SHA-1 and formats the digest.
 * It gives an empty string when there is no signature or any step throws.
 */
package pingan.speech.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * The app's signing certificate, as the speech config server knows apps: its SHA-1 in colon-
 * separated upper-case hex ("8C:C4:...").
 */
public class SignatureHelper {

    public static String getSha1Fingerprint(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed, even when the package lists several.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02X adds 256 to a negative byte, so -1 prints "FF". The 20 digest bytes give 20
                // pairs joined by 19 colons, 59 characters in all.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

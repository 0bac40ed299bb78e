package tracelog;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Where trace logs go and the signature that goes with a body.
 */
public class LogUploadHelper {
    private static final String UPLOAD_PATH = "api/v1/trace/logs/";

    public static String getUploadUrl(Context context) {
        return SBClient.BASE_API_URL + UPLOAD_PATH;
    }

    /**
     * MD5 (hex) of the app's package name followed by the exact body that is sent.
     */
    public static String sign(Context context, String body) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((context.getPackageName() + body).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

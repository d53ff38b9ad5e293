/*
 * Shows a short Toast with the given message.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.utility;

import android.content.Context;
import android.widget.Toast;

public class AppUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

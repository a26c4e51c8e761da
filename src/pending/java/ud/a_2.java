/*
 * Sends a copy of an Intent as a broadcast to each receiver that the PackageManager resolves for
 * it, setting each copy's package from that receiver's ResolveInfo. On Android O and later it
 * first tries a copy carrying a fixed action, and falls back to the Intent as given only when that
 * copy resolves no receiver.
 */
package ud;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.Collections;
import java.util.List;

import sd.b_2;

public abstract class a_2 {

    public static List a(Context context, Intent intent) {

        // Queried with flags 0; a null result becomes an empty list, so callers need only check
        // size().
        final List<ResolveInfo> resolveInfos = context
                .getPackageManager()
                .queryBroadcastReceivers(intent, 0);

        return resolveInfos == null
                ? Collections.emptyList()
                : resolveInfos;
    }

    public static void b(Context context, Intent intent) throws b_2 {

        boolean isBadgeCountUpdateSuccessful = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Intent newApiIntent = new Intent(intent);
            newApiIntent.setAction("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE");

            try {
                c(context, newApiIntent);
                isBadgeCountUpdateSuccessful = true;
            } catch (b_2 ignored) {

            }
        }

        if (isBadgeCountUpdateSuccessful) {
            return;
        }

        c(context, intent);
    }

    public static void c(Context context, Intent intent) throws b_2 {

        final List receivers = a(context, intent);

        // With no receiver the intent cannot be delivered, so b_2 is thrown carrying the intent's
        // description.
        if (receivers.size() == 0) {
            throw new b_2("unable to resolve intent: " + intent.toString());
        }

        for (Object info : receivers) {

            final Intent updateIntent = new Intent(intent);

            final ResolveInfo resolveInfo = (ResolveInfo) info;

            if (resolveInfo != null) {
                updateIntent.setPackage(resolveInfo.resolvePackageName);
                context.sendBroadcast(updateIntent);
            }
        }
    }
}

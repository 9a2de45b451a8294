/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): looks the SDK's resources up by name in the app.
 */
package cm.pass.sdk.utils;

import android.content.Context;

public final class ResourceUtils {
    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

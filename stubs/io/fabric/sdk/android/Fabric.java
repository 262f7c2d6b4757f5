// Stand-in for Fabric (io.fabric.sdk.android), not served: logs which kits the app starts it with.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
        StringBuilder names = new StringBuilder("with");
        for (Object kit : kits) {
            names.append(' ').append(kit.getClass().getName());
        }
        Log.i("Fabric", names.toString());
    }
}

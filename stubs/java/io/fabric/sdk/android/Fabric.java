// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK, not served). It keeps the kits of the
// first with() call for the life of the process, like Fabric does, and talks to no server.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    /**
     * Only the first call initializes; later calls return the running instance unchanged.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(kits);
        }
        return singleton;
    }

    /**
     * The kit of that class given to with(), or null before initialization.
     */
    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        if (singleton == null)
            return null;
        for (Kit kit : singleton.kits) {
            if (type.isInstance(kit))
                return type.cast(kit);
        }
        return null;
    }
}

// Stand-in for the offer-wall SDK (YouMi, repackaged as ddd.eee.fff.os): PointsManager. No
// offer pays here, so the balance never changes and a registered listener is never called.
package ddd.eee.fff.os;

import android.content.Context;

public class PointsManager {
    private static PointsManager instance;

    private PointsManager() {
    }

    public static synchronized PointsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PointsManager();
        }
        return instance;
    }

    public void registerNotify(PointsChangeNotify notify) {
    }

    public void unRegisterNotify(PointsChangeNotify notify) {
    }
}

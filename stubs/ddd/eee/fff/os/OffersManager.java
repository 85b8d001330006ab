// Stand-in for the offer-wall SDK (YouMi, repackaged as ddd.eee.fff.os): OffersManager. There
// is no offer service here; it keeps the settings it is given and nothing pays.
package ddd.eee.fff.os;

import android.content.Context;

public class OffersManager {
    private static OffersManager instance;

    private String customUserId;
    private boolean usingServerCallBack;

    private OffersManager() {
    }

    public static synchronized OffersManager getInstance(Context context) {
        if (instance == null) {
            instance = new OffersManager();
        }
        return instance;
    }

    public void setCustomUserId(String userId) {
        this.customUserId = userId;
    }

    public void setUsingServerCallBack(boolean using) {
        this.usingServerCallBack = using;
    }
}

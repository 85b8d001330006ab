// Stand-in for the Wanpu ad SDK (cn.waps): AppConnect. There is no offer wall here:
// showOffers shows nothing.
package cn.waps;

import android.content.Context;

public class AppConnect {
    private static AppConnect instance;

    private AppConnect() {
    }

    public static synchronized AppConnect getInstance(Context context) {
        if (instance == null) {
            instance = new AppConnect();
        }
        return instance;
    }

    public void showOffers(Context context, String userId) {
    }
}

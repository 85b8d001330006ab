// Stand-in for the offer-wall SDK (YouMi, repackaged as ddd.eee.fff.os): the custom offer
// wall manager. There is no offer service here: an ad list loads empty, no ad has details,
// nothing is downloaded and no task completes.
package ddd.eee.fff.os.df;

import android.app.Activity;
import android.content.Context;

public class DiyOfferWallManager {
    private static DiyOfferWallManager instance;

    private final Context context;

    private DiyOfferWallManager(Context context) {
        this.context = context;
    }

    public static synchronized DiyOfferWallManager getInstance(Context context) {
        if (instance == null) {
            instance = new DiyOfferWallManager(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Reports an empty page of ads to the listener, on the calling thread. */
    public void loadOfferWallAdList(int requestType, int pageIndex, int pageSize,
                                    AppSummaryDataInterface listener) {
        listener.onLoadAppSumDataSuccess(context, new AppSummaryObjectList());
    }

    /** No ad has details to load: reports failure, on the calling thread. */
    public void loadAppDetailData(AppSummaryObject summary, AppDetailDataInterface listener) {
        listener.onLoadAppDetailDataFailed();
    }

    /** No ad can be opened or downloaded through the offer wall. */
    public void openOrDownloadApp(Activity activity, AppDetailObject detail) {
    }

    public static int getAdDownloadStatus(int adId) {
        return AdDownloadStatus.NOT_DOWNLOAD;
    }

    public static int getAdTaskStatus(int adId) {
        return AdTaskStatus.NOT_COMPLETE;
    }
}

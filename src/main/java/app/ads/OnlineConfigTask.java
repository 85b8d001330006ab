package app.ads;

import app.ads.onlineconfig.OnlineConfigCallBack;

import app.utils.TaskExecutor;

/**
 * Fetches one online config value synchronously from AdManager on whatever thread executes this
 * Runnable, then posts it through TaskExecutor as an OnlineConfigDelivery. That delivery decides
 * between success and failure.
 */
class OnlineConfigTask implements Runnable {
    final AdManager manager;
    final String configKey;
    final OnlineConfigCallBack callBack;

    OnlineConfigTask(AdManager manager, String configKey, OnlineConfigCallBack callBack) {
        this.manager = manager;
        this.configKey = configKey;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        // The second argument is null, and whatever comes back is passed on as is;
        // OnlineConfigDelivery turns a null or empty result into the failure callback.
        String onlineConfig = manager.syncGetOnlineConfig(configKey, null);
        TaskExecutor.instance().post(new OnlineConfigDelivery(this, onlineConfig));
    }
}

/*
 * Reports one online-config lookup result for the task's configKey. A null or empty string counts
 * as failure, and only a non-empty one reaches the success callback.
 */
package app.ads;

import android.text.TextUtils;

class OnlineConfigDelivery implements Runnable {
    final OnlineConfigTask task;
    final String config;

    OnlineConfigDelivery(OnlineConfigTask task, String config) {
        this.task = task;
        this.config = config;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(config)) {
            task.callBack.onGetOnlineConfigSuccessful(task.configKey, config);
        } else {
            task.callBack.onGetOnlineConfigFailed(task.configKey);
        }
    }
}

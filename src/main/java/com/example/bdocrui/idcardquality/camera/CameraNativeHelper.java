/*
 * Loads the native ID-card quality model on a pool thread. Each failure is reported through the
 * callback with a status code: 10 if the native library failed to load, 11 if the token check
 * fails, 12 if models under the assets "models" folder fail to load. Success fires no callback.
 * release frees the loaded model.
 */
package com.example.bdocrui.idcardquality.camera;

import android.content.Context;

import com.example.bdocrui.idcardquality.idcardquality.IDcardQualityProcess;

public class CameraNativeHelper {
    public static void init(final Context ctx, final String token, final CameraNativeInitCallback cb) {
        // 初始化本地质量控制模型
        CameraThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The load-failure exception is read before any native call, so init and model
                // loading are skipped when the library never loaded.
                int status = IDcardQualityProcess.getLoadSoException() != null ? 10 : 0;
                if (status != 0) {
                    cb.onError(status, IDcardQualityProcess.getLoadSoException());
                    return;
                }
                int authStatus = IDcardQualityProcess.init(token);
                if (authStatus != 0) {
                    cb.onError(11, null);
                } else {
                    // Runs only after a zero auth status, so the model is never loaded with a
                    // rejected token.
                    int initModelStatus = IDcardQualityProcess.getInstance().
                            idcardQualityInit(ctx.getAssets(), "models");
                    if (initModelStatus != 0) {
                        cb.onError(12, null);
                    }
                }
            }
        });
    }

    public interface CameraNativeInitCallback{
        void onError(int initResultStatus, Throwable exception);
    }

    public static void release() {
        IDcardQualityProcess.getInstance().releaseModel();
    }
}

/*
 * Wraps one OCR SDK call so the caller gets a single String callback. On success it is the
 * response's JSON text, and on failure it is the error's message. The listener can't tell the two
 * apart by type and has to look at the text.
 */
package com.example.bdocrui.idcardquality;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.File;

/**
 * Sends a photo to the cloud OCR and hands its answer to the listener: the JSON text of the
 * recognition, or the error message when the service fails.
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    /** High-accuracy general text recognition of the image at filePath. */
    public static void recAccurateBasic(String filePath, final ServiceListener listener) {
        // The image is passed by file reference, and the path is not checked here before the
        // request is made.
        GeneralBasicParams param = new GeneralBasicParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeAccurateBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                // getJsonRes() gives the raw response text, which is passed on without parsing.
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // A failure goes through the same onResult, so an error message reaches the
                // listener as if it were a result.
                listener.onResult(error.getMessage());
            }
        });
    }
}

// Stand-in for Baidu OCR Android SDK: the error an OCR call reports.
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {
    /** The cloud OCR service could not be reached. */
    public static final int SERVICE_UNAVAILABLE = 283505;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

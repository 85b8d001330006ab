// Stand-in for Baidu OCR Android SDK: an access token of the cloud OCR service, as the
// stand-in OCR grants it (it opens no recognition).
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

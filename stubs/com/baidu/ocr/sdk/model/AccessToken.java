// Stand-in for Baidu OCR Android SDK: an access token of the cloud OCR service. The stand-in
// service never grants one.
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

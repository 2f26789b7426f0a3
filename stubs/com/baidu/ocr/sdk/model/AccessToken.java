/*
 * Stand-in for the OCR SDK's sign-in token (see OCR).
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;
    private final String license;

    public AccessToken(String accessToken, String license) {
        this.accessToken = accessToken;
        this.license = license;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getLicense() {
        return license;
    }
}

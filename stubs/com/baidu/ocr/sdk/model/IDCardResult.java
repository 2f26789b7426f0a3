/*
 * Stand-in for the OCR SDK's ID card result (see OCR): the fields of the service's reply, by the
 * card's field names, for the side that was asked for.
 */
package com.baidu.ocr.sdk.model;

import org.json.JSONObject;

public class IDCardResult {

    private final String idCardSide;
    private final JSONObject reply;
    private final JSONObject words;

    public IDCardResult(String idCardSide, JSONObject reply) {
        this.idCardSide = idCardSide;
        this.reply = reply;
        JSONObject found = reply.optJSONObject("words_result");
        words = found == null ? new JSONObject() : found;
    }

    private String word(String field) {
        JSONObject word = words.optJSONObject(field);
        return word == null ? null : word.optString("words");
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public String getRiskType() {
        return reply.optString("risk_type");
    }

    public String getImageStatus() {
        return reply.optString("image_status");
    }

    /**
     * Gives the field's text as a String, or null when the field is absent; the SDK's result gives
     * a Word object instead.
     */
    public String getName() {
        return word("姓名");
    }

    public String getGender() {
        return word("性别");
    }

    public String getEthnic() {
        return word("民族");
    }

    public String getBirthday() {
        return word("出生");
    }

    public String getAddress() {
        return word("住址");
    }

    public String getIdNumber() {
        return word("公民身份号码");
    }

    public String getExpiryDate() {
        return word("失效日期");
    }

    public String getIssueAuthority() {
        return word("签发机关");
    }

    public String getSignDate() {
        return word("签发日期");
    }
}

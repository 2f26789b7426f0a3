/*
 * Stand-in for the OCR SDK's client (a cloud recognition service with a sign-in token, which no
 * registry serves). The token is given when both keys are non-empty. Nothing here reads pixels:
 * what a photo shows is given beside it, in a JSON file at the photo's path plus ".json", in the
 * service's reply form; a photo without one gives a reply with no words.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class OCR {

    private static OCR instance;
    private AccessToken token;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * Any two non-empty keys give a fresh random token here, unlike the real SDK, which asks the
     * service and can be refused.
     */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(sk)) {
            token = null;
            listener.onError(new OCRError("apiKey and secretKey are both needed"));
            return;
        }
        token = new AccessToken(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        listener.onResult(token);
    }

    /** The licence the token brought; null before a token. */
    public String getLicense() {
        return token == null ? null : token.getLicense();
    }

    public void recognizeIDCard(IDCardParams param, OnResultListener<IDCardResult> listener) {
        JSONObject reply = reply(param, listener);
        if (reply != null) {
            listener.onResult(new IDCardResult(param.getIdCardSide(), reply));
        }
    }

    public void recognizeVehicleLicense(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        respond(param, listener);
    }

    public void recognizeBankCard(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        respond(param, listener);
    }

    private void respond(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        JSONObject reply = reply(param, listener);
        if (reply != null) {
            listener.onResult(new OcrResponseResult(reply.toString()));
        }
    }

    /** The service's reply for the photo, or null once an error has gone to the listener. */
    private JSONObject reply(OcrRequestParams param, OnResultListener<?> listener) {
        File image = param.getImageFile();
        if (token == null) {
            listener.onError(new OCRError("no access token"));
            return null;
        }
        if (image == null || !image.isFile()) {
            listener.onError(new OCRError("image file not found"));
            return null;
        }
        File words = new File(image.getPath() + ".json");
        try {
            if (!words.isFile()) {
                return new JSONObject().put("words_result", new JSONObject()).put("words_result_num", 0);
            }
            return new JSONObject(new String(Files.readAllBytes(words.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            listener.onError(new OCRError(e.getMessage()));
            return null;
        }
    }
}

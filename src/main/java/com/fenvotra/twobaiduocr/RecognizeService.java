/*
 * Sends a photo file to the OCR SDK's vehicle-licence or bank-card recognition and passes the
 * reply on as its raw JSON text. Both calls build the same request, which carries only the image
 * file. Each wraps the caller's listener in an adapter that forwards onResult as
 * result.getJsonRes() and onError unchanged.
 */
package com.fenvotra.twobaiduocr;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/**
 * Sends a photo to OCR's card recognition and hands the service's JSON reply on as a string.
 */
public class RecognizeService {

    /**
     * The reply stays unparsed; the caller reads the fields from the JSON text.
     */
    public interface ServiceListener {
        void onResult(String result);

        void onError(OCRError error);
    }

    public static void recVehicleLicense(Context ctx, String filePath, final ServiceListener listener) {
        OCR.getInstance(ctx).recognizeVehicleLicense(params(filePath), forward(listener));
    }

    public static void recBankCard(Context ctx, String filePath, final ServiceListener listener) {
        OCR.getInstance(ctx).recognizeBankCard(params(filePath), forward(listener));
    }

    private static OcrRequestParams params(String filePath) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        return param;
    }

    /**
     * The listener is called without a null check, so callers must pass one.
     */
    private static OnResultListener<OcrResponseResult> forward(final ServiceListener listener) {
        return new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onError(error);
            }
        };
    }
}

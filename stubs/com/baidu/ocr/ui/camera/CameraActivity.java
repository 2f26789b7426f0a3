/*
 * Stand-in for the OCR SDK's camera screen (a device, not served by any registry): a plain
 * Activity with the keys and content types it is started with. The host plays the camera: it
 * writes the photo to KEY_OUTPUT_FILE_PATH and returns KEY_CONTENT_TYPE in the result.
 */
package com.baidu.ocr.ui.camera;

import android.app.Activity;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_NATIVE_ENABLE = "nativeEnable";
    public static final String KEY_NATIVE_MANUAL = "nativeManual";

    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "idCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "idCardBack";
    public static final String CONTENT_TYPE_BANK_CARD = "bankCard";
}

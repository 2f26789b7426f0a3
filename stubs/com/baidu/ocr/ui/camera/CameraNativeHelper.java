/*
 * Stand-in for the OCR SDK's native quality check of camera photos. Its native library cannot
 * load here, so init reports that through the callback, and release has nothing to free.
 */
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        callback.onError(CameraView.NATIVE_SOLOAD_FAIL, new UnsatisfiedLinkError("no native quality check here"));
    }

    public static void release() {
    }
}

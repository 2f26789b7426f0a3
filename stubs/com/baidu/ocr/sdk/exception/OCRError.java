/*
 * Stand-in for the OCR SDK's error (see OCR).
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}

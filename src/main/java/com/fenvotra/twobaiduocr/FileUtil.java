package com.fenvotra.twobaiduocr;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * The file the camera writes its photo to, in the app's own files folder.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}

package com.fenvotra.twobaiduocr;

import android.content.Context;

import java.io.File;
import java.util.UUID;

public class FileUtil {

    /**
     * A new file for the camera to write its photo to, in the app's own files folder.
     */
    public static File getSaveFile(Context context) {
        // A random name on each call keeps a photo from overwriting an earlier one.
        return new File(context.getFilesDir(), "pic-" + UUID.randomUUID() + ".jpg");
    }
}

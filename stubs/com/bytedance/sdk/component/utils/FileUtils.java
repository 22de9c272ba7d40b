// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.component.utils;

import java.io.File;

public class FileUtils {

    // Deletes a file, or a folder with everything in it.
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

package com.tencent.liteav.demo.common.utils;

import java.io.File;

/**
 * Stand-in for the LiteAV demo's FileUtils (not served): deletes a file.
 */
public class FileUtils {

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}

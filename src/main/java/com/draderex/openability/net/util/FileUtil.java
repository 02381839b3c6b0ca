package com.draderex.openability.net.util;

import java.io.File;

/**
 * File helpers used by downloads.
 */
public final class FileUtil {

    /**
     * 确保文件存在(创建父目录)
     *
     * @param file 文件
     * @return 失败返回null
     */
    public static File ensureFile(final File file) {
        try {
            // mkdirs returns false when the directory already exists, so isDirectory covers that
            // case. A file with no parent path throws here and gives null.
            if (file.getParentFile().mkdirs() || file.getParentFile().isDirectory()) {
                if (file.exists()) {
                    // An existing file is deleted and recreated, so the caller always gets an
                    // empty file.
                    if (file.delete() && file.createNewFile()) {
                        return file;
                    } else {
                        return null;
                    }
                } else {
                    if (file.createNewFile()) {
                        return file;
                    } else {
                        return null;
                    }
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}

package com.lorrovia.jihustore.Util;

import java.io.File;
import java.io.IOException;

/**
 * 清除应用数据工具类
 */
public class DataCleanManagerUtil {

    /**
     * Deletes everything inside the given directory; the directory itself stays. A path that does
     * not exist, or is not a directory, is left alone. Symbolic links are removed, never
     * followed. Throws when an entry could not be deleted.
     */
    public static void removeAppData(String dirPath) throws IOException {
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            throw new IOException("cannot list " + dir.getPath());
        }
        for (File child : children) {
            deleteRecursively(child);
        }
    }

    private static void deleteRecursively(File file) throws IOException {
        if (file.isDirectory() && !isSymlink(file)) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        if (!file.delete() && file.exists()) {
            throw new IOException("cannot delete " + file.getPath());
        }
    }

    private static boolean isSymlink(File file) throws IOException {
        File parent = file.getParentFile();
        File canonicalDir = parent == null ? file : new File(parent.getCanonicalFile(), file.getName());
        return !canonicalDir.getCanonicalFile().equals(canonicalDir.getAbsoluteFile());
    }
}

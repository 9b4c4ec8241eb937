package com.pingan.education.portal.circle.utils;

import java.io.File;

/**
 * Size of a picked file (or of a folder, all files in it) in the unit the caller names, e.g. unit 3
 * gives megabytes so a 52428800-byte video reads 50.0.
 */
public class FileSizeUtils {

    private static final int SIZETYPE_B = 1;
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /**
     * @param filePath file or folder path; null, empty or missing counts as 0
     * @param sizeType 1 B, 2 KB, 3 MB, 4 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long blockSize = 0;
        if (filePath != null && !filePath.isEmpty()) {
            File file = new File(filePath);
            blockSize = file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return formatFileSize(blockSize, sizeType);
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static double formatFileSize(long size, int sizeType) {
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024.0;
            case SIZETYPE_MB:
                return size / 1048576.0;
            case SIZETYPE_GB:
                return size / 1073741824.0;
            case SIZETYPE_B:
            default:
                return size;
        }
    }
}

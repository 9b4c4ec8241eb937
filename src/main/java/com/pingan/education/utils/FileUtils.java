/*
 * Turns a byte count into a readable size. It divides by 1024 until the value falls below the next
 * unit, up to TB.
 */
package com.pingan.education.utils;

import java.math.BigDecimal;

/**
 * 文件相关工具
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 字节数格式化为带单位的大小，保留两位小数，如 0B、512B、1.50KB、12.00MB
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 bytes the value is rounded to a whole number: 500 gives "500B", and 0 or
            // a negative size also lands here.
            return new BigDecimal(size).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return format(gigaByte) + "GB";
        }
        return format(teraBytes) + "TB";
    }

    private static String format(double value) {
        // new BigDecimal(double) keeps the exact binary value before HALF_UP rounding to two
        // places. For example, 1536 bytes gives 1.5, shown as "1.50KB".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}

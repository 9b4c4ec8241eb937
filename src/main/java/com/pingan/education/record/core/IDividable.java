package com.pingan.education.record.core;

/**
 * A recorder that can switch its output to a new file while it keeps running.
 */
public interface IDividable {
    /**
     * 切分
     *
     * @param sectionPath 分段后的路径
     */
    void divide(String sectionPath);
}

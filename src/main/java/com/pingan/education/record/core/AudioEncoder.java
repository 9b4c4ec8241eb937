package com.pingan.education.record.core;

/**
 * The contract is init, then encode repeatedly, then release, all on one instance.
 */
interface AudioEncoder {
    /**
     * 初始化编码器
     */
    void init();

    /**
     * 编码
     *
     * @param origin 原始采集来的pcm数据
     * @param len    有效长度
     * @return 进行编码之后的数据
     */
    byte[] encode(byte[] origin, int len);

    /**
     * 资源释放
     */
    void release();
}

/*
 * Home page constants: a page type, the position parameter key, and one position value.
 */
package com.pingan.education.parent.main.data;

public interface HomeApi {

    /**
     * 主页面类型
     */
    int MAIN_HOME_TYPE = 0;

    /**
     * 位置参数名
     */
    String PARAM_MAIN_POSITION = "position";

    /**
     * 智适应位置类型
     */
    int MAIN_POSITION_INTELLIGENCE_TYPE = 1;

}

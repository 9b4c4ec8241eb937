/*
 * Holds the router path for the welcome screen.
 */
package com.pingan.education.parent.welcome.data;

public interface WelcomeConstants {

    /**
     * 启动页
     */
    String PAGE_WELCOME_PATH = "/patriarch/welcome/WelcomeActivity";

}

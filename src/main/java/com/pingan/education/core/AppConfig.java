/*
 * Holds the server base URLs for the running environment in public static fields. The static
 * initializer fills them once at class load from BuildConfig.CONFIG_TAG. set picks one of three
 * private fillers by tag ("prd", "stg1" or "stg2"), and each filler overwrites every field, so a
 * later call to set replaces the whole group. An unknown or null tag changes nothing: the fields
 * stay null on first load, or keep their earlier values afterwards.
 */
package com.pingan.education.core;

/**
 * 环境中的分发
 *
 */

public final class AppConfig {

    /**
     * Records the tag whose filler last ran, and stays null if no tag has matched.
     */
    public static String CONFIG_TAG;

    public static String HOST;

    public static String HOST_LOGIN;

    public static String HOST_SCHOOL;

    public static String HOST_CLASSROOM;

    public static String HOST_PRECLASS;

    public static String HOST_HOMEWORK;

    public static String HOST_MINI_EXERCISE;

    public static String HOST_UNDERSTAND;

    public static String HOST_UNDERSTAND_PROXY;

    public static String HOST_EXAM;

    public static String HOST_PARENT;

    public static String HOST_CLAUSE;

    static {
        set(BuildConfig.CONFIG_TAG);
    }

    /**
     * Production differs from both staging fillers: it uses HTTPS for every host, and its proxy
     * host uses port 9443.
     */
    private static void prd() {
        CONFIG_TAG = "prd";

        HOST = "https://api.edu-prd.example/";
        HOST_LOGIN = "https://api.edu-prd.example/user";
        HOST_SCHOOL = "https://api.edu-prd.example/school";
        HOST_CLASSROOM = "https://api.edu-prd.example/classin";
        HOST_PRECLASS = "https://api.edu-prd.example/preparelesson";
        HOST_HOMEWORK = "https://api.edu-prd.example/homework";

        HOST_MINI_EXERCISE = "https://learning.edu-prd.example";
        HOST_UNDERSTAND = "https://www.edu-prd.example";
        HOST_UNDERSTAND_PROXY = "https://proxy.edu-prd.example:9443/";
        HOST_EXAM = "https://api.edu-prd.example/exam";

        HOST_PARENT = "https://www.edu-prd.example/pschool";
        HOST_CLAUSE = "https://www.edu-prd.example/";
    }

    private static void stg1() {
        CONFIG_TAG = "stg1";

        HOST = "http://api.edu-stg1.example/";
        HOST_LOGIN = "http://api.edu-stg1.example/user";
        HOST_SCHOOL = "http://api.edu-stg1.example/school";
        HOST_CLASSROOM = "http://api.edu-stg1.example/classin";
        HOST_PRECLASS = "http://api.edu-stg1.example/preparelesson";
        HOST_HOMEWORK = "http://api.edu-stg1.example/homework";

        HOST_MINI_EXERCISE = "https://game.edu-stg1.example";//加密测试地址

        HOST_UNDERSTAND = "http://www.edu-stg1.example";
        HOST_UNDERSTAND_PROXY = "http://api.edu-stg1.example:9999/";
        HOST_EXAM = "http://api.edu-stg1.example/exam";

        HOST_PARENT = "http://api.edu-stg1.example/pschool";
        HOST_CLAUSE = "http://api.edu-stg1.example/";
    }

    private static void stg2() {
        CONFIG_TAG = "stg2";

        HOST = "http://api.edu-stg2.example/";
        HOST_LOGIN = "http://api.edu-stg2.example/user";
        HOST_SCHOOL = "http://api.edu-stg2.example/school";
        HOST_CLASSROOM = "http://api.edu-stg2.example/classin";
        HOST_PRECLASS = "http://api.edu-stg2.example/preparelesson";
        HOST_HOMEWORK = "http://api.edu-stg2.example/homework";

        HOST_MINI_EXERCISE = "https://game.edu-stg2.example";//加密测试地址

        HOST_UNDERSTAND = "http://www.edu-stg2.example";
        HOST_UNDERSTAND_PROXY = "http://api.edu-stg2.example:9999/";
        HOST_EXAM = "http://api.edu-stg2.example/exam";

        HOST_PARENT = "http://api.edu-stg2.example/pschool";
        HOST_CLAUSE = "http://api.edu-stg2.example/";
    }

    /**
     * The checks are separate ifs rather than else-if, but the three tags are distinct, so at most
     * one filler runs. Calling equals on the literal means a null tag returns false instead of
     * throwing.
     */
    public static void set(String tag) {
        if ("prd".equals(tag)) {
            prd();
        }
        if ("stg1".equals(tag)) {
            stg1();
        }
        if ("stg2".equals(tag)) {
            stg2();
        }
    }
}

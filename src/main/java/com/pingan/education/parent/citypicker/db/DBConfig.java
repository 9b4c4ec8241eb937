/*
 * Holds the city database's file name, table name and four column names as string constants.
 */
package com.pingan.education.parent.citypicker.db;

/**
 * 数据库常量
 */
public class DBConfig {

    public static final String DB_NAME_V1 = "china_cities.db";

    public static final String DB_NAME_V2 = "china_cities.db";

    public static final String TABLE_NAME = "cities";

    public static final String COLUMN_C_NAME = "c_name";

    public static final String COLUMN_C_PROVINCE = "c_province";

    public static final String COLUMN_C_PINYIN = "c_pinyin";

    public static final String COLUMN_C_CODE = "c_code";

    /**
     * Both versioned names hold the same file name, so LATEST_DB_NAME gives that same file
     * whichever version it points to.
     */
    public static final String LATEST_DB_NAME = DB_NAME_V2;

}

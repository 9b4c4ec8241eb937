/*
 * Plain holder of a file's name, md5 string and file flag.
 */
package com.pingan.education.classroom.base.data.entity;

public class FileEntity {

    public String md5;
    public String name;
    public boolean isFile;

}

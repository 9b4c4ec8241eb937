/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.pingan.education.student.preclass.data.remote;

public class RemotePreviewDataSource {

}

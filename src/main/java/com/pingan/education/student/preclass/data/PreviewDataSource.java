/*
 * Marker interface for preview data sources that declares no methods.
 */
package com.pingan.education.student.preclass.data;

public interface PreviewDataSource {

}

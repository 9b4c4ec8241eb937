/*
 * Declares no methods, so implementing it adds only this shared type.
 */
package com.pingan.education.teacher.graffiti;

public interface Undoable
{
}

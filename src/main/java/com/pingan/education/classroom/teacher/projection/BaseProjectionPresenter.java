/*
 * Lets a projection presenter release everything it holds in a single destroy call.
 */
package com.pingan.education.classroom.teacher.projection;

public interface BaseProjectionPresenter {
    public void destroy();
}

/*
 * A PubJSON whose body is a new Body object with no fields.
 */
package com.pingan.education.classroom.base.data.topic.core.data;

public class EmptyBody extends PubJSON<EmptyBody.Body> {
    public EmptyBody() {
        super(new Body());
    }

    public static class Body {

    }
}

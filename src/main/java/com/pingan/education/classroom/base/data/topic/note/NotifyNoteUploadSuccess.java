/*
 * QoS LOW, non-retained topic that a student publishes when a note upload succeeds. Its body has
 * no fields.
 */
package com.pingan.education.classroom.base.data.topic.note;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.QoS;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicCharacter;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS=QoS.LOW,name = "note/upload/success",pub = TopicCharacter.STUDENT)
public class NotifyNoteUploadSuccess extends Topic<PubJSON<NotifyNoteUploadSuccess.Pub>>{

    public NotifyNoteUploadSuccess(){
        // An empty Pub with a null extra still yields a payload that has a fresh message id.
        setPubPayload(new PubJSON<>(new Pub()),null);
    }

    public static class Pub{

    }
}

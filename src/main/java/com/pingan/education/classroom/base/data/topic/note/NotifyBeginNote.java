/*
 * Retained, QoS HIGH topic that the teacher publishes to begin a note upload. It carries the class
 * record id.
 */
package com.pingan.education.classroom.base.data.topic.note;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.QoS;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicCharacter;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS=QoS.HIGH,isRetained = true,name = "note/upload/start",pub = TopicCharacter.TEACHER)
public class NotifyBeginNote extends Topic<PubJSON<NotifyBeginNote.Pub>>{
    public NotifyBeginNote(String classRecordId){
        // This runs after Topic's constructor has already read the annotation. The null extra
        // means only the JSON body is carried, and classRecordId is stored as given, null
        // included.
        setPubPayload(new PubJSON<>(new Pub(classRecordId)),null);
    }

    public static class Pub {
        public String classRecordId;
        public String getClassRecordId() {
            return classRecordId;
        }

        public Pub(String classRecordId) {
            this.classRecordId = classRecordId;
        }
    }
}

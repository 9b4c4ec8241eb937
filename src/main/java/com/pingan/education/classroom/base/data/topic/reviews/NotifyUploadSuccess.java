/*
 * Publishes a review/upload/success message with QoS 2, the retained flag and appendPlus set,
 * naming a photo, a person and a cloud id. The publisher in its config is st rather than te, and
 * as a plain Topic it has no reply form.
 */
package com.pingan.education.classroom.base.data.topic.reviews;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "review/upload/success", pub = "st",
        isRetained = true, appendPlus = true)
public class NotifyUploadSuccess extends Topic<PubJSON<NotifyUploadSuccess.Pub>> {

    public NotifyUploadSuccess(String photoId, String personId, String cloudId) {
        super();
        setPubPayload(new PubJSON<>(new Pub(photoId, personId, cloudId)), null);
    }

    public static class Pub {
        /**
         * All three fields are public and also have getters and setters, so any of them can change
         * after the payload is built.
         */
        public String photoId;
        public String personId;
        /**
         * 归属的云平台
         */
        public String cloudId;

        /**
         * Values are stored unchecked, so null ids pass through.
         */
        public Pub(String photoId, String personId, String cloudId) {
            this.photoId = photoId;
            this.personId = personId;
            this.cloudId = cloudId;
        }

        public String getPhotoId() {
            return photoId;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getCloudId() {
            return cloudId;
        }

        public void setCloudId(String cloudId) {
            this.cloudId = cloudId;
        }
    }
}

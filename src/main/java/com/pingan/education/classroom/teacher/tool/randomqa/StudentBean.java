/*
 * One student a random pick can draw: the endpoint's character and client id (empty in teach mode,
 * where the roster is used instead of the online endpoints) plus the roster name and photo the
 * flipped card shows.
 */
package com.pingan.education.classroom.teacher.tool.randomqa;

public class StudentBean {

    private String character;
    private String clientId;
    private String name;
    private String photo;

    public StudentBean(String character, String clientId) {
        this.character = character;
        this.clientId = clientId;
    }

    public String getCharacter() {
        return character;
    }

    public String getClientId() {
        return clientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}

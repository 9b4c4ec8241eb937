/*
 * Describes one client of the session by a short role code and its client id, plus a further id
 * derived from the client id once, at construction, through MQTTUtils. The role checks compare the
 * code with fixed strings. Equality and hashing depend on the client id alone.
 */
package com.pingan.education.classroom.base.data.entity;

import androidx.annotation.NonNull;

import com.pingan.education.classroom.base.util.MQTTUtils;

/**
 * 端类. so far，暂且包括：PC端，老师端，学生端
 */
public class EndPoint {

    /**
     * 端字符。来自ClientId
     */
    private String character;

    /**
     * 端Client id
     */
    private String clientId;

    /**
     * Client id ,id
     */
    private String id;

    /**
     * character and clientId are stored as given; id is computed here once and never updated.
     */
    public EndPoint(@NonNull String character, @NonNull String clientId) {
        this.character = character;
        this.clientId = clientId;
        this.id = MQTTUtils.getId(clientId);
    }

    /**
     * 是否是PC端
     */
    public boolean isPC() {
        // Exact, case-sensitive match, so "PC" or a null character gives false; the teacher and
        // student checks work the same way.
        return "pc".equals(character);
    }

    /**
     * 是否老师端
     */
    public boolean isTeacher() {
        return "te".equals(character);
    }

    /**
     * 是否学生端
     */
    public boolean isStudent() {
        return "st".equals(character);
    }

    public String getCharacter() {
        return character;
    }

    public String getClientId() {
        return clientId;
    }

    public String getId() {
        return id;
    }

    /**
     * Endpoints with the same clientId are equal even if their character or id differ; a null
     * clientId equals only another null clientId.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EndPoint endPoint = (EndPoint) o;
        return clientId != null ? clientId.equals(endPoint.clientId) : endPoint.clientId == null;
    }

    @Override
    public int hashCode() {
        return clientId != null ? clientId.hashCode() : 0;
    }

    /**
     * Appends Object's default toString, so equal instances can still be told apart in logs.
     */
    @Override
    public String toString() {
        return "EndPoint{" +
                " character='" + character + '\'' +
                " |  clientId='" + clientId + '\'' +
                " |  id=" + id +
                " |  this=" + super.toString() +
                '}';
    }
}

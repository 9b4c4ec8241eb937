/*
 * Holds the data of one comment between a sender and a receiver: ids for the class, student,
 * comment, dialog parent and express item, the sender's and receiver's names, relation types and
 * relation names, the sender image, the text and send type, and the time as both a number and
 * preformatted text. There is only the implicit constructor and a plain getter and setter for each
 * field, with no checks, so each value is whatever was last set.
 */
package com.pingan.education.parent.data;

public class ExpressComment {
    /**
     * Every id is a long that defaults to 0 when never set, so an unset id cannot be told apart
     * from a real 0.
     */
    private long classId;
    private String content;
    private long dialogParentId;
    private long expressId;
    /**
     * Stored as given and never derived from timeStamp, so the two can disagree.
     */
    private String formatedTime;
    private long id;
    private long receiverId;
    private String receiverName;
    /**
     * This numeric code pairs with receiverRelationName, but the two are set separately and
     * nothing keeps them consistent. The same holds for the sender's pair.
     */
    private int receiverRelationType;
    /**
     * This int code is not range-checked here, and it defaults to 0 when never set.
     */
    private int sendType;
    private long senderId;
    private String senderImage;
    private String senderName;
    private int senderRelationType;
    private long studentId;
    private String studentName;
    /**
     * Stored as a raw long. No unit or conversion is applied in this class.
     */
    private long timeStamp;
    private String receiverRelationName;
    private String senderRelationName;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDialogParentId() {
        return dialogParentId;
    }

    public void setDialogParentId(long dialogParentId) {
        this.dialogParentId = dialogParentId;
    }

    public long getExpressId() {
        return expressId;
    }

    public void setExpressId(long expressId) {
        this.expressId = expressId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    /**
     * Returns the stored text as it is; it does not format timeStamp.
     */
    public String getFormatedTime() {
        return formatedTime;
    }

    public void setFormatedTime(String formatedTime) {
        this.formatedTime = formatedTime;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public int getReceiverRelationType() {
        return receiverRelationType;
    }

    public void setReceiverRelationType(int receiverRelationType) {
        this.receiverRelationType = receiverRelationType;
    }

    public String getSenderImage() {
        return senderImage;
    }

    public void setSenderImage(String senderImage) {
        this.senderImage = senderImage;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getSenderRelationType() {
        return senderRelationType;
    }

    public void setSenderRelationType(int senderRelationType) {
        this.senderRelationType = senderRelationType;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getReceiverRelationName() {
        return receiverRelationName;
    }

    public void setReceiverRelationName(String receiverRelationName) {
        this.receiverRelationName = receiverRelationName;
    }

    public String getSenderRelationName() {
        return senderRelationName;
    }

    public void setSenderRelationName(String senderRelationName) {
        this.senderRelationName = senderRelationName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}

package com.fenrenix.push.service.pb;

/**
 * A message from the gateway in plain form (PushUtil.toMsg of a Pb.Msg): id, creation time in ms,
 * type number (Pb.Msg.Type: 0 message, 1 notification) and the message JSON.
 */
public class Msg {
    public String id;
    public long ct;
    public int tp;
    public String d;
}

/*
 * Runs over a real loopback socket. Each test starts with the device connected to a local server
 * socket, then reads and writes frames by hand on the gateway side. It calls client.read() to make
 * the device take in exactly one frame. Intents the client hands on are collected in handedOn for
 * the assertions.
 */
package com.fenrenix.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;

import com.fenrenix.protobuf.ByteString;
import com.fenrenix.push.service.pb.Pb;
import com.fenrenix.push.upload.PushConnection;
import com.fenrenix.push.util.PushUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import stubs.push.PushGateway;

/**
 * The socket framing between the SDK (SocketClient, PushUtil) and a gateway: a 4-byte big-endian
 * length, a type byte (Msg=0, Ping=1, Ack=2) and the protobuf-lite body. The test plays the gateway.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FramingTest {
    private ServerSocket server;
    private Socket gatewaySide;
    private DataInputStream fromDevice;
    private DataOutputStream toDevice;
    private final List<Intent> handedOn = new ArrayList<>();
    private SocketClient client;
    private String appId;

    @Before
    public void connect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        appId = PushUtil.getAppId(app);
        // Port 0 takes any free port with a backlog of one, bound to loopback only. The single
        // device connection waits there until accept.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        client = SocketClient.create("dev1", app, handedOn::add);
        PushConnection conn = new PushConnection("127.0.0.1", server.getLocalPort());
        assertTrue(conn.isConnected());
        gatewaySide = server.accept();
        fromDevice = new DataInputStream(gatewaySide.getInputStream());
        toDevice = new DataOutputStream(gatewaySide.getOutputStream());
        client.attach(conn);
    }

    @After
    public void close() throws Exception {
        client.close();
        gatewaySide.close();
        server.close();
    }

    private byte[] frame(int expectedType) throws IOException {
        // readInt reads the four length bytes big-endian. The length counts the type byte plus the
        // body, so the body is length - 1 bytes: 4 for a 3-byte ack body.
        int length = fromDevice.readInt();
        byte[] frame = new byte[length];
        fromDevice.readFully(frame);
        assertEquals(expectedType, frame[0]);
        byte[] body = new byte[length - 1];
        System.arraycopy(frame, 1, body, 0, body.length);
        return body;
    }

    private void sendMsg(String id, String json) throws IOException {
        byte[] body = Pb.Msg.newBuilder().setId(id).setCt(1L).setTp(Pb.Msg.Type.MESSAGE)
                .setD(ByteString.copyFromUtf8(json)).build().toByteArray();
        // Same framing in reverse: the length is one more than the body to cover the type byte 0
        // (Msg).
        toDevice.writeInt(body.length + 1);
        toDevice.writeByte(0);
        toDevice.write(body);
        toDevice.flush();
    }

    @Test
    public void theDeviceIntroducesItselfWithAPingNamingItAndItsApp() throws Exception {
        // The device's first frame must be a Ping (type 1).
        Pb.Ping ping = Pb.Ping.parseFrom(frame(1));
        assertEquals("dev1", ping.getDv());
        assertTrue(ping.getAppsList().contains(appId));
        // the SDK's own framing is the same on the way out
        byte[] ack = PushUtil.addLengthPrefix(PushUtil.encodeWithType(Pb.Ack.newBuilder().setId("x").build()));
        // Rebuilds the big-endian prefix by hand. For example, bytes 00 00 00 05 give 5, which
        // must equal the bytes after the prefix.
        assertEquals(ack.length - 4, ((ack[0] & 0xff) << 24) | ((ack[1] & 0xff) << 16) | ((ack[2] & 0xff) << 8) | (ack[3] & 0xff));
        assertEquals(2, ack[4]);
    }

    @Test
    public void aSignedMsgIsHandedToItsAppAndAckedAWronglySignedOneIsOnlyAcked() throws Exception {
        // Consumes the opening Ping so that each later frame() reads a reply to the test's
        // message.
        frame(1);
        PushGateway signer = new PushGateway();
        String good = "{\"id\":\"m1\",\"app\":\"" + appId + "\",\"title\":\"T\",\"content\":\"C\",\"dna\":\""
                + signer.sign("TC" + appId) + "\",\"ex\":{}}";
        // Carries the same signature as good but content "C!", so the signed text "TC"+appId no
        // longer equals title plus content plus app.
        String bad = "{\"id\":\"m2\",\"app\":\"" + appId + "\",\"title\":\"T\",\"content\":\"C!\",\"dna\":\""
                + signer.sign("TC" + appId) + "\",\"ex\":{}}";

        sendMsg("m1", good);
        client.read();
        assertEquals("m1", Pb.Ack.parseFrom(frame(2)).getId());
        sendMsg("m2", bad);
        client.read();
        // Both messages are acked by id whether or not the signature holds.
        assertEquals("m2", Pb.Ack.parseFrom(frame(2)).getId());

        // Only the good message is handed on, as the MESSAGE action carrying the raw JSON and
        // aimed at this app's package.
        assertEquals(1, handedOn.size());
        assertEquals("android.mpushservice.action.media.MESSAGE", handedOn.get(0).getAction());
        assertEquals(good, handedOn.get(0).getStringExtra("message_string"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), handedOn.get(0).getPackage());
    }

    @Test
    public void aBadLengthEndsTheConnectionSoTheReaderReconnects() throws Exception {
        frame(1);
        // A negative length can never describe a frame.
        toDevice.writeInt(-5);
        toDevice.flush();
        try {
            client.read();
            fail("a bad frame length was read");
        } catch (IOException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("bad frame length"));
        }
        // -1 means end of stream: the device closed its end after the bad length.
        assertEquals(-1, fromDevice.read());
    }
}

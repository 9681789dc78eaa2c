// Stand-in for a Fire TV's media player: a plain stand-in on 127.0.0.1 for the tests. It serves
// the player's Thrift service (binary protocol behind the header-framed transport) on a port of
// its own, keeps the media, state and position that the calls set, and sends each status change
// to the status callback a test points it at. It keeps the name of every call it received.
package firetvstandin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TType;

import app.player.ErrorCode;
import app.player.ipc.PlayerCallTask;
import app.transport.CymeRenTransport;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.Route;
import codec.BinaryProtocol;
import logging.buffer.ProtocolUtil;
import logging.buffer.StreamException;
import net.renvanix.SocketTransport;
import proto.Protocol;

/**
 * Serves each connection to its port on a thread of its own, where answer takes one call after
 * another until the connection fails. For each call it reads the I32 field 1 and the I64 field 2
 * of the arguments, applies the call to the shared volatile state and writes the reply. When the
 * state changed or the call was seek, it sends the status once to the callback set by
 * statusCallback. Seek with mode 0 goes to the given position, any other mode moves by it, clamped
 * to 0 through the duration. Unknown calls, and play, pause or seek with no media loaded, get the
 * player exception with an illegal-state code.
 */
public class FakeFireTvPlayer {
    /** Player states as the service numbers them. */
    public static final int NO_MEDIA = 0, READY = 2, PLAYING = 3, PAUSED = 4, DONE = 6;

    public final String uuid;
    public final String name;
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public volatile String source;
    public volatile String metadata;
    public volatile long duration;
    public volatile long position;
    public volatile int state = NO_MEDIA;
    private volatile String callbackHost;
    private volatile int callbackPort;
    private volatile String callbackSid;
    private final ServerSocket server;

    public FakeFireTvPlayer(String uuid, String name) throws IOException {
        this.uuid = uuid;
        this.name = name;
        server = new ServerSocket(0, 50, InetAddress.getByName(System.getProperty("firetv.standin.host", "127.0.0.1")));
        FakeFireTv.acceptEach(server, "FakeFireTvPlayer", PlayerCallTask.PLAYER_SID, protocol -> {
            while (true) {
                answer(protocol);
            }
        });
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The device as discovery reports it: its uuid, name and inet route to this player. */
    public Device device() {
        Device device = new Device();
        device.uuid = uuid;
        device.friendlyName = name;
        Route route = new Route();
        route.ipv4 = server.getInetAddress().getHostAddress();
        route.setPort(port());
        device.putRoute(route, "inet");
        return device;
    }

    /** Loads media, ready to play from the start. */
    public void load(String source, String metadata, long duration) {
        this.source = source;
        this.metadata = metadata;
        this.duration = duration;
        this.position = 0;
        this.state = READY;
    }

    /** Where status changes go: a service on a host and port, reached over the header-framed transport. */
    public void statusCallback(String host, int port, String sid) {
        callbackHost = host;
        callbackPort = port;
        callbackSid = sid;
    }

    public void close() throws IOException {
        server.close();
    }

    private void answer(Protocol in) throws StreamException {
        TMessage call = in.readMessageBegin();
        int mode = 0;
        long at = 0;
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            if (field.id == 1 && field.type == TType.I32) {
                mode = in.readI32();
            } else if (field.id == 2 && field.type == TType.I64) {
                at = in.readI64();
            } else {
                ProtocolUtil.skip(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
        in.readMessageEnd();
        calls.add(call.name);
        int before = state;
        String error = null;
        in.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
        in.writeStructBegin();
        switch (call.name) {
            case "play":
            case "pause":
            case "seek":
                if (source == null) {
                    error = "no media";
                } else if (call.name.equals("play")) {
                    state = PLAYING;
                } else if (call.name.equals("pause")) {
                    state = PAUSED;
                } else {
                    position = Math.max(0, Math.min(duration, mode == 0 ? at : position + at));
                }
                break;
            case "stop":
                position = 0;
                state = source == null ? NO_MEDIA : DONE;
                break;
            case "getPosition":
                writeI64(in, position);
                break;
            case "getDuration":
                writeI64(in, duration);
                break;
            case "getMediaInfo":
                in.writeFieldBegin(new TField("", TType.STRUCT, (short) 0));
                in.writeStructBegin();
                writeString(in, 1, source);
                writeString(in, 2, metadata);
                in.writeFieldStop();
                in.writeStructEnd();
                in.writeFieldEnd();
                break;
            case "getStatus":
                in.writeFieldBegin(new TField("", TType.STRUCT, (short) 0));
                writeStatus(in);
                in.writeFieldEnd();
                break;
            default:
                error = "unknown call " + call.name;
        }
        if (error != null) {
            // field 1: the player's exception
            in.writeFieldBegin(new TField("", TType.STRUCT, (short) 1));
            in.writeStructBegin();
            in.writeFieldBegin(new TField("", TType.I32, (short) 1));
            in.writeI32(ErrorCode.ILLEGAL_STATE.value);
            in.writeFieldEnd();
            writeString(in, 2, error);
            in.writeFieldStop();
            in.writeStructEnd();
            in.writeFieldEnd();
        }
        in.writeFieldStop();
        in.writeStructEnd();
        in.writeMessageEnd();
        in.transport.flush();
        if (state != before || call.name.equals("seek")) {
            sendStatus();
        }
    }

    private void writeStatus(Protocol out) throws StreamException {
        out.writeStructBegin();
        out.writeFieldBegin(new TField("", TType.I32, (short) 1));
        out.writeI32(state);
        out.writeFieldEnd();
        out.writeFieldBegin(new TField("", TType.I32, (short) 2));
        out.writeI32(0);
        out.writeFieldEnd();
        out.writeFieldStop();
        out.writeStructEnd();
    }

    /** Calls onStatusChange(uuid, status, position) one way on the status callback, if there is one. */
    private void sendStatus() {
        if (callbackHost == null) {
            return;
        }
        ClientConfig service = new ClientConfig();
        service.sid = callbackSid;
        CymeRenTransport channel = new CymeRenTransport(new SocketTransport(callbackHost, callbackPort, 5000, 5000),
                device(), service, null, uuid, true, "inet", uuid, false, null, 5000, null, "inet", null);
        try {
            channel.open();
            BinaryProtocol out = new BinaryProtocol(channel, false, true);
            out.writeMessageBegin(new TMessage("onStatusChange", TMessageType.ONEWAY, 0));
            out.writeStructBegin();
            writeString(out, 1, uuid);
            out.writeFieldBegin(new TField("", TType.STRUCT, (short) 2));
            writeStatus(out);
            out.writeFieldEnd();
            out.writeFieldBegin(new TField("", TType.I64, (short) 3));
            out.writeI64(position);
            out.writeFieldEnd();
            out.writeFieldStop();
            out.writeStructEnd();
            out.writeMessageEnd();
            channel.flush();
        } catch (Exception e) {
            // the callback is gone
        } finally {
            channel.close();
        }
    }

    private static void writeI64(Protocol out, long value) throws StreamException {
        out.writeFieldBegin(new TField("", TType.I64, (short) 0));
        out.writeI64(value);
        out.writeFieldEnd();
    }

    private static void writeString(Protocol out, int id, String value) throws StreamException {
        if (value != null) {
            out.writeFieldBegin(new TField("", TType.STRING, (short) id));
            out.writeString(value);
            out.writeFieldEnd();
        }
    }
}

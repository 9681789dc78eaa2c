/*
 * Wraps an inner channel and frames it with a text header. A client's open opens the inner channel
 * if needed, fills in a random connection id, builds the request header once and writes it; its
 * first read then parses the server's status line. A server's open parses the request header into
 * the service sid and the connection fields; its first write, flush or close sends the status
 * line. responseDone, guarded by the object's lock, lets the response be sent or read at most
 * once. Parse failures on the server set responseCode, which the later response carries.
 */
package app.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.remote2.AppLogger;
import app.typeface.ClientConfig;
import app.typeface.Device;
import codec.JsonProtocol;
import http.HttpStatusException;
import logging.buffer.StreamException;
import net.renvanix.AbstractTransport;
import net.renvanix.TransportChannel;
import net.renvanix.TransportException;

/**
 * A channel framed by an HTTP-style header. The client side's open writes a request line naming
 * the service, plus the connection's fields as headers; the server side's open reads them back.
 * The server answers with a status line before its first byte (or on close), and the client reads
 * it before its first byte: a status other than 200 fails the read with that status.
 */
public class CymeRenTransport extends TransportChannel {
    /**
     * Every connection field travels as a header named by this prefix plus a lower-case field
     * name; parsed keys are lower-cased before lookup.
     */
    static final String PREFIX = "x-amzn-";

    public final TransportChannel innerTransport;
    public final boolean clientMode;
    public final String channelName;
    public final boolean authenticationFeature;
    public Device device;
    public ClientConfig service;
    public String connectionId;
    public String callerId;
    public String sourceUuid;
    public String sourceName;
    public int version;
    public String encoding;
    public String route;
    public int requestFlags;
    public int timeout;
    public int priority;
    public String compression;
    public boolean keepAlive;
    public String appConnectionInfo;
    public boolean directConnection;
    public TransportChannel associatedTransport;
    /** The request header text, built on the client's open or read on the server's. */
    public String cachedHeaders;
    /**
     * Stays 200 unless a server's open fails or a client reads a different status from the server.
     */
    public int responseCode = 200;
    public Map<String, String> responseHeaders;
    /**
     * Set once the status line has been sent (server) or read (client), always under the object's
     * lock.
     */
    public boolean responseDone;

    public CymeRenTransport(TransportChannel innerTransport, Device device, ClientConfig service, String connectionId,
            String callerId, boolean clientMode, String channelName, String sourceUuid, boolean authenticationFeature,
            String appConnectionInfo, int timeout, String encoding, String route, TransportChannel associatedTransport) {
        this.innerTransport = innerTransport;
        this.device = device;
        this.service = service;
        this.connectionId = connectionId;
        this.callerId = callerId;
        this.clientMode = clientMode;
        this.channelName = channelName;
        this.sourceUuid = sourceUuid;
        this.authenticationFeature = authenticationFeature;
        this.appConnectionInfo = appConnectionInfo;
        this.timeout = timeout;
        this.encoding = encoding;
        this.route = route;
        this.associatedTransport = associatedTransport;
    }

    @Override
    public boolean isOpen() {
        return innerTransport.isOpen();
    }

    @Override
    public String getHost() {
        return innerTransport.getHost();
    }

    /** The calling app, as the connection's caller id names it. */
    @Override
    public String getPackageName() {
        return callerId;
    }

    @Override
    public void open() throws IOException, TransportException {
        if (clientMode) {
            if (!innerTransport.isOpen()) {
                innerTransport.open();
            }
            // An id given to the constructor is kept; only a null one is replaced, before the
            // header that carries it is built.
            if (connectionId == null) {
                connectionId = java.util.UUID.randomUUID().toString();
            }
            // The header text is built once; a second open writes the same text again, so fields
            // changed after the first open are not sent.
            if (cachedHeaders == null) {
                cachedHeaders = requestHeader();
            }
            writeHeader(cachedHeaders);
            return;
        }
        try {
            // The server reads the whole request header; for example, a first line of POST /svc
            // HTTP/1.1 gives the path /svc and so the sid svc.
            cachedHeaders = new HttpHeaderReadProtocol(innerTransport, 0).readString();
            String[] lines = cachedHeaders.split("\r\n");
            // A first line without a space throws ArrayIndexOutOfBoundsException, a
            // RuntimeException, which the catch below turns into status 400.
            String path = lines[0].split(" ")[1];
            service = new ClientConfig();
            service.sid = path.startsWith("/") ? path.substring(1) : path;
            Map<String, String> headers = parseHeaders(lines);
            String deviceText = headers.get(PREFIX + "device");
            if (deviceText != null) {
                // The device header holds the Device as JSON; an anonymous transport over its
                // UTF-8 bytes lets JsonProtocol read it back.
                AbstractTransport text = new AbstractTransport() {};
                text.inputStream = new ByteArrayInputStream(deviceText.getBytes(StandardCharsets.UTF_8));
                device = new Device();
                device.read(new JsonProtocol(text));
            }
            connectionId = headers.get(PREFIX + "conn-id");
            callerId = headers.get(PREFIX + "caller-id");
            sourceUuid = headers.get(PREFIX + "source-uuid");
            sourceName = headers.get(PREFIX + "source-name");
            // number gives 0 for a missing header; non-numeric text throws NumberFormatException,
            // which ends as status 400.
            version = number(headers.get(PREFIX + "version"));
            encoding = headers.get(PREFIX + "encoding");
            route = headers.get(PREFIX + "route");
            requestFlags = number(headers.get(PREFIX + "flags"));
            timeout = number(headers.get(PREFIX + "timeout"));
            priority = number(headers.get(PREFIX + "priority"));
            compression = headers.get(PREFIX + "compression");
            // parseBoolean yields false for a missing header or any text other than true in any
            // letter case.
            keepAlive = Boolean.parseBoolean(headers.get(PREFIX + "keep-alive"));
            appConnectionInfo = headers.get(PREFIX + "app-conn-info");
            directConnection = Boolean.parseBoolean(headers.get(PREFIX + "direct"));
        } catch (TransportException e) {
            // A status error from the header reader keeps its own code for the response; other
            // transport errors leave responseCode as it was.
            if (e instanceof HttpStatusException) {
                responseCode = ((HttpStatusException) e).errorCode;
            }
            throw e;
        } catch (StreamException | RuntimeException e) {
            // Any other parse or stream failure is treated as a bad request: 400 is kept for the
            // response and thrown as a status exception.
            responseCode = 400;
            throw new HttpStatusException(400, e);
        }
    }

    private String requestHeader() throws TransportException {
        // The request line names the service; with no service, the path is just a slash.
        StringBuilder header = new StringBuilder("POST /").append(service == null ? "" : service.sid).append(" HTTP/1.1\r\n");
        if (device != null) {
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            AbstractTransport text = new AbstractTransport() {};
            text.outputStream = json;
            try {
                device.write(new JsonProtocol(text));
            } catch (StreamException e) {
                throw new TransportException("Bad write of Device", e);
            }
            header(header, "device", new String(json.toByteArray(), StandardCharsets.UTF_8));
        }
        header(header, "conn-id", connectionId);
        header(header, "caller-id", callerId);
        header(header, "source-uuid", sourceUuid);
        header(header, "source-name", sourceName);
        // Numbers and booleans are always written, for example version 0 as 0; header leaves out
        // null strings.
        header(header, "version", Integer.toString(version));
        header(header, "encoding", encoding);
        header(header, "route", route);
        header(header, "flags", Integer.toString(requestFlags));
        header(header, "timeout", Integer.toString(timeout));
        header(header, "priority", Integer.toString(priority));
        header(header, "compression", compression);
        header(header, "keep-alive", Boolean.toString(keepAlive));
        header(header, "app-conn-info", appConnectionInfo);
        header(header, "direct", Boolean.toString(directConnection));
        return header.append("\r\n").toString();
    }

    private static void header(StringBuilder header, String name, String value) {
        if (value != null) {
            header.append(PREFIX).append(name).append(": ").append(value).append("\r\n");
        }
    }

    /**
     * Skips the first line, which is the request or status line. Keys are trimmed and lower-cased
     * and values are trimmed. A line with no colon, or one that starts with a colon, is ignored,
     * and a repeated key keeps its last value.
     */
    private static Map<String, String> parseHeaders(String[] lines) {
        Map<String, String> headers = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static int number(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    /**
     * Wraps a non-transport stream error, then flushes so the header leaves before any body bytes.
     */
    private void writeHeader(String header) throws TransportException {
        try {
            new HttpHeaderReadProtocol(innerTransport, 0).writeString(header);
        } catch (TransportException e) {
            throw e;
        } catch (StreamException e) {
            throw new TransportException(e);
        }
        innerTransport.flush();
    }

    /** Server side: sends the status line and responseHeaders, once. */
    public void sendResponse() throws TransportException {
        // A client never answers: it returns before taking the lock, which readResponse holds
        // while it waits for the server, so writing a request is not held up by that wait.
        if (clientMode) {
            return;
        }
        // Only the check and set of responseDone are locked, so two threads cannot both send; the
        // write itself runs outside the lock.
        synchronized (this) {
            if (responseDone) {
                return;
            }
            responseDone = true;
        }
        // For example, code 200 gives HTTP/1.1 200 OK and code 400 gives HTTP/1.1 400 Error.
        StringBuilder header = new StringBuilder("HTTP/1.1 ").append(responseCode).append(responseCode == 200 ? " OK" : " Error").append("\r\n");
        if (responseHeaders != null) {
            for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
                header.append(entry.getKey()).append(": ").append(entry.getValue()).append("\r\n");
            }
        }
        writeHeader(header.append("\r\n").toString());
    }

    /** Client side: reads the status line and headers the server sent, once. */
    private synchronized void readResponse() throws TransportException {
        if (!clientMode || responseDone) {
            return;
        }
        // Set before reading, so a failed read is not retried: later reads go straight to the
        // inner channel.
        responseDone = true;
        String text;
        try {
            text = new HttpHeaderReadProtocol(innerTransport, 1).readString();
        } catch (TransportException e) {
            throw e;
        } catch (StreamException e) {
            throw new TransportException(e);
        }
        String[] lines = text.split("\r\n");
        // The status is the second word of the first line, for example 503 from HTTP/1.1 503
        // Error.
        responseCode = Integer.parseInt(lines[0].split(" ")[1]);
        responseHeaders = parseHeaders(lines);
        // App connection info sent back by the server replaces the client's own.
        if (responseHeaders.containsKey(PREFIX + "app-conn-info")) {
            appConnectionInfo = responseHeaders.get(PREFIX + "app-conn-info");
        }
        // A non-200 status fails this read with that code, though the headers are still kept in
        // responseHeaders.
        if (responseCode != 200) {
            throw new HttpStatusException(responseCode, "Connection refused by server: " + lines[0]);
        }
    }

    /** The connection was handed to its service: the server answers now. */
    public void onForwarded() throws TransportException {
        sendResponse();
    }

    public Device getRemoteDevice() {
        return device;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TransportException {
        // On a client, the first read consumes the response header before any body bytes; on a
        // server, readResponse returns at once.
        readResponse();
        return innerTransport.read(buf, off, len);
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TransportException {
        // On a server, the status line goes out before the first body bytes; on a client,
        // sendResponse returns at once.
        sendResponse();
        innerTransport.write(buf, off, len);
    }

    @Override
    public void flush() throws TransportException {
        sendResponse();
        innerTransport.flush();
    }

    @Override
    public void close() {
        try {
            // A server that never wrote sends its status here, for example the 400 from a failed
            // open; a failure is only logged, so the inner channel is still closed.
            sendResponse();
        } catch (TransportException e) {
            AppLogger.debug("TCymeRenTransport", "Could not send the response header on close", e);
        }
        innerTransport.close();
    }
}

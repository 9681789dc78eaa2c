/*
 * Checks that HttpHeaderReadProtocol.readString returns a request's header up to and including the
 * blank line, leaving the body unread. It also checks that a request line whose URI is too long is
 * refused with status 414.
 */
package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import http.HttpStatusException;
import net.renvanix.AbstractTransport;

public class HttpHeaderReadProtocolTest {

    /**
     * Puts the text in an in-memory input stream on a bare AbstractTransport for the protocol to
     * read.
     */
    private static HttpHeaderReadProtocol reading(String text) {
        AbstractTransport channel = new AbstractTransport() {};
        channel.inputStream = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
        return new HttpHeaderReadProtocol(channel, 0);
    }

    @Test
    public void readsRequestHeaderAndRefusesLongUri() throws Exception {
        String request = "POST /svc HTTP/1.1\r\nx-amzn-sid: a\r\n\r\n";
        assertEquals(request, reading(request + "body").readString());
        StringBuilder uri = new StringBuilder("GET /");
        // The URI is '/' plus 300 letters, 301 characters in all, enough to draw 414.
        for (int i = 0; i < 300; i++) {
            uri.append('a');
        }
        try {
            reading(uri + " HTTP/1.1\r\n\r\n").readString();
            fail();
        } catch (HttpStatusException e) {
            assertEquals(414, e.errorCode);
        }
    }
}

/*
 * Runs one call and reply over a real loopback socket. A ServerTransport on a background thread
 * accepts one connection and reads a binary-protocol call. It replies with the string argument
 * upper-cased, under the call's name and sequence id. A SocketTransport client on the test thread
 * sends "echo" with seqid 5 and "hello". It then checks that "HELLO" comes back with seqid 5 and
 * that the server saw the original text.
 */
package net.renvanix;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.junit.Test;

import codec.BinaryProtocol;
import proto.Protocol;

public class SocketTransportTest {

    @Test
    public void clientCallReachesServerSocketAndGetsReply() throws Exception {
        ServerTransport server = new ServerTransport(0);
        // Port 0 goes in, and the bound port is read back from serverSocket, so the client below
        // targets whatever port the server really holds.
        int port = server.serverSocket.getLocalPort();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // Serving runs on the executor because accept waits until the client below connects.
            // The task returns the argument it read, for the check at the end.
            Future<String> served = executor.submit(() -> {
                server.listen();
                TransportChannel accepted = server.accept();
                Protocol protocol = new BinaryProtocol(accepted);
                TMessage call = protocol.readMessageBegin();
                String argument = protocol.readString();
                protocol.readMessageEnd();
                protocol.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
                protocol.writeString(argument.toUpperCase());
                protocol.writeMessageEnd();
                accepted.flush();
                return argument;
            });
            SocketTransport client = new SocketTransport("127.0.0.1", port, 2000, 2000);
            client.open();
            Protocol protocol = new BinaryProtocol(client);
            protocol.writeMessageBegin(new TMessage("echo", TMessageType.CALL, 5));
            protocol.writeString("hello");
            protocol.writeMessageEnd();
            client.flush();
            TMessage reply = protocol.readMessageBegin();
            assertEquals(5, reply.seqid);
            assertEquals("HELLO", protocol.readString());
            // get waits for the serving task and rethrows any exception it raised, wrapped in
            // ExecutionException, so a server-side failure also fails the test.
            assertEquals("hello", served.get());
            assertEquals("127.0.0.1", client.getHost());
            client.close();
        } finally {
            server.close();
            executor.shutdownNow();
        }
    }
}

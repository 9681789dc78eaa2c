/*
 * Runs PlayerDevice against a fake player, tv, that records each call. The tests cover play,
 * pause, seek, stop and queries, errors reaching the caller, status callbacks over a loopback
 * socket, and the worker thread ending when idle. Each test makes its own tv, and tearDown closes
 * it and empties FoundPlayers.devices.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import app.player.ipc.FoundPlayers;
import app.player.ipc.PlayerDevice;
import app.player.ipc.StatusNotifier;
import app.player.status.PlayerStateType;
import app.player.status.PlayerStatus;
import app.transport.CymeRenTransport;
import codec.BinaryProtocol;
import firetvstandin.FakeFireTvPlayer;
import net.renvanix.SocketTransport;
import v4.MediaDescription;
import v4.SeekReference;

public class PlayerControlTest {
    private FakeFireTvPlayer tv;

    @After
    public void tearDown() throws Exception {
        // One test puts its player in this shared map, so it is emptied after each test.
        FoundPlayers.devices.clear();
        tv.close();
    }

    @Test
    public void playsPausesSeeksStopsAndReportsFromThePlayer() throws Exception {
        tv = new FakeFireTvPlayer("ftv-1", "Living room");
        // The media lasts 60000 ms, which getDuration must report below.
        tv.load("http://127.0.0.1/clip.mp4", "{\"title\":\"Clip\"}", 60000);
        PlayerDevice player = new PlayerDevice(tv.device());

        // A successful play completes its future with null, and the get is bounded to 5 seconds.
        assertNull(player.play().get(5, TimeUnit.SECONDS));
        assertSame(PlayerStateType.Playing, ((PlayerStatus) player.getStatus().get()).state);
        player.pause().get();
        PlayerStatus status = (PlayerStatus) player.getStatus().get();
        assertSame(PlayerStateType.Paused, status.state);
        assertSame(ChannelStatus.GOOD, status.channel);

        // An absolute seek to 20000 followed by a relative one of 5000 leaves the position at
        // 20000 + 5000 = 25000.
        player.seek(SeekReference.Absolute, 20000).get();
        player.seek(SeekReference.Relative, 5000).get();
        assertEquals(25000L, player.getPosition().get());
        assertEquals(60000L, player.getDuration().get());
        MediaDescription media = (MediaDescription) player.getMediaInfo().get();
        assertEquals("http://127.0.0.1/clip.mp4", media.source);
        assertEquals("{\"title\":\"Clip\"}", media.metadata);

        // After stop, the state must be Finished and the position back at 0.
        player.stop().get();
        assertSame(PlayerStateType.Finished, ((PlayerStatus) player.getStatus().get()).state);
        assertEquals(0L, player.getPosition().get());
        // The call list must match exactly and in order, including the getStatus and getPosition
        // calls the asserts themselves made.
        assertEquals("[play, getStatus, pause, getStatus, seek, seek, getPosition, getDuration, getMediaInfo, stop, getStatus, getPosition]",
                tv.calls.toString());
    }

    @Test
    public void playerErrorReachesTheCaller() throws Exception {
        // Nothing is loaded on this tv, so play fails. The future wraps the PlayerException in an
        // ExecutionException, and the test unwraps it from there.
        tv = new FakeFireTvPlayer("ftv-2", "Bedroom");
        try {
            new PlayerDevice(tv.device()).play().get();
            fail();
        } catch (ExecutionException e) {
            PlayerException error = (PlayerException) e.getCause();
            assertSame(ErrorCode.ILLEGAL_STATE, error.errorCode);
            assertEquals("no media", error.getMessage());
        }
    }

    @Test
    public void statusListenerHearsAChange() throws Exception {
        tv = new FakeFireTvPlayer("ftv-3", "Den");
        tv.load("http://127.0.0.1/song.mp3", null, 1000);
        PlayerDevice player = new PlayerDevice(tv.device());
        FoundPlayers.devices.put("ftv-3", player);
        LinkedBlockingQueue<PlayerStatus> heard = new LinkedBlockingQueue<>();
        player.addStatusListener((status, position) -> heard.add(status));
        // Port 0 takes any free port, and the socket listens on loopback only with a backlog of 1.
        try (ServerSocket callback = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            tv.statusCallback("127.0.0.1", callback.getLocalPort(), "status");
            // The play future is not awaited, because the test checks only the status change that
            // the callback delivers.
            player.play();
            // serve the status service as the router would hand it a connection
            CymeRenTransport channel = new CymeRenTransport(new SocketTransport(callback.accept(), 5000), null, null, null,
                    null, false, "inet", null, false, null, 0, null, null, null);
            channel.open();
            BinaryProtocol protocol = new BinaryProtocol(channel, false, true);
            // Exactly one call is processed from the accepted connection before it is closed.
            new StatusNotifier().createProcessor().process(protocol, protocol);
            channel.close();
        }
        // The listener may run on another thread, so the queue hands its status over, waiting up
        // to 5 seconds.
        assertSame(PlayerStateType.Playing, heard.poll(5, TimeUnit.SECONDS).state);
    }

    @Test
    public void idleWorkerThreadEnds() throws Exception {
        tv = new FakeFireTvPlayer("ftv-4", "Hall");
        PlayerDevice player = new PlayerDevice(tv.device());
        // This single call makes the executor start a worker thread.
        player.getStatus().get(5, TimeUnit.SECONDS);
        long deadline = System.currentTimeMillis() + 5000;
        // Checks every 50 ms, for up to 5 seconds, until the executor has no threads left, meaning
        // the idle worker has ended.
        while (player.executor.getPoolSize() > 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(0, player.executor.getPoolSize());
    }
}

package app.player.api;

import app.player.status.StatusListener;
import v4.SeekReference;

/** A media player on another device; each call runs in the background and returns its handle. */
public interface PlayerRef {

    TaskHandle play();

    TaskHandle pause();

    TaskHandle stop();

    TaskHandle seek(SeekReference reference, long position);

    TaskHandle getPosition();

    TaskHandle getDuration();

    TaskHandle getMediaInfo();

    TaskHandle getStatus();

    void addStatusListener(StatusListener listener);

    void removeStatusListener(StatusListener listener);
}

/*
 * Turns logging calls into SubstituteLoggingEvent objects and adds them to a queue. The
 * constructor creates a byte buffer, a transport writing to that buffer and a BinaryProtocol over
 * that transport, and stores them in stream, writer and queue. Each logging method builds an
 * argument array, or passes null, and hands it to enqueue. That method attaches writer as the
 * event's logger and adds the event to queue.
 */
package logging.buffer;

import org.slf4j.Marker;
import org.slf4j.event.SubstituteLoggingEvent;
import org.slf4j.helpers.SubstituteLogger;

import codec.BinaryProtocol;
import net.renvanix.AbstractTransport;

import java.io.ByteArrayOutputStream;
import java.util.Queue;

public final class BufferedLogger {
   public Object stream;
   public Object writer;
   public Object queue;
   private String name;

   public BufferedLogger(SubstituteLogger owner) {
      // Copies only the owner's name; the owner itself is not kept.
      this.name = owner.getName();
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      this.stream = buffer;
      AbstractTransport transport = new AbstractTransport() {};
      // The transport has no input side and writes into the buffer already stored in stream, so
      // all three fields share one buffer.
      transport.inputStream = null;
      transport.outputStream = buffer;
      this.writer = transport;
      this.queue = new BinaryProtocol(transport);
   }

   public final void a(String message) {
      this.enqueue((Object[])null);
   }

   public final void b(Integer priority, String message, Object value) {
      Object[] args;
      // A Throwable value is left out of the arguments. For example, b(2, msg, ex) enqueues {2},
      // while b(2, msg, "x") enqueues {2, "x"}.
      if (value instanceof Throwable) {
         args = new Object[]{priority};
         this.enqueue(args);
      } else {
         args = new Object[]{priority, value};
         this.enqueue(args);
      }
   }

   public final void c(Object message, String value) {
      Object[] args = new Object[]{message};
      this.enqueue(args);
   }

   public final boolean d() {
      // Always returns true, whatever the state.
      return true;
   }

   public final void e(String message, Marker marker) {
      this.enqueue((Object[])null);
   }

   public final void error(String message, Throwable t) {
      this.enqueue((Object[])null);
   }

   public final void f(String message) {
      this.enqueue((Object[])null);
   }

   public final void enqueue(Object[] values) {
      // enqueue casts writer to SubstituteLogger and queue to Queue, so the fields must hold those
      // types whenever it runs.
      SubstituteLoggingEvent event = new SubstituteLoggingEvent();
      System.currentTimeMillis();
      event.setLogger((SubstituteLogger)this.writer);
      Thread.currentThread().getName();
      event.setArgumentArray(values);
      ((Queue)this.queue).add(event);
   }

   public final String getName() {
      return this.name;
   }

   /**
    * Leaves every field null, so getName returns null and the fields must be set before enqueue
    * runs.
    */
   public BufferedLogger() {}
}

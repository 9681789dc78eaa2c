package logging.buffer;

import androidx.lifecycle.z0_2;

import java.io.ByteArrayOutputStream;
import java.util.Queue;

public final class BufferedLogger implements ya.a_2 {
   public Object stream;
   public Object writer;
   public Object queue;

   /**
    * Builds one byte buffer and one transport that writes into it; writer and queue both use that
    * transport.
    */
   public BufferedLogger(z0_2 owner) {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      this.stream = buffer;
      na.a_2 transport = new na.a_2(0);
      transport.a = null;
      transport.b = buffer;
      this.writer = transport;
      this.queue = new la.c_2(transport);
   }

   @Override
   public final void a(String message) {
      this.enqueue((Object[])null);
   }

   @Override
   public final void b(Integer priority, String message, Object value) {
      Object[] args;
      // A Throwable value is not put into args, so only the priority is queued.
      if (value instanceof Throwable) {
         args = new Object[]{priority};
         Throwable throwable = (Throwable)value;
         this.enqueue(args);
      } else {
         args = new Object[]{priority, value};
         this.enqueue(args);
      }
   }

   @Override
   public final void c(Object message, String value) {
      Object[] args = new Object[]{message};
      this.enqueue(args);
   }

   @Override
   public final boolean d() {
      return true;
   }

   @Override
   public final void e(String message, sa.c_2 marker) {
      this.enqueue((Object[])null);
   }

   @Override
   public final void error(String message, Throwable t) {
      this.enqueue((Object[])null);
   }

   @Override
   public final void f(String message) {
      this.enqueue((Object[])null);
   }

   /**
    * Each event gets the current writer and the values, which may be null, and events are added in
    * call order.
    */
   public final void enqueue(Object[] values) {
      za.b_2 event = new za.b_2();
      System.currentTimeMillis();
      event.a = (ab.c_2)this.writer;
      Thread.currentThread().getName();
      event.b = values;
      ((Queue)this.queue).add(event);
   }

   @Override
   public final String getName() {
      return (String)this.stream;
   }

   /**
    * Leaves stream, writer and queue null.
    */
   public BufferedLogger() {}
}

/*
 * A ByteArrayOutputStream that exposes its backing array and byte count without copying.
 */
package logging.buffer;

import java.io.ByteArrayOutputStream;

public final class ExposedByteStream extends ByteArrayOutputStream {
   
   // Returns the internal buffer without copying it
   public final byte[] getBuffer() {
      return this.buf
      ;
   }
   
   public final int getCount() {
      // Only buf[0] through buf[count - 1] hold written bytes, and the array may be longer.
      return this.count;
   }
   
   public ExposedByteStream(int size) {
      super(size);
   }
}

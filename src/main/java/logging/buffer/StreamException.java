/*
 * A checked exception with the four usual message and cause constructors and no state of its own.
 */
package logging.buffer;

public class StreamException extends Exception {
   
   public StreamException() {
      super();
   }
   
   public StreamException(String msg) {
      super(msg);
   }
   
   public StreamException(String msg, Throwable cause) {
      super(msg, cause);
   }
   
   public StreamException(Throwable cause) {
      super(cause);
   }
}

/*
 * Supplies a single int value through getValue.
 */
package logging.buffer;

public interface ValueProvider {
   public int getValue();
}

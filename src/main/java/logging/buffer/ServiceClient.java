package logging.buffer;

/** A client of a remote service that speaks through an input and an output protocol. */
public interface ServiceClient {
}

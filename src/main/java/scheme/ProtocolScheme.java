package scheme;

/**
 * The standard scheme: a struct is written and read field by field through the protocol's
 * methods. Protocol.getScheme returns it.
 */
public class ProtocolScheme {
}

/*
 * Holds non-final static ints named for the backup, data extraction, remote config defaults and
 * network security XML files.
 */
package app.core;

public abstract class XmlRes {
    public static int backup_rules = 2132082688;
    public static int data_extraction_rules = 2132082690;
    public static int lg_remote_config_defaults = 2132082694;
    public static int network_security_config = 2132082695;
}

package keys;

/**
 * The remote's keys, each with the webOS button name it sends (TvConnectionManager.sendKey reads
 * command; volume, channel, guide, search, live TV, settings, menu and exit take their own calls).
 */
public enum RemoteKey {
    KEY_NUM_0("0"),
    KEY_NUM_1("1"),
    KEY_NUM_2("2"),
    KEY_NUM_3("3"),
    KEY_NUM_4("4"),
    KEY_NUM_5("5"),
    KEY_NUM_6("6"),
    KEY_NUM_7("7"),
    KEY_NUM_8("8"),
    KEY_NUM_9("9"),
    KEY_CH_LIST("LIST"),
    KEY_LIVE_TV("LIVE_TV"),
    KEY_UP("UP"),
    KEY_DOWN("DOWN"),
    KEY_LEFT("LEFT"),
    KEY_RIGHT("RIGHT"),
    KEY_OK("ENTER"),
    KEY_RED("RED"),
    KEY_GREEN("GREEN"),
    KEY_YELLOW("YELLOW"),
    KEY_BLUE("BLUE"),
    KEY_BACK("BACK"),
    KEY_EXIT("EXIT"),
    KEY_HOME("HOME"),
    KEY_MENU("MENU"),
    KEY_MUTE("MUTE"),
    KEY_VOLUME_UP("VOLUMEUP"),
    KEY_VOLUME_DOWN("VOLUMEDOWN"),
    KEY_CHANNEL_UP("CHANNELUP"),
    KEY_CHANNEL_DOWN("CHANNELDOWN"),
    KEY_SETTINGS("QMENU"),
    KEY_GUIDE("GUIDE"),
    KEY_SEARCH("SEARCH"),
    KEY_INFO("INFO");

    public final String command;

    RemoteKey(String command) {
        this.command = command;
    }
}

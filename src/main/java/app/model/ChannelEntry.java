package app.model;

/** One launch point of the TV, as the app list shows it. iconColor may be empty. */
public final class ChannelEntry {
    public String appId;
    public String title;
    public String icon;
    public String iconColor;
}

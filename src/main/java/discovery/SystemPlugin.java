package discovery;

/** A plugin that joins the platform's start; the platform loads none unless one is registered. */
public interface SystemPlugin {
}

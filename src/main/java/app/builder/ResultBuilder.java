package app.builder;

/**
 * Builder of the consent request parameters read by ConsentRequestParameters: the under-age flag, the
 * app id and the debug settings.
 */
public class ResultBuilder {
    public boolean success;
    public Object token;
    public Object result;
}

package app.tv;

/** TouchPadController's companion; it holds nothing the callers read. */
public final class TouchPadCompanion {
}

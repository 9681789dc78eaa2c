package app.engine;

/**
 * The engine a service configuration names (ServiceConfig.engine); the tree gives it no members.
 */
public interface Engine {
}

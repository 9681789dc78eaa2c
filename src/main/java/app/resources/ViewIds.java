/*
 * Holds one integer view id, assigned once when the class loads.
 */
package app.resources;

public abstract class ViewIds {
    public static int view_tree_lifecycle_owner;
    static {
        ViewIds.view_tree_lifecycle_owner = 2131231454;
    }
}

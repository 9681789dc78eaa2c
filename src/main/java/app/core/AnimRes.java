/*
 * Holds one non-final static int, loading_rotate, named for a loading rotation animation.
 */
package app.core;

public abstract class AnimRes {
    public static int loading_rotate = 2130772001;
}

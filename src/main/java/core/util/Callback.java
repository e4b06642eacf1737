package core.util;

/**
 * A callback with no members of its own (TestActivity$1 implements it).
 */
public interface Callback {
}

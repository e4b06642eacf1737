package app.core.floatwindow.ui;

/**
 * Settings a float window may be given (FloatHandler.config); none is set, so the window keeps
 * the place and size its controller gives it.
 */
public class FloatWindowConfig {
}

/*
 * FloatWindowController calls onShow after adding the window, onMove while dragging and onClick on
 * a tap.
 */
package app.core.floatwindow.ui;

/**
 * What happens to a float window (FloatWindow.FloatWindowController).
 */
public interface FloatStateListener {
    void onShow();

    void onHide();

    void onDismiss();

    void onMove(int x, int y);

    void onResize();

    void onClick();
}

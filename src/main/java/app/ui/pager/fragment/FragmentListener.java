/*
 * Host callback that is told which ListenerFragment is now shown.
 */
package app.ui.pager.fragment;

/**
 * A host that hands the back key to its current fragment first.
 */
public interface FragmentListener {
    void setCurrentFragment(ListenerFragment fragment);
}

/*
 * Reports itself to the hosting activity as current whenever it resumes while visible or becomes
 * unhidden.
 */
package app.ui.pager.fragment;

import androidx.fragment.app.Fragment;

/**
 * Tells a FragmentListener host when it becomes the shown fragment.
 */
public class ListenerFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // Fragments switched with show and hide still resume, so only a visible one claims to be
        // current.
        if (!isHidden()) {
            notifyHost();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            notifyHost();
        }
    }

    public void notifyHost() {
        // Hosts that are not a FragmentListener are ignored. A detached fragment's null activity
        // also fails this instanceof check.
        if (getActivity() instanceof FragmentListener) {
            ((FragmentListener) getActivity()).setCurrentFragment(this);
        }
    }

    /**
     * True when the fragment took the back key.
     */
    public boolean handleBackPress() {
        return false;
    }
}

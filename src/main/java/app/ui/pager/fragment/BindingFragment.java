/*
 * Fragment base that keeps the attaching context. Through inflateLayout it inflates a layout into
 * rootView and binds annotated fields to it.
 */
package app.ui.pager.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A fragment whose layout is inflated and bound (ButterKnife) by inflateLayout.
 */
public class BindingFragment extends ListenerFragment {

    public View rootView;

    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void inflateLayout(LayoutInflater inflater, int layoutId, ViewGroup container) {
        // attachToRoot is false, so the view is created but not added to container.
        rootView = inflater.inflate(layoutId, container, false);
        // Must come after inflation, because binding looks views up inside rootView.
        ButterKnife.bind(this, rootView);
    }

    public String getStringById(int id) {
        return getString(id);
    }
}

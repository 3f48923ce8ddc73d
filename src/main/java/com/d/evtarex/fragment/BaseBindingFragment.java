/*
 * Base fragment that inflates a layout once, binds its annotated view fields with ButterKnife and
 * leaves setup to subclasses through getLayoutId and initView. The inflated view is kept in
 * rootView and handed back on later onCreateView calls. The binding is released in onDestroy, not
 * onDestroyView, so the fields stay bound for as long as the fragment lives.
 */
package com.d.evtarex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/*
无需懒加载的fragment可继承此类
 */
public abstract class BaseBindingFragment extends Fragment {
    protected View rootView;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needs the fragment to be attached, since getActivity() is used. The flags go on the
        // activity's decor view, so they affect the whole window and not just this fragment.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
    }

    abstract protected int getLayoutId();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Runs after binding so the bound fields are set, and only on the first inflation.
            initView();
            return rootView;
        }
        // A kept view may still sit in its old parent, and Android throws IllegalStateException
        // when a view that already has a parent is added again.
        ViewGroup group = (ViewGroup) rootView.getParent();
        if (group != null)
            group.removeView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }
}

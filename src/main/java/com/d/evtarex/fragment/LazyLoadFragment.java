/*
 * Works like BaseBindingFragment's inflate-once-and-bind lifecycle, and also tracks the
 * user-visible hint. loadData runs once, the first time the fragment is visible with a view, and
 * onUserVisibilityChanged reports each show and hide. A hint can arrive before the view exists, in
 * which case onViewCreated catches up. resetState runs in onCreate and onDestroy, so a recreated
 * fragment loads again.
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
需要懒加载的fragment可继承此类
 */
public abstract class LazyLoadFragment extends Fragment {
    private Unbinder unbinder;
    protected View rootView;
    /**
     * Only resetState sets this. While it is true, onViewCreated passes the kept rootView to the
     * superclass.
     */
    private boolean viewReset;
    private boolean isVisibleLoaded;//true代表fragment对用户可见之后loadData生命周期方法执行完毕
    private boolean isFirstLoad;//true代表此fragment是第一次对用户可见

    /**
     * Clearing rootView makes the next onCreateView inflate a fresh view.
     */
    private void resetState() {
        isFirstLoad = true;
        isVisibleLoaded = false;
        rootView = null;
        viewReset = true;
    }

    abstract protected int getLayoutId();

    protected abstract void initView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
            return rootView;
        }
        ViewGroup group = (ViewGroup) rootView.getParent();
        if (group != null)
            group.removeView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // If onCreateView stored no view, the passed one is kept so setUserVisibleHint stops
        // returning early.
        if (this.rootView == null) {
            this.rootView = view;
        }

        // Picks up a true hint that setUserVisibleHint skipped because no view existed yet.
        if (this.getUserVisibleHint()) {
            if (isFirstLoad) {
                loadData();
                isFirstLoad = false;
            }
            onUserVisibilityChanged(true);
            isVisibleLoaded = true;
        }
        view = viewReset && this.rootView != null ? this.rootView : view;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists nothing is loaded, and onViewCreated applies the hint later.
        if (rootView == null) {
            return;//此fragment尚未执行onCreateView
        }
        if (isFirstLoad && isVisibleToUser) {
            loadData();
            isFirstLoad = false;
        }

        // Each true hint calls onUserVisibilityChanged(true), even when the fragment is already
        // visible.
        if (isVisibleToUser) {
            onUserVisibilityChanged(true);
            isVisibleLoaded = true;
        } else {
            // A hide is only reported after a show, so a false hint before any show fires nothing.
            if (isVisibleLoaded) {
                isVisibleLoaded = false;
                onUserVisibilityChanged(false);
            }
        }
    }

    /**
     * Lets subclasses refuse to fill views until the fragment has been shown.
     */
    protected boolean isVisibleLoaded() {
        return isVisibleLoaded;
    }

    //在此方法内加载数据
    protected void loadData() {
    }

    protected void onUserVisibilityChanged(boolean visible) {
    }
}

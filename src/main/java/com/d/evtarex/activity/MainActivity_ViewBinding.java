/*
 * Assigns MainActivity's tab bar and content container from the source view when constructed, and
 * sets both back to null in unbind. findRequiredView throws when an id is absent, and a second
 * unbind throws IllegalStateException because the first one cleared target.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.main_tab_layout = Utils.findRequiredView(source, R.id.main_tab_layout, "field 'main_tab_layout'");
        target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_tab_layout = null;
        target.main_layout = null;

    }
}

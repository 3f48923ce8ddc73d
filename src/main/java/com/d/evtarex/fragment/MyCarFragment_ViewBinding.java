/*
 * Looks up MyCarFragment's scroll view, add text and car list by id, casting each to its field's
 * type. A missing view makes the lookup throw. unbind nulls the three fields and can run only
 * once.
 */
package com.d.evtarex.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyListView;
import com.evtarex.view.MyScrollView;

public class MyCarFragment_ViewBinding implements Unbinder {
  private MyCarFragment target;

  public MyCarFragment_ViewBinding(MyCarFragment target, View source) {
    this.target = target;

    target.mycar_scroll = Utils.findRequiredViewAsType(source, R.id.mycar_scroll, "field 'mycar_scroll'", MyScrollView.class);
    target.mycar_add_tv = Utils.findRequiredViewAsType(source, R.id.mycar_add_tv, "field 'mycar_add_tv'", TextView.class);
    target.mycar_list = Utils.findRequiredViewAsType(source, R.id.mycar_list, "field 'mycar_list'", MyListView.class);
  }

  @Override
  public void unbind() {
    MyCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so calling unbind again throws at the check above.
    this.target = null;

    target.mycar_scroll = null;
    target.mycar_add_tv = null;
    target.mycar_list = null;
  }
}

/*
 * Binds the three views of AdvisoryFragment by id from the source view and clears them again on
 * unbind. The constructor fills each field through Utils.findRequiredViewAsType, which throws when
 * a view is absent or of another type. unbind may run only once: a second call finds fragment null
 * and throws IllegalStateException.
 */
package com.d.evtarex.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.ImageCycleView;
import com.evtarex.view.MyListView;
import com.evtarex.view.MyScrollView;

public class AdvisoryFragment_ViewBinding implements Unbinder {
  private AdvisoryFragment fragment;

  public AdvisoryFragment_ViewBinding(AdvisoryFragment fragment, View source) {
    this.fragment = fragment;
    fragment.advisory_scroll = Utils.findRequiredViewAsType(source, R.id.advisory_scroll, "field 'advisory_scroll'", MyScrollView.class);
    fragment.advisory_carsouel_img = Utils.findRequiredViewAsType(source, R.id.advisory_carsouel_img, "field 'advisory_carsouel_img'", ImageCycleView.class);
    fragment.advisory_list = Utils.findRequiredViewAsType(source, R.id.advisory_list, "field 'advisory_list'", MyListView.class);
  }

  @Override
  public void unbind() {
    AdvisoryFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    // Nulling the fields is what lets AdvisoryFragment.onDestroy see that the carousel is gone.
    fragment.advisory_scroll = null;
    fragment.advisory_carsouel_img = null;
    fragment.advisory_list = null;
  }
}

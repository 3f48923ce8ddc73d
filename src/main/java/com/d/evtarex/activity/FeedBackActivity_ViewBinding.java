/*
 * Connects FeedBackActivity to its layout. The constructor looks up six views by id, checks that
 * each has the expected type, and stores it in the activity's field; unbind nulls those fields
 * again. A missing or mistyped view makes the lookup throw an exception naming the field, so the
 * activity never receives a null view from here.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyScrollView;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity activity;

  public FeedBackActivity_ViewBinding(FeedBackActivity activity, View view) {
    this.activity = activity;
    activity.feedback_back_img = Utils.findRequiredViewAsType(view, R.id.feedback_back_img, "field 'feedback_back_img'", ImageView.class);
    activity.feedback_scroll = Utils.findRequiredViewAsType(view, R.id.feedback_scroll, "field 'feedback_scroll'", MyScrollView.class);
    activity.feedback_question_et = Utils.findRequiredViewAsType(view, R.id.feedback_question_et, "field 'feedback_question_et'", EditText.class);
    activity.feedback_question_tv = Utils.findRequiredViewAsType(view, R.id.feedback_question_tv, "field 'feedback_question_tv'", TextView.class);
    activity.feedback_contact_et = Utils.findRequiredViewAsType(view, R.id.feedback_contact_et, "field 'feedback_contact_et'", EditText.class);
    activity.feedback_commit_tv = Utils.findRequiredViewAsType(view, R.id.feedback_commit_tv, "field 'feedback_commit_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing the held activity first makes any second unbind throw, since the bindings can be
    // released only once.
    FeedBackActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.feedback_back_img = null;
    activity.feedback_scroll = null;
    activity.feedback_question_et = null;
    activity.feedback_question_tv = null;
    activity.feedback_contact_et = null;
    activity.feedback_commit_tv = null;
  }
}

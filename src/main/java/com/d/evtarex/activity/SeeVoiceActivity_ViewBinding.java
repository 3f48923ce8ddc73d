/*
 * Binds SeeVoiceActivity's back image and dial text by id, each required and type-checked, and
 * nulls both on unbind.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class SeeVoiceActivity_ViewBinding implements Unbinder {
    private SeeVoiceActivity target;

    public SeeVoiceActivity_ViewBinding(SeeVoiceActivity target, View source) {
        this.target = target;

        target.see_voice_back_img = Utils.findRequiredViewAsType(source, R.id.see_voice_back_img, "field 'see_voice_back_img'", ImageView.class);
        target.see_voice_tv = Utils.findRequiredViewAsType(source, R.id.see_voice_tv, "field 'see_voice_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        SeeVoiceActivity target = this.target;
        // Unbinding twice throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.see_voice_back_img = null;
        target.see_voice_tv = null;
    }
}

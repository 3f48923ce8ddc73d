/*
 * Shows one bottom-anchored, full-width dialog at a time around a caller's view. The dialog is
 * kept in a static field so that dismiss can close it from anywhere.
 */
package com.evtarex.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.evtarex.R;

public class DialogUtil {
    private static Dialog dialog;

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Holds no screen once it is gone.
        dialog = null;
    }

    /**
     * One dialog at a time: one still showing is dismissed first.
     */
    public static void show(Context context, View view) {
        // Closing any dialog still showing keeps the static field pointing at the only live
        // dialog.
        dismiss();
        dialog = new Dialog(context, R.style.set_dialog_style);
        try {
            dialog.setCancelable(true);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The same style serves as both the dialog theme and its window animations.
            window.setWindowAnimations(R.style.set_dialog_style);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            dialog.show();
        } catch (Exception e) {
            LogUtil.logException(DialogUtil.class, "nameOrHeadDialog(Context context, int who)", e);
        }
    }
}

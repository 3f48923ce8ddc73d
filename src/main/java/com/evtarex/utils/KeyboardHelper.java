/*
 * Overlays a custom province-abbreviation keyboard on an activity. show inflates keyboard_layout
 * once, attaches it to the bottom of the window's decor view above the navigation bar and binds
 * keyListener; hide detaches it. Each key press reports its label to the KeyInputListener, hides
 * the keyboard and, when editText is set, edits that field. focusListener ties show and hide to a
 * view's focus.
 */
package com.evtarex.utils;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.evtarex.R;

public class KeyboardHelper {
    private Keyboard provinceKeyboard;         // 省份简称键盘
    private KeyboardView keyboardView;
    /**
     * Must be set before the first key press, because onKey calls it without a null check.
     */
    public KeyInputListener listener;
    private EditText editText;
    private Activity activity;
    /**
     * Inflated on the first show and reused after that; being attached to a parent means the
     * keyboard is on screen.
     */
    private View keyboardContainer;
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                show();
            } else {
                hide();
            }
        }
    };

    KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // The key code is used as an index into the keyboard's key list, and that key's label
            // is what the listener receives.
            listener.onInput(provinceKeyboard.getKeys().get(primaryCode).label.toString());
            // The keyboard closes after every key, so each show takes exactly one input.
            hide();
            if (editText != null) {
                handleKeyInput(primaryCode, editText);
                keyboardView.postInvalidate();
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    };

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
        // Parsed once from XML here and reused on every show.
        provinceKeyboard = new Keyboard(this.activity, R.xml.province_short_keyboard);   // 加载自定义键盘
    }

    /**
     * 处理键盘事件
     */
    private void handleKeyInput(int primaryCode, EditText et) {
        Editable editable = et.getText();
        int start = et.getSelectionStart();
        // Delete removes the character just before the cursor, and only when the field has focus
        // and the cursor is past position 0.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {     // 回退
            if (et.hasFocus()) {
                if (!TextUtils.isEmpty(editable) && start > 0) {
                    editable.delete(start - 1, start);
                }

            }
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {   // 切换键盘
            // Shift reloads the same province keyboard.
            keyboardView.setKeyboard(provinceKeyboard);

        } else {
            if (et.hasFocus()) {
                // Any other code is inserted at the cursor as the char with that code value.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }
    }

    public void show() {
        if (keyboardContainer == null) {
            keyboardContainer = activity.getLayoutInflater().inflate(R.layout.keyboard_layout, null);
        } else {
            // Returning here when the view is already attached avoids adding it to a second
            // parent, which ViewGroup.addView rejects.
            if (keyboardContainer.getParent() != null) return;
        }
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        keyboardView = keyboardContainer.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(provinceKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // The bottom margin equals the navigation bar height, so the keys sit above the bar.
        params.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));

        decorView.addView(keyboardContainer, params);
        keyboardContainer.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_bottom_in));
    }

    public void setListener(KeyInputListener listener) {
        this.listener = listener;
    }

    public void hide() {
        if (keyboardContainer != null && keyboardContainer.getParent() != null) {
            // The exit animation is set just before the view is removed.
            keyboardContainer.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_bottom_out));
            ((ViewGroup) keyboardContainer.getParent()).removeView(keyboardContainer);
        }
    }


    public interface KeyInputListener {
        void onInput(String code);
    }
}

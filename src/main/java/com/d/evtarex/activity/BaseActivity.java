/*
 * Base activity for the app's screens. On creation it sets the status bar mode. It binds
 * ButterKnife views inside setContentView(int) and unbinds them on destroy. It hides the soft
 * keyboard when a touch lands outside the focused EditText, and it finishes with an exit animation
 * on the back key.
 */
package com.d.evtarex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.d.evtarex.fragment.BaseBindingFragment;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.LogUtil;
import com.evtarex.utils.StatusBarUtil;

import java.util.ArrayList;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity {
  /**
   * ButterKnife绑定，销毁时解绑
   */
  public Unbinder unbinder;

  /**
   * 判断当前Focus的EditText控件，是否点击到EditText外了
   * @param view 当前被点击的控件
   * @param event MotionEvent对象
   * @return true-点击到EditText外了
   */
  private boolean isTouchOutsideEditText(View view, MotionEvent event) {
    // Stays false when the focused view is null or is not an EditText, so only a focused EditText
    // can cause the keyboard to be hidden.
    boolean isOutSideEditText = false;
    if (view instanceof EditText) { // 判断当前控件是否EditText
      int[] leftTop = { 0, 0 }; // 获取EditText在窗口位置的坐标
      view.getLocationInWindow(leftTop);
      int left = leftTop[0], top = leftTop[1], bottom = top + view.getHeight(), right = left + view.getWidth();
      // The bounds are strict. With the field at (100, 200) and size 300x50, x must lie in (100,
      // 400) and y in (200, 250), so a touch exactly on an edge counts as outside.
      if ((event.getX() > left && event.getX() < right)
              && (event.getY() > top && event.getY() < bottom)) {
        // 判断当前触摸事件的x和y值是否在EditText范围内，若不在则隐藏软键盘
        isOutSideEditText = false;
      } else {
        isOutSideEditText = true;
      }
    }
    return isOutSideEditText;
  }

  /**
   * 移除多个Fragment
   */
  public void removeFragments(ArrayList<BaseBindingFragment> fragments) {
    if (fragments == null) {
      return;
    }
    // All removals go into one transaction, and an empty list still commits an empty one. commit()
    // must run before the activity saves its state.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    for (int i = 0; i < fragments.size(); i++) {
      transaction.remove(fragments.get(i));
    }
    transaction.commit();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // 隐藏软键盘（该方法对Fragment中有EditText的控件点击事件进行了处理）
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      View currentFocus = getCurrentFocus(); // 获取目前活跃的控件（能获取控件Focus的控件）
      if (isTouchOutsideEditText(currentFocus, event)) {
        AppUtils.hideSoftKeyboard(this);
      }
    }
    return super.dispatchTouchEvent(event);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.setStatusBarMode(this, true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听返回键
      try {
        finish();
        AppUtils.exitActivityAnimation(BaseActivity.this);
      } catch (Exception e) {
        LogUtil.logException(this.getClass(), "onKeyDown(int keyCode, KeyEvent event)", e);
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Binding follows inflation, so a subclass's @BindView fields are usable only after it calls
    // setContentView(int). The Unbinder is kept for onDestroy.
    unbinder = ButterKnife.bind(this);
  }

}

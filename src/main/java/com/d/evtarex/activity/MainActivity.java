/*
 * Hosts four tab pages in one container and swaps between them with hide, show and add in one
 * fragment transaction per switch. The tabs are numbered 1 to 4, and that number is used both in
 * onClick and as the fragment tag. onCreate picks up any restored tab fragments, opens tab 1 and
 * registers a receiver for the "load_fragment" action, which tells each created tab to reload its
 * data. A "toType" extra delivered through onNewIntent makes the next onResume open tab 3, and the
 * back key exits only on a second press within two seconds.
 */
package com.d.evtarex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.fragment.AdvisoryFragment;
import com.d.evtarex.fragment.BaseBindingFragment;
import com.d.evtarex.fragment.CenterFragment;
import com.d.evtarex.fragment.HomeFragment;
import com.d.evtarex.fragment.MyCarFragment;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.LogUtil;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.view.StartupHelper;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private HomeFragment homeFragment;
    private AdvisoryFragment advisoryFragment;//咨询
    private MyCarFragment myCarFragment;
    private CenterFragment centerFragment;
    private FragmentManager fragmentManager;//Fragment管理器
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Collects each tab fragment when it is first added. It is handed to removeFragments just before
     * finish().
     */
    private ArrayList<BaseBindingFragment> fragments;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or
     * unregisterReceiver throws.
     */
    private FragmentRefreshReceiver refreshReceiver;

    /**
     * Filled through MainActivity_ViewBinding; initTabViews looks up the four tab labels inside
     * this view.
     */
    @BindView(R.id.main_tab_layout)
    View main_tab_layout;
    @BindView(R.id.main_layout)
    FrameLayout main_layout;
    /**
     * Set in onNewIntent and 0 on a fresh launch. A value of 1 makes the next onResume open tab 3
     * once.
     */
    private int toType;

    /**
     * Every fragment created so far is passed to hide. Tabs never opened are still null and are
     * skipped. Any exception is logged and swallowed, so switchTab still reaches its final commit
     * call.
     */
    private void hideFragments(FragmentTransaction transaction) {
        try {
            if (homeFragment != null) {
                transaction.hide(homeFragment);
            }
            if (advisoryFragment != null) {
                transaction.hide(advisoryFragment);
            }
            if (myCarFragment != null) {
                transaction.hide(myCarFragment);
            }
            if (centerFragment != null) {
                transaction.hide(centerFragment);
            }
        } catch (Exception e) {
            LogUtil.logException(getClass(), "hideFragmentAll()", e);
        }
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        // After a recreation the fragment manager has restored the tabs opened before, under their
        // tags; switchTab then hides and shows those instead of adding new ones.
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("1");
        advisoryFragment = (AdvisoryFragment) fragmentManager.findFragmentByTag("2");
        myCarFragment = (MyCarFragment) fragmentManager.findFragmentByTag("3");
        centerFragment = (CenterFragment) fragmentManager.findFragmentByTag("4");
        initTabViews();
    }

    /**
     * Tab labels whose top drawable marks the selected tab. They are set by initTabViews, so
     * updateTabIcons and switchTab need initFragments to have run first.
     */
    TextView homeTabTv, advisoryTabTv, myCarTabTv, myCenterTabTv;

    private void initTabViews() {
        homeTabTv = main_tab_layout.findViewById(R.id.home_tab_tv);
        homeTabTv.setOnClickListener(this);
        advisoryTabTv = main_tab_layout.findViewById(R.id.advisory_tab_tv);
        advisoryTabTv.setOnClickListener(this);
        myCarTabTv = main_tab_layout.findViewById(R.id.mycar_tab_tv);
        myCarTabTv.setOnClickListener(this);
        myCenterTabTv = main_tab_layout.findViewById(R.id.mycenter_tab_tv);
        myCenterTabTv.setOnClickListener(this);
    }

    /**
     * Puts the normal icon on all four tabs. switchTab calls this before it sets the select icon
     * on one tab, so only the chosen tab keeps a select icon.
     */
    public void updateTabIcons() {
        homeTabTv.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.home_normal_img), null, null);
        advisoryTabTv.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.advisory_normal_img), null, null);
        myCarTabTv.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.car_normal_img), null, null);
        myCenterTabTv.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.center_normal_img), null, null);
    }

    /**
     * Shows tab type, which must be 1 to 4 and doubles as the fragment tag. A tab opened for the
     * first time is created, added under its tag and appended to fragments; later calls show it
     * again. For example, the first tap on tab 3 adds a new MyCarFragment tagged "3", and the next
     * tap finds it by that tag and shows it. Any other type still resets the icons and hides every
     * tab, so nothing is left visible in the container.
     */
    public void switchTab(int type) {
        // One transaction carries both the hides and the add or show, so the whole page change
        // goes out in the single commit at the end.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        updateTabIcons();
        hideFragments(transaction);
        switch (type) {
            case 1:
                homeTabTv.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.home_select_img), null, null);
                if (homeFragment == null) {
                    homeFragment = HomeFragment.getInstance();
                    // The tag is the type as text, the same "1" to "4" that initFragments searches
                    // for.
                    transaction.add(R.id.main_layout, homeFragment, "" + type);
                    fragments.add(homeFragment);
                } else {
                    homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("" + type);
                    transaction.show(homeFragment);
                }
                break;
            case 2:
                advisoryTabTv.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.advisory_select_img), null, null);
                if (advisoryFragment == null) {
                    advisoryFragment = AdvisoryFragment.getInstance();
                    transaction.add(R.id.main_layout, advisoryFragment, "" + type);
                    fragments.add(advisoryFragment);
                } else {
                    advisoryFragment = (AdvisoryFragment) fragmentManager.findFragmentByTag("" + type);
                    transaction.show(advisoryFragment);
                }
                break;
            case 3:
                myCarTabTv.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.car_select_img), null, null);
                if (myCarFragment == null) {
                    myCarFragment = MyCarFragment.getInstance();
                    transaction.add(R.id.main_layout, myCarFragment, "" + type);
                    fragments.add(myCarFragment);
                } else {
                    myCarFragment = (MyCarFragment) fragmentManager.findFragmentByTag("" + type);
                    transaction.show(myCarFragment);
                }
                break;
            case 4:
                myCenterTabTv.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.center_select_img), null, null);
                if (centerFragment == null) {
                    centerFragment = CenterFragment.getInstance();
                    transaction.add(R.id.main_layout, centerFragment, "" + type);
                    fragments.add(centerFragment);
                } else {
                    centerFragment = (CenterFragment) fragmentManager.findFragmentByTag("" + type);
                    transaction.show(centerFragment);
                }
                break;
        }
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the car and center tabs, whichever exist, whatever the request code, so
        // each one receives every result.
        if (myCarFragment != null) {
            myCarFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (centerFragment != null) {
            centerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps a tab label to its tab number; clicks from any other view return without switching.
        int id = v.getId();
        int type;
        switch (id) {
            case R.id.home_tab_tv:
                type = 1;
                break;
            case R.id.advisory_tab_tv:
                type = 2;
                break;
            case R.id.mycar_tab_tv:
                type = 3;
                break;
            case R.id.mycenter_tab_tv:
                type = 4;
                break;
            default:
                return;
        }
        switchTab(type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initFragments has to come before switchTab(1), because switchTab uses the fragment
        // manager, the fragments list and the tab labels that it sets up.
        initFragments();
        new StartupHelper(this).start();
        switchTab(1);
        IntentFilter filter = new IntentFilter();
        filter.addAction("load_fragment");
        refreshReceiver = new FragmentRefreshReceiver();
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    /**
     * A back press more than 2000 ms after the last shown toast only shows the toast again; a
     * second press inside that window hands the fragments to removeFragments and finishes. For
     * example, with lastBackPressTime at 10000, a press at 11500 exits, while a press at 13000
     * shows the toast and moves the mark to 13000. Back key-down events are consumed by returning
     * true; every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showToast(this, getString(R.string.exit));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                removeFragments(fragments);
                finish();
                AppUtils.exitActivityAnimation(MainActivity.this);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // onResume acts on it once and clears it.
        toType = getIntent().getIntExtra("toType", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the saved login flag is set and the stored user mark is "1", the car tab label
        // changes to the garage text; nothing here switches it back.
        if (SpUtil.getInstance(MainActivity.this, SpUtil.SP_NAME).getBoolean("sp_login_status", false)) {
            if(SpUtil.getInstance(MainActivity.this, SpUtil.SP_NAME).getString("sp_login_user_mark","").equals("1")){
                myCarTabTv.setText(getResources().getString(R.string.garage_str));
            }
        }
        // Only a toType of 1 is acted on, and it opens tab 3. Resetting it to 0 stops later
        // resumes from switching again until a new intent arrives.
        if (toType == 1) {
            switchTab(3);
            toType = 0;
        }
    }

    /**
     * Handles the "load_fragment" broadcast registered in onCreate. Each reload call is made only
     * for a tab that has been created, and the center tab reloads user info only while the saved
     * login flag is true.
     */
    class FragmentRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (homeFragment != null) {
                homeFragment.loadHome();
            }
            if (myCarFragment != null) {
                myCarFragment.loadCars();
            }
            if (centerFragment != null) {
                if (SpUtil.getInstance(MainActivity.this, SpUtil.SP_NAME).getBoolean("sp_login_status", false)) {
                    centerFragment.loadUserInfo();
                }
            }
        }
    }
}

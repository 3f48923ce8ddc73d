/*
 * Shows the login layout, with no logic of its own beyond the base activity.
 */
package com.d.evtarex.activity;

import android.os.Bundle;

import com.evtarex.R;

public class LoginActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		
	}
}

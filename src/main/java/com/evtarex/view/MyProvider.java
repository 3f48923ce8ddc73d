package com.evtarex.view;

import android.support.v4.content.FileProvider;

/**
 * 应用使用的 FileProvider
 */
public class MyProvider extends FileProvider {
}

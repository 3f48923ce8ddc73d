/*
 * Path of the app data folder: the external storage root plus /com.evtarex, fixed when the class
 * loads.
 */
package com.evtarex.http;

import android.os.Environment;

public class StoragePath {
    public static final String APP_DATA_DIR = Environment.getExternalStorageDirectory() + "/com.evtarex";
}

// Stand-in for the camera QR scanner activity (com.dm.zbar.android.scanner), a device that is not
// rebuilt. It shows nothing of its own and returns nothing by itself: a run or a test hands in the
// scanned text as the "SCAN_RESULT" extra of the activity result, as the camera would
// (Robolectric: shadowOf(activity).receiveResult(...)).
package com.dm.zbar.android.scanner;

import android.app.Activity;

public class ZBarScannerActivity extends Activity {
}

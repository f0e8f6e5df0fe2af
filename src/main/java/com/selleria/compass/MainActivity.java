/*
 * Android activity that shows the Flutter UI, inheriting all behavior from FlutterActivity
 * unchanged.
 */
package com.selleria.compass;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {

}

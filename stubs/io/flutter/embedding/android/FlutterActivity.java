// Stand-in for the Flutter engine's FlutterActivity (an engine, not rebuilt): a plain Activity, so
// that MainActivity starts.
package io.flutter.embedding.android;

import android.app.Activity;

/**
 * Unlike Flutter's FlutterActivity, which starts a Flutter engine and view, this empty class is a
 * plain Activity.
 */
public class FlutterActivity extends Activity {
}

/*
 * Stand-in for the LayaAir native runtime's bridge to the game script. The engine, which loads the
 * game's script and runs it, is not rebuilt here: this stand-in only logs each script it is handed,
 * under the tag ConchJNI.
 */
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static final String TAG = "ConchJNI";

    public static void RunJS(String script) {
        Log.d(TAG, script);
    }
}

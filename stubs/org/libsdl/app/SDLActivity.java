// Stand-in for SDL's activity: logs what it is given, loads no native code.
package org.libsdl.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class SDLActivity extends Activity {
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        Log.i("SDL", String.join(" ", getLibraries()) + " " + String.join(" ", getArguments()));
    }

    protected String[] getLibraries() { return new String[0]; }

    protected String[] getArguments() { return new String[0]; }
}

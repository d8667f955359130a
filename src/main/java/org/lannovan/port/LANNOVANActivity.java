/*
 * Prepares the environment and arguments for a native SDL program before it starts. Fixed defaults
 * are set first, then optional `KEY=VALUE` overrides are read from `lannovan.env`, and only then
 * does `SDLActivity` take over. The same storage root also gives the screenshot directory and the
 * three directories passed as arguments.
 */
package org.lannovan.port;

import android.os.Bundle;
import android.system.Os;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.libsdl.app.SDLActivity;

public class LANNOVANActivity extends SDLActivity {

    /**
     * Uses app-specific external storage when `getExternalFilesDir` returns a directory, otherwise
     * internal storage.
     */
    private String root() {
        File e = getExternalFilesDir(null);
        return (e != null ? e : getFilesDir()).getAbsolutePath();
    }

    @Override
    protected void onCreate(Bundle state) {
        // Default environment for the native code, set before SDL starts it.
        try {
            String[][] env = {
                {"RECOMP_GL_THREAD","1"}, {"RECOMP_VK_HEADLESS","1"}, {"RECOMP_PB_EXEC","1"},
                {"RECOMP_FULLSCREEN","1"}, {"RECOMP_GL_FILL","0"}, {"THPS_WIDESCREEN","1:1"},
                {"THPS_BIND_PAD","a:east,b:south,x:north,y:west"}, {"RECOMP_FPS_LOG","1"},
                {"RECOMP_NO_DIALOGS","1"},
            };
            // The `true` flag overwrites any value already in the process environment.
            for (String[] kv : env) Os.setenv(kv[0], kv[1], true);
            Os.setenv("RECOMP_SHOT_DIR", root(), true);
            // KEY=VALUE lines from lannovan.env override the defaults above.
            File ovr = new File(root(), "lannovan.env");
            if (ovr.exists()) {
                BufferedReader br = new BufferedReader(new FileReader(ovr));
                String ln;
                while ((ln = br.readLine()) != null) {
                    ln = ln.trim();
                    // Drops the seven-character `export ` prefix, so shell-style lines also parse.
                    if (ln.startsWith("export ")) ln = ln.substring(7).trim();
                    int eq = ln.indexOf('=');
                    // `eq <= 0` skips lines with no `=` or an empty key, such as `=x`.
                    if (ln.isEmpty() || ln.startsWith("#") || eq <= 0) continue;
                    // Splits at the first `=`, so `A=b=c` sets `A` to `b=c`.
                    Os.setenv(ln.substring(0, eq).trim(), ln.substring(eq + 1).trim(), true);
                }
                br.close();
            }
        } catch (Exception e) { Log.e("LANNOVAN", "environment: " + e); }
        // An exception only logs and skips the remaining settings; startup still proceeds.
        super.onCreate(state);
    }

    @Override
    protected String[] getLibraries() {
        return new String[]{ "SDL3", "main" };
    }

    @Override
    protected String[] getArguments() {
        String base = root();
        return new String[]{
            "--game-dir", base + "/gamedata",
            "--save-dir", base + "/save",
            "--data-dir", base + "/data"
        };
    }
}

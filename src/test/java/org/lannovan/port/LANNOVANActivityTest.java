/*
 * Robolectric tests that start LANNOVANActivity with Os.setenv shadowed, so each variable it sets
 * lands in a shared static map. They also read the "SDL" log line that its parent class builds
 * from the library and argument lists. Each test calls start(), which clears the map first;
 * overrides writes lannovan.env before starting.
 */
package org.lannovan.port;

import static org.junit.Assert.assertEquals;

import android.system.Os;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LANNOVANActivityTest.ShadowOs.class)
public class LANNOVANActivityTest {
    @Implements(Os.class)
    public static class ShadowOs {
        static final Map<String, String> env = new HashMap<>();

        @Implementation
        protected static void setenv(String name, String value, boolean overwrite) { env.put(name, value); }
    }

    private final String root = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath();

    private Map<String, String> start() {
        ShadowOs.env.clear();
        Robolectric.buildActivity(LANNOVANActivity.class).setup();
        return ShadowOs.env;
    }

    @Test
    public void launch() {
        start();
        // Libraries and arguments are joined by single spaces, giving "SDL3 main" followed by
        // three directory flags under root.
        assertEquals("SDL3 main --game-dir " + root + "/gamedata --save-dir " + root + "/save --data-dir " + root + "/data",
            ShadowLog.getLogsForTag("SDL").get(0).msg);
    }

    @Test
    public void defaults() {
        Map<String, String> env = start();
        assertEquals(10, env.size());
        assertEquals("1:1", env.get("THPS_WIDESCREEN"));
        assertEquals(root, env.get("RECOMP_SHOT_DIR"));
    }

    @Test
    public void overrides() throws Exception {
        Files.writeString(new File(root, "lannovan.env").toPath(),
            "#RECOMP_GL_THREAD=0\n\nRECOMP_GL_FILL=2\nexport RECOMP_GL_FILL = 1\nRECOMP_FPS_LOG=\nnone\n=x\n");
        Map<String, String> env = start();
        // Expected to stay ten: the commented, blank, "none" and "=x" lines add no names, and the
        // spaced export line replaces RECOMP_GL_FILL=2 with 1.
        assertEquals(10, env.size());
        assertEquals("1", env.get("RECOMP_GL_THREAD"));
        assertEquals("1", env.get("RECOMP_GL_FILL"));
        assertEquals("", env.get("RECOMP_FPS_LOG"));
    }
}

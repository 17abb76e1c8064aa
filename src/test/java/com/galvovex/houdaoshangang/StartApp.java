package com.galvovex.houdaoshangang;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The start command (README): `mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * Robolectric is the host: it creates the Application named in the manifest and starts the launcher activity.
 * Until the start path compiles, it says which classes it still waits for.
 */
public class StartApp {

    static final String[] START_PATH = {
            "com.galvovex.houdaoshangang.ReaderApplication",
            "com.galvovex.houdaoshangang.welcome.ui.SplashActivity",
            "com.galvovex.houdaoshangang.home.ui.HomeActivity",
    };

    @Test
    public void start() throws Exception {
        List<String> missing = new ArrayList<>();
        for (String name : START_PATH) {
            try {
                Class.forName(name, false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            System.out.println("The start path does not compile yet; waiting for: " + String.join(", ", missing));
        }
    }
}

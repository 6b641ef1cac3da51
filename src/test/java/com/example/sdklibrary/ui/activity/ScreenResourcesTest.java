/*
 * Cross-checks the SDK's Java sources against its resources. The first test logs in through Host
 * and launches each activity the manifest declares under the SDK package. For each one it scans
 * that activity's source for ResourceUtil.getId lookups and checks that each name resolves to a
 * view on the launched screen. The second test scans every source file for LanguageUtils.lanuage
 * keys and checks that each key appears in all three values folders. Both tests gather every gap
 * in a list before asserting, and both read sources by paths relative to the module directory.
 */
package com.example.sdklibrary.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.jaltanex.gatgp.dev.Host;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources every screen looks up by name. */
@RunWith(RobolectricTestRunner.class)
public class ScreenResourcesTest {
    /**
     * Only set by the first test, so stop() must tolerate null when the language test runs alone.
     */
    private Host host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void everyScreenHasTheViewsItsCodeLooksUp() throws Exception {
        host = Host.start();
        host.login();
        Application app = RuntimeEnvironment.getApplication();
        // Captures the quoted second argument of a two-argument getId call, e.g.
        // ResourceUtil.getId(this, "web_pay") yields web_pay; a lookup whose name is not a string
        // literal does not match and goes unchecked.
        Pattern lookup = Pattern.compile("ResourceUtil\\.getId\\(\\s*[^,()]+,\\s*\"(\\w+)\"\\s*\\)");
        List<String> missing = new ArrayList<>();
        // GET_ACTIVITIES fills the activities array from the merged manifest, so every declared
        // screen is visited, including ones no test navigates to.
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Activities from other packages (the game's own, libraries) have no source under
            // src/main/java to scan.
            if (!a.name.startsWith("com.example.sdklibrary.")) {
                continue;
            }
            Class<? extends Activity> cls = Class.forName(a.name).asSubclass(Activity.class);
            // These extras are given to every screen so that ones reading them at creation get a
            // value.
            Intent intent = new Intent(app, cls).putExtra("mol_web_pay_url", "https://pay.example/page")
                    .putExtra("modify_name", "player1").putExtra("modify_email", "p1@example.com");
            // setup() runs create, start and resume, so views inflated in onCreate exist before
            // the lookup below.
            Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
            // The class name maps straight to a source path, e.g.
            // com.example.sdklibrary.ui.activity.UserCenter becomes
            // src/main/java/com/example/sdklibrary/ui/activity/UserCenter.java.
            Matcher m = lookup.matcher(text(Paths.get("src/main/java", a.name.replace('.', '/') + ".java")));
            while (m.find()) {
                // getIdentifier answers 0 when no id resource has that name.
                int id = app.getResources().getIdentifier(m.group(1), "id", app.getPackageName());
                // An id that exists but belongs to another screen's layout is reported too,
                // because findViewById searches only this screen.
                if (id == 0 || screen.findViewById(id) == null) {
                    // Entries read like "UserCenter modify_pwd", so the failure message names
                    // screen and view together.
                    missing.add(cls.getSimpleName() + " " + m.group(1));
                }
            }
        }
        assertEquals(Collections.emptyList(), missing);
        host.advance(5000); // AccountAuto's countdown thread logs in now, not during the next test
    }

    @Test
    public void everyLanguageKeyIsInAllThreeLanguages() throws IOException {
        // Captures the first string literal in a lanuage call before any semicolon, e.g.
        // LanguageUtils.lanuage(ctx, "syhw_email") yields syhw_email.
        Pattern use = Pattern.compile("LanguageUtils\\.lanuage\\([^;\"]*\"(\\w+)\"");
        List<String> missing = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // The cast lets a for-each loop consume the stream while the try block still closes
            // it.
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                Matcher m = use.matcher(text(p));
                while (m.find()) {
                    for (String folder : new String[]{"values", "values-zh-rTW", "values-en"}) {
                        // A plain substring test for name="key", so a key defined with any
                        // resource type in that folder counts as present.
                        if (!strings(folder).contains("name=\"" + m.group(1) + "\"")) {
                            missing.add(folder + " " + m.group(1));
                        }
                    }
                }
            }
        }
        assertEquals(Collections.emptyList(), missing);
    }

    private static String text(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }

    /**
     * Joins the text of every file in one res folder; the folder must exist, since listFiles
     * answers null otherwise.
     */
    private static String strings(String folder) throws IOException {
        StringBuilder all = new StringBuilder();
        for (File f : new File("src/main/res", folder).listFiles()) {
            all.append(text(f.toPath()));
        }
        return all.toString();
    }
}

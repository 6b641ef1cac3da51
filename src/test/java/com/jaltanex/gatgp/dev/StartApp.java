package com.jaltanex.gatgp.dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The program's start: `mvn -q test-compile exec:exec@start` runs this with the test class path. Commands come
 * from the arguments, or from standard input when there are none (see AppSession).
 */
public class StartApp {
    public static void main(String[] args) {
        // the session runs in Robolectric's sandbox, which sees system properties but not this class's statics
        System.setProperty("start.commands", String.join("\n", args));
        Result result = new JUnitCore().run(AppSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

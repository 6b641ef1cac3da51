package com.jaltanex.gatgp.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.InAppBillingStandInService;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.jaltanex.gatgp.GameMainActivity;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.server.SdkServer;

/**
 * Does the Android host's part for the tests and the start command: starts the web-API stand-in, puts the
 * billing stand-in where the Play Store would be, launches GameMainActivity as Android does, runs the main
 * looper, follows the activities the program starts and finishes, and answers the stand-in purchase screen.
 */
public class Host {
    private static final String[] APP_PACKAGES = {"com/example/sdklibrary", "com/jaltanex/gatgp", "com/unity3d",
            "com/adjust", "com/facebook", "com/google/android/gms", "com/android/vending", "com/igexin", "me/shushu"};
    private static Map<Field, Object> initialStatics;

    public final SdkServer server;
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The SDK's callbacks to the game, e.g. "onResult[17, Purchase cancel]". */
    public final List<String> callbacks = Collections.synchronizedList(new ArrayList<String>());
    private final Map<Activity, ShadowActivity.IntentSenderRequest> answered = new HashMap<>();
    private int toastsSeen;

    private final Class<? extends InAppBillingStandInService> billing;

    private Host(SdkServer server, Class<? extends InAppBillingStandInService> billing) {
        this.server = server;
        this.billing = billing;
        this.toastsSeen = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
    }

    /** A new run of the program: fresh server, app state as at class load, GameMainActivity launched. */
    public static Host start() throws Exception {
        return start(new SdkServer(), InAppBillingStandInService.class);
    }

    public static Host start(SdkServer server, Class<? extends InAppBillingStandInService> billing) throws Exception {
        resetStatics();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5c1d2e3f4a5b6c7d");
        server.start();
        return new Host(server, billing).launch();
    }

    /** The next start of the program on this device: app state as at class load, preferences and files kept. */
    public Host restart() throws Exception {
        settle(); // the last run's requests finish before its state is reset
        resetStatics();
        return new Host(server, billing).launch();
    }

    private Host launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        IBinder binder = Robolectric.setupService(billing).onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", billing.getName()), binder);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        stack.add(Robolectric.buildActivity(GameMainActivity.class, launch).setup());
        // records what the SDK reports to the game's listener, then hands it on
        Object game = ReflectionHelpers.getStaticField(LeLanSDK.class, "iLeLanSDKListener");
        ReflectionHelpers.setStaticField(LeLanSDK.class, "iLeLanSDKListener", Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ILeLanSDKListener.class}, (proxy, m, args) -> {
                    callbacks.add(m.getName() + Arrays.toString(args));
                    return m.invoke(game, args);
                }));
        settle();
        return this;
    }

    public void stop() {
        settle();
        server.stop();
        // the run ends: the SDK's screens are destroyed, so that none of their threads reaches the next
        // test (the game's activity stays: its onDestroy ends the process)
        for (int i = stack.size() - 1; i > 0; i--) {
            stack.get(i).close();
        }
    }

    public GameMainActivity game() {
        return (GameMainActivity) stack.get(0).get();
    }

    public Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper until fn holds (fails after 20 s). */
    public void until(BooleanSupplier fn) {
        long end = System.currentTimeMillis() + 20000;
        while (!fn.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; messages to the game: " + UnityPlayer.messages + ", toast: "
                        + ShadowToast.getTextOfLatestToast() + ", screen: " + current().getClass().getSimpleName());
            }
            step();
        }
        follow();
    }

    /** Runs the main looper until the program has been quiet for a while. */
    public void settle() {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 8 && System.currentTimeMillis() < end) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && workers() == 0;
            step();
            quiet = idle ? quiet + 1 : 0;
        }
        follow();
    }

    /** Lets ms pass, on the looper's clock and the real one (timers, countdown threads, retries), then settles. */
    public void advance(long ms) {
        for (long passed = 0; passed < ms; passed += 25) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            step();
        }
        settle();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static int workers() {
        Object pool = ReflectionHelpers.getStaticField(com.example.sdklibrary.utils.asynctask.LeLanAsyncTask.class, "EXECUTOR");
        return ((ThreadPoolExecutor) pool).getActiveCount();
    }

    /** Starts what the program started, drops what finished, and answers the stand-in purchase screen. */
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                continue; // outside apps (installer, store, QQ) and the stand-in purchase screen: recorded only
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.get(stack.size() - 1).pause().stop();
                stack.add(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = stack.size() - 1; i > 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                c.pause().stop().destroy();
                if (i == stack.size()) {
                    stack.get(i - 1).restart().resume();
                }
            }
        }
        for (ActivityController<? extends Activity> c : stack) {
            ShadowActivity sa = shadowOf(c.get());
            ShadowActivity.IntentSenderRequest req = sa.getLastIntentSenderRequest();
            if (req != null && answered.get(c.get()) != req) {
                answered.put(c.get(), req);
                Intent screen = shadowOf(((RoboIntentSender) req.intentSender).getPendingIntent()).getSavedIntent();
                Instrumentation.ActivityResult answer = InAppBillingStandInService.purchaseScreenAnswer(screen);
                sa.receiveResult(screen, answer.getResultCode(), answer.getResultData());
            }
        }
    }

    /** The windows the player sees now, bottom first: the current activity, its dialogs and popups. */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<>(views)) {
            boolean ofCurrent = root == current().getWindow().getDecorView() || activityOf(root.getContext()) == current();
            if (ofCurrent && root.getVisibility() == View.VISIBLE) {
                out.add(root);
            }
        }
        return out;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The view with this id name (or, failing that, showing this text) in the topmost window that has it. */
    public View view(String idOrText) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idOrText, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = id != 0 ? windows.get(i).findViewById(id) : null;
            if (v == null) {
                v = withText(windows.get(i), idOrText);
            }
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no view " + idOrText + " on " + current().getClass().getSimpleName());
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view as a finger would (its first clickable ancestor takes the tap), then settles. */
    public void click(String idOrText) {
        View v = view(idOrText);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    public void type(String id, String text) {
        ((TextView) view(id)).setText(text);
        settle();
    }

    public String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The back key: to the topmost dialog if one shows, else to the current activity. */
    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialog != null && dialog.isShowing()) {
                dialog.dispatchKeyEvent(key);
            } else {
                current().dispatchKeyEvent(key);
            }
        }
        settle();
    }

    /** Toasts shown since the last call. */
    public List<String> newToasts() {
        List<String> out = new ArrayList<>();
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            out.add(ReflectionHelpers.getField(shadowOf(shown.get(toastsSeen)), "text"));
        }
        return out;
    }

    /** Unity→showLoginView, then runs until the game has heard of one more login. */
    public void login() {
        int before = logins();
        game().showLoginView();
        until(() -> logins() > before);
    }

    /** How many logins the SDK has reported to the game's listener. */
    public int logins() {
        int n = 0;
        for (String c : new ArrayList<>(callbacks)) {
            n += c.startsWith("onLoginSuccess[") ? 1 : 0;
        }
        return n;
    }

    /** The argument of the last message of that name sent to the game, or null. */
    public static String lastMessage(String method) {
        String found = null;
        for (String m : new ArrayList<>(UnityPlayer.messages)) {
            if (m.startsWith("SdkGameObject." + method + " ")) {
                found = m.substring(m.indexOf('"') + 1, m.length() - 1);
            }
        }
        return found;
    }

    /** A string of the program in the language it shows now. */
    public static String lang(String key) {
        return com.example.sdklibrary.utils.LanguageUtils.lanuage(RuntimeEnvironment.getApplication(), key);
    }

    /**
     * Puts every static field of the program's and the stand-ins' classes back to its value at class
     * load, as a new process would have it (Robolectric keeps classes loaded between tests).
     */
    static void resetStatics() throws Exception {
        // a request of the last run still under way would read the web addresses reset below
        for (long end = System.currentTimeMillis() + 20000; workers() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
        }
        if (initialStatics == null) {
            initialStatics = new HashMap<>();
            List<String> names = new ArrayList<>();
            for (String pkg : APP_PACKAGES) {
                collect(new File("target/classes/" + pkg), pkg.replace('/', '.'), names);
            }
            for (String name : names) {
                for (Field f : Class.forName(name).getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && !f.getName().startsWith("__")) {
                        f.setAccessible(true);
                        initialStatics.put(f, f.get(null));
                    }
                }
            }
        }
        for (Map.Entry<Field, Object> e : initialStatics.entrySet()) {
            Field f = e.getKey();
            if (!Modifier.isFinal(f.getModifiers())) {
                f.set(null, e.getValue());
            }
            if (e.getValue() instanceof Collection) {
                ((Collection<?>) e.getValue()).clear();
            } else if (e.getValue() instanceof Map) {
                ((Map<?, ?>) e.getValue()).clear();
            }
        }
    }

    private static void collect(File dir, String pkg, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, pkg + "." + f.getName(), out);
            } else if (f.getName().endsWith(".class") && !f.getName().contains("$")) {
                out.add(pkg + "." + f.getName().substring(0, f.getName().length() - 6));
            }
        }
    }
}

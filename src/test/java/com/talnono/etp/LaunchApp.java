/*
 * Launches the app's launcher activity, or the one named by -Dlaunch.activity, under Robolectric,
 * follows up to five activity starts within the app, and dumps the screen it ends on. start()
 * builds each activity from its intent and moves the main looper clock on by launch.idleMs
 * (default 3000), so delayed hand-offs such as a splash timer fire. print() walks the decor view
 * tree depth first and skips views that are not visible, together with their children. For each
 * view it writes one indented line with its class, id name, window position, size and any text and
 * hint. The text goes to stdout and to screen.txt in launch.dir, and the drawn decor view goes to
 * screen.png.
 */
package com.talnono.etp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;

/**
 * "Start the app" (mvn -B -Prun test): launches the launcher activity (or -Dlaunch.activity) under
 * Robolectric with the server stand-in running, idles the main looper, follows the activities it starts, prints the visible screen
 * and writes target/launch/screen.txt and screen.png. Not a test: surefire runs it only with -Prun.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The server stand-in (stubs/server), unless ETP_SERVER_URL already points the app elsewhere.
        if (System.getProperty("ETP_SERVER_URL", System.getenv().getOrDefault("ETP_SERVER_URL", "")).isEmpty()) {
            // The server keeps its files under launch.dir/server and is seeded from seed.json.
            server.EtpServer server = new server.EtpServer(java.nio.file.Path.of(System.getProperty("launch.dir", "target/launch"), "server"),
                    java.nio.file.Path.of("stubs/server/seed.json")).start(0);
            // Set before any activity is built, so the app reads this address from its first
            // screen on.
            System.setProperty("ETP_SERVER_URL", server.url());
            System.out.println("server stand-in: " + server.url());
        }
        String name = System.getProperty("launch.activity", "");
        // A non-numeric launch.idleMs throws NumberFormatException here.
        long idleMs = Long.parseLong(System.getProperty("launch.idleMs", "3000"));
        Intent intent;
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Takes the first launcher match; an app with no launcher activity throws here.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            name = info.activityInfo.name;
        }
        intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = start(intent, idleMs);
        // Follow the screens the app opens by itself (a splash that moves on), up to a few steps; intents
        // that name no activity of the app (a permission request) are passed over.
        for (int i = 0; i < 5; i++) {
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // Drains intents that name no component or another package, such as a permission
            // request. The first intent for one of the app's own activities is followed.
            while (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(activity.getPackageName())))
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            // Stops when nothing is left; after five hops the last activity built is the one
            // printed.
            if (next == null) break;
            activity = start(next, idleMs);
        }
        File dir = new File(System.getProperty("launch.dir", "target/launch"));
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        out.printf("=== %s (%dx%d) ===%n", activity.getClass().getName(), root.getWidth(), root.getHeight());
        print(root, "", out);
        out.flush();
        System.out.print(text);
        java.nio.file.Files.writeString(new File(dir, "screen.txt").toPath(), text.toString());
        // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid out
        // still gets a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: " + new File(dir, "screen.png").getAbsolutePath());
    }

    /**
     * Loads the class named by the intent's component; the loop in launch() only passes intents
     * that have one. setup() runs the activity through create, start and resume before the clock
     * is moved on.
     */
    private static Activity start(Intent intent, long idleMs) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMs));
        return controller.get();
    }

    private static void print(View view, String indent, PrintWriter out) {
        // A gone or invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only positive ids get a name; NO_ID is -1.
        String id = view.getId() != View.NO_ID && view.getId() > 0 ? " @" + name(view) : "";
        // Button and EditText extend TextView, so their text and hints are printed too.
        String label = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String hint = view instanceof TextView && ((TextView) view).getHint() != null ? " hint \"" + ((TextView) view).getHint() + "\"" : "";
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Writes one line per view, for example a TextView at x 0, y 63 with size 1080x96 and text
        // "Login": indent, class, @id, [0,63 1080x96], then the quoted text.
        out.printf("%s%s%s [%d,%d %dx%d]%s%s%n", indent, view.getClass().getSimpleName(), id, at[0], at[1],
                view.getWidth(), view.getHeight(), label, hint);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ", out);
        }
    }

    /**
     * Falls back to the numeric id when no resource entry exists, such as for an id assigned at
     * runtime.
     */
    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toString(view.getId());
        }
    }
}

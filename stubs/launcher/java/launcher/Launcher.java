package launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import commentserver.CommentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the host that starts the app (Robolectric is the app's host here): it starts the comment
 * server replacement on the port of hosts.properties, starts the app's launcher activity from the launcher
 * Intent, logs in with -Daccount and -Dpassword when they are given, and for each screen it reaches prints
 * the visible text and saves a screenshot under target/launcher/.
 */
public final class Launcher {

    public static void main(String[] args) throws Exception {
        Properties hosts = new Properties();
        try (InputStream in = Launcher.class.getResourceAsStream("/hosts.properties")) {
            hosts.load(in);
        }
        String host = hosts.getProperty("comment_host");
        CommentServer server = CommentServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
        Result result;
        try {
            result = new JUnitCore().run(Host.class);
        } finally {
            server.stop();
        }
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The host's part: one run of the app. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {

        private int screens;

        @Test
        public void run() throws Exception {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity start = show(launch);
            String account = System.getProperty("account", "");
            String password = System.getProperty("password", "");
            if (account.isEmpty() && password.isEmpty()) {
                return;
            }
            ((TextView) start.findViewById(id("lib_ec_main_account"))).setText(account);
            ((TextView) start.findViewById(id("lib_ec_main_password"))).setText(password);
            start.findViewById(id("lib_ec_main_login")).performClick();
            ShadowLooper.idleMainLooper();
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent next = shadowOf(start).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                show(next);
            }
        }

        private static int id(String name) {
            return RuntimeEnvironment.getApplication().getResources()
                    .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        }

        /** Starts the activity the Intent names, waits until its text stays the same for a second (10 s at most), prints it and saves a screenshot. */
        @SuppressWarnings("unchecked")
        private Activity show(Intent intent) throws Exception {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            String text = "";
            long stable = System.currentTimeMillis();
            long end = stable + 10000;
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - stable < 1000) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                String now = text(root);
                if (!now.equals(text)) {
                    text = now;
                    stable = System.currentTimeMillis();
                }
            }
            File file = new File("target/launcher", String.format("%02d-%s.png", ++screens, type.getSimpleName()));
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // A picture fades in from the first draw on: the clock runs past the fade before the screen is drawn.
            root.draw(new Canvas(bitmap));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== " + type.getName() + " (screenshot " + file + ")\n" + text);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog over it\n" + text(dialog.getWindow().getDecorView()));
            }
            return activity;
        }

        private static String text(View view) {
            StringBuilder out = new StringBuilder();
            if (view instanceof TextView && view.isShown()) {
                CharSequence shown = ((TextView) view).getText();
                out.append(shown.length() > 0 ? shown : ((TextView) view).getHint() == null ? "" : "[" + ((TextView) view).getHint() + "]").append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(text(((ViewGroup) view).getChildAt(i)));
                }
            }
            return out.toString().replaceAll("\n+", "\n");
        }
    }
}

package com.bralerix.plugin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.kika.widget.UltimateRecyclerView;
import com.ikeyboard.theme.legobatman1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The app's start (README): serves the stand-in content server's data from stubs/server with
 * python3's http.server on this machine, launches the launcher activity under Robolectric, prints
 * what the screen shows and saves a screenshot as target/screenshot.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        // inheritIO sends the server's own output to this console; this port must match the one
        // serverUp connects to.
        Process server = new ProcessBuilder("python3", "-m", "http.server", "8089", "--bind", "127.0.0.1",
                "--directory", "stubs/server").inheritIO().start();
        try {
            Host.waitFor(StartApp::serverUp);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            UltimateRecyclerView list = activity.findViewById(R.id.home_list);
            // Home list rows appear only once their data has loaded.
            Host.waitFor(() -> list.getRecyclerView().getChildCount() > 0);
            // These are wall-clock waits, because images and fades progress on their own time.
            settle(2000);
            View screen = activity.getWindow().getDecorView();
            System.out.println("--- the screen shows ---");
            print(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // Cross-fades start at their first draw, so the screen is drawn again once they end.
            screen.draw(new Canvas(bitmap));
            settle(500);
            screen.draw(new Canvas(bitmap));
            // The target directory must already exist, or FileOutputStream throws and no
            // screenshot is written.
            try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("--- screenshot saved as target/screenshot.png ---");
        } finally {
            server.destroy();
        }
    }

    private static void settle(long millis) {
        // The deadline is on the wall clock, so the wait lasts millis of real time, however
        // Host.waitFor polls.
        long end = System.currentTimeMillis() + millis;
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }

    private static boolean serverUp() {
        // A refused connection throws and gives false; an accepted one is closed at once by
        // try-with-resources.
        try (Socket socket = new Socket("127.0.0.1", 8089)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void print(View view) {
        // An INVISIBLE or GONE view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text, subclasses such as Button included, is printed with its class's
        // simple name and its text. An empty TextView prints nothing, and other groups are walked
        // depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

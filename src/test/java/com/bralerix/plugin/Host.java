package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;

import com.bralerix.plugin.kika.widget.UltimateRecyclerView;
import com.sun.net.httpserver.HttpServer;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The tests' content server on this machine, at the app's content_server address: it serves the
 * stand-in data under stubs/server, unless a test set another answer for a path. It is also the
 * JVM's HTTP proxy, so that no test reaches a host outside this machine.
 */
public final class Host {
    /**
     * Concurrent because the server's handler thread reads it while test code writes it.
     */
    public static final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private static HttpServer server;

    public record Answer(int status, byte[] body) {
        public Answer(int status, String body) {
            this(status, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        // Bound to loopback on the fixed port 8089 only; the backlog 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8089), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Answer answer = answers.get(path);
            if (answer == null) {
                // Relative to the working directory: "/home.json" is read from
                // stubs/server/home.json.
                File file = new File("stubs/server" + path);
                answer = file.isFile() ? new Answer(200, Files.readAllBytes(file.toPath())) : new Answer(404, "not found");
            }
            // An empty body gives length 0, which HttpServer sends as chunked, not as no body; the
            // close ends it.
            exchange.sendResponseHeaders(answer.status(), answer.body().length);
            exchange.getResponseBody().write(answer.body());
            exchange.close();
        });
        server.start();
        // Only the http.* properties are set, so this proxies plain HTTP through the test server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8089");
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            // Cleared so a later start builds a new server.
            server = null;
        }
    }

    /**
     * Runs the main looper, its clock keeping pace with the real one, until the condition holds
     * while the app's background work goes on.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after ten seconds of real time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The looper clock moves by 10 ms while the test sleeps 10 ms, so delayed posts and
            // background threads keep the same pace.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The visible view showing this text under root, or null. */
    public static TextView findText(View root, String text) {
        // Hidden subtrees are not searched, so hidden text counts as absent.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals also matches styled text, not just String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the app last opened, or null. */
    public static Intent opened() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Gives the path this answer (null: the server is down), opens the screen and checks that it
     * shows the message in place of its progress view.
     */
    public static void showsError(String path, Answer answer, Supplier<UltimateRecyclerView> screen, String message)
            throws IOException {
        if (answer == null) {
            // With the server stopped the request cannot connect.
            stop();
        } else {
            answers.put(path, answer);
        }
        try {
            UltimateRecyclerView view = screen.get();
            waitFor(() -> findText(view, message) != null);
            // Child 1 of UltimateRecyclerView is its progress view.
            assertEquals(View.GONE, view.getChildAt(1).getVisibility());
        } finally {
            // The server comes back even when the check fails; the answer set for the path stays
            // until the next setUp clears it.
            start();
        }
    }
}

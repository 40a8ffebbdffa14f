package com.it.hindirecipes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: network state, waiting for background tasks, and reading list rows. */
final class Screens {
    private Screens() {
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static final Path FEED = Paths.get("stubs/feed");

    /**
     * Serves the feed stand-in's folder on localhost:8765, as R.string.url names it, until closed;
     * closing does nothing when the stand-in already serves there.
     */
    static AutoCloseable serveFeed() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        } catch (BindException alreadyServing) {
            return () -> { };
        }
        server.createContext("/", exchange -> {
            Path file = FEED.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(FEED) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return () -> server.stop(0);
    }

    /**
     * Starts the screen with its feed task held back, so its loader shows, then rotates the screen
     * and returns the old screen's loader.
     */
    static Dialog loaderAfterRotation(Class<? extends Activity> screen) {
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        controller.recreate();
        return loader;
    }

    static String feed() throws IOException {
        return new String(Files.readAllBytes(FEED.resolve("feed.json")), "UTF-8");
    }

    /**
     * Runs the main looper, and the clock as the sleeps pass, until the condition holds; AsyncTasks
     * and Picasso work on real threads.
     */
    static void settle(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment the dashboard's container shows, once the main looper has run. */
    static Fragment shown(DashBoard dashboard) {
        settle(() -> true);
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps a toolbar's navigation (menu or up) icon. */
    static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    static boolean hasRows(RecyclerView list) {
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    }

    /** Binds row position through the list's own adapter and returns that row's view. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text of view id in each row that has it; ad and footer rows have none. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView view = row(list, i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }
}

package com.dranonix.english;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the server stand-in of stubs/server on 127.0.0.1:8080 unless
 * one answers there, opens the launcher activity in Robolectric, waits for the home tab to load,
 * prints the texts on the screen, writes target/launch.png and stops the server it started.
 * The test command skips this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Process server = null;
        // Any program that accepts connections on the port counts, and then nothing is started.
        if (!answers()) {
            // Output and errors go to target/server.log, so the target directory must already
            // exist.
            server = new ProcessBuilder("java", "stubs/server/Server.java", "8080").redirectErrorStream(true)
                    .redirectOutput(new File("target/server.log")).start();
            // Polls up to 100 times at 200 ms, about 20 s; if nothing answers, the run goes on and
            // the screen may stay empty.
            for (int i = 0; i < 100 && !answers(); i++) {
                Thread.sleep(200);
            }
        }
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View screen = activity.getWindow().getDecorView();
            // Up to 300 rounds of 50 ms, about 15 s, each running queued main-thread work so that
            // responses reach the views.
            for (int i = 0; i < 300 && !loaded(screen); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Measured and laid out explicitly so the drawing has a fixed 1080 by 1920 size
            // whatever the window's own size is.
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            print(screen, "");
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Also needs the target directory to exist.
            try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/launch.png");
        } finally {
            if (server != null) {
                server.destroy();
            }
        }
    }

    /**
     * Opens and closes a plain TCP connection; any exception counts as not answering.
     */
    private static boolean answers() {
        try (Socket ignored = new Socket("127.0.0.1", 8080)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True once any shown RecyclerView has an adapter with at least one item; a shown RecyclerView
     * decides by its own adapter, and its children are not searched.
     */
    private static boolean loaded(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loaded(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Prints the shown texts, and for each grid of lessons the number of its cells. */
    private static void print(View view, String indent) {
        // Hidden views and their whole subtree are skipped, so the pages of unselected tabs print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped so that blank views add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        // A lesson grid prints only its child count, which counts laid-out cells rather than
        // adapter items, and its cells are not printed.
        if (view.getId() == R.id.rv_lesson_view) {
            System.out.println(indent + "  lessons: " + ((ViewGroup) view).getChildCount());
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children of a RecyclerView get two more spaces, so rows print nested under their
                // list.
                print(((ViewGroup) view).getChildAt(i), indent + (view instanceof RecyclerView ? "  " : ""));
            }
        }
    }

}

/*
 * Runs as a single Robolectric test with native graphics, so drawing produces real pixels. start
 * launches the activity and advances the main looper alongside real time so that network replies
 * can land. It then hands the decor view to dump, which walks the views depth-first and switches
 * to semantics for any Compose root it meets.
 */
package com.belronex.passengerapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of starting the program (README: the start command): Robolectric creates the
 * manifest's Application, this opens the launcher activity that the manifest names, then prints
 * the view tree with the Compose semantics tree and writes a screenshot (-Dscreen.out). The app's
 * services reach the stand-in backend that it starts first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    @Test
    public void start() throws Exception {
        // Started here directly, since this class does not extend AppTest.
        System.out.println("Stand-in backend: " + backend.StandInBackend.start());
        android.app.Application app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the manifest's launch intent. asSubclass fails at once if that
        // class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the window has a laid-out
        // decor view to draw.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets the screens' first requests to the backend come back and be drawn (two seconds).
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            // Sleeping gives background threads real time. idleMainLooper runs main-thread work
            // due within the next 100 ms of looper time.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Application: " + app.getClass().getName() + ", component: "
            + ((app.di.PassengerAppBase) app).generatedComponent().getClass().getName());
        System.out.println("Activity: " + activity.getClass().getName());
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dump(root, "");
        // Without -Dscreen.out, the file goes to target/screen.png under the working directory.
        // mkdirs creates any missing folders.
        File out = new File(System.getProperty("screen.out", "target/screen.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /**
     * Prints one line per view, indented two spaces per level, with its size and, for a TextView,
     * its text.
     */
    private static void dump(View view, String indent) {
        String text = view instanceof TextView ? " text=" + ((TextView) view).getText() : "";
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight() + text);
        // A Compose host view implements ViewRootForTest. Its unmerged semantics tree is printed
        // beneath it, marked with an asterisk.
        if (view instanceof ViewRootForTest) {
            semantics(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), indent + "  * ");
        }
        // Children are visited in index order, each one level deeper.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    /**
     * Prints a semantics node's id, its bounds in the root and its properties, then its children
     * one level deeper.
     */
    private static void semantics(SemanticsNode node, String indent) {
        StringBuilder line = new StringBuilder(indent + "node#" + node.getId() + " " + node.getBoundsInRoot());
        for (java.util.Map.Entry<? extends androidx.compose.ui.semantics.SemanticsPropertyKey<?>, ?> entry : node.getConfig()) {
            // Action entries are skipped, so the line shows only state such as text, role or test
            // tags.
            if (!(entry.getValue() instanceof androidx.compose.ui.semantics.AccessibilityAction)) {
                line.append(' ').append(entry.getKey().getName()).append('=').append(entry.getValue());
            }
        }
        System.out.println(line);
        for (SemanticsNode child : node.getChildren()) semantics(child, indent + "  ");
    }
}

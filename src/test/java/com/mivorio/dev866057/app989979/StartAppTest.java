/*
 * Resolves the launcher activity through the package manager and starts it. After letting it
 * settle, logs its title and grid size, then draws the whole window into a bitmap and writes it as
 * a PNG under target/screenshots.
 */
package com.mivorio.dev866057.app989979;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The host's part: starts the launcher activity as the manifest names it and saves its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Test
    public void startLauncherActivity() throws Exception {
        // setPackage limits the query to this app's own launcher entries.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is used, and the test fails if the manifest declares no launcher
        // activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        View root = activity.getWindow().getDecorView();
        // About a second of idling and sleeping, so background decodes finish and their posted
        // results run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The launcher screen must have a RecyclerView with the id recycler for this line to work.
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        System.out.println("Screen: " + activity.getTitle() + ", photos in the grid: " + grid.getChildCount());

        // The decor view already has its size after setup, and native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        // Creates the folder if needed. The path is relative to the working directory.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen saved to " + out.getPath());
    }
}

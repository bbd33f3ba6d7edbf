/*
 * Boots the launcher inside Robolectric after registering five launchable apps through the
 * HomeScreenTest helpers. It then prints the home screen's smartspace visibility, clock, date,
 * search hint and app titles to standard output. It asserts nothing, so it fails only if a view
 * lookup or a helper throws. When Robolectric runs in native graphics mode, it also renders the
 * whole window into target/home.png.
 */
package me.syvotor.pielauncher;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.welvetia.qlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.FileOutputStream;

/**
 * Starts the launcher as a user would and prints what its home screen holds (README: "Run").
 * Not a test of the build: run it by name, `mvn -B -o -q test -Dtest=RunHome`.
 */
@RunWith(RobolectricTestRunner.class)
public class RunHome {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host has no apps of its own: a few are installed, as on a phone.
        HomeScreenTest.installApp(app, "com.example.calendar", "Calendar");
        HomeScreenTest.installApp(app, "com.example.camera", "Camera");
        HomeScreenTest.installApp(app, "com.example.mail", "Mail");
        HomeScreenTest.installApp(app, "com.example.maps", "Maps");
        HomeScreenTest.installApp(app, "com.example.music", "Music");

        // The apps are registered first so they already exist in the package manager when the
        // launcher starts and loads.
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        HomeScreenTest.showWindow(launcher);

        View smartspace = launcher.findViewById(R.id.search_container_workspace);
        System.out.println("Home screen");
        System.out.println("  smartspace: " + (smartspace.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        System.out.println("  clock:      " + ((TextView) launcher.findViewById(R.id.clock)).getText());
        System.out.println("  date:       " + ((TextView) launcher.findViewById(R.id.smartspace_date)).getText());
        System.out.println("  search bar: " + ((TextView) launcher.findViewById(R.id.search_hint)).getText());
        System.out.println("  apps:       " + HomeScreenTest.homeTitles(launcher));

        // The picture is taken only in native graphics mode, where Robolectric actually rasterizes
        // drawing; in any other mode this step is skipped.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            View decor = launcher.getWindow().getDecorView();
            // The bitmap takes the decor view's current size, so the window must already have a
            // non-zero width and height; createBitmap throws on a zero dimension.
            Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(picture);
            // Fills the new bitmap with a solid colour first, so areas the decor view does not
            // paint are not left transparent in the PNG.
            canvas.drawColor(0xFF37474F);
            decor.draw(canvas);
            // The path is relative to the process's working directory, and an existing file there
            // is overwritten on each run.
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture:    target/home.png");
        }
    }
}

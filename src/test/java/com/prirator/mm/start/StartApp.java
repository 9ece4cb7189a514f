/*
 * Runs one full start-up under Robolectric. The launcher Intent from AppRun opens MainTabActivity,
 * the home tab is shown, and pumpUntil waits for the tab's heading text. The decor view is then
 * read twice: its visible texts are printed and its pixels are saved as a PNG. The finally block
 * stops the run even when a step throws.
 */
package com.prirator.mm.start;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prirator.mm.module.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (see README): the launcher under Robolectric against the stand-in hospital server, up to
 * the home tab; prints the texts on the screen and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Built outside the try, so finally only ever stops a run that exists.
        AppRun run = new AppRun();
        try {
            System.out.println("stand-in hospital server: " + run.server.url());
            MainTabActivity main = run.open(MainTabActivity.class, run.startLauncher()).get();
            run.showTab(main, MainTabActivity.HOME_TAB);
            final View screen = main.getWindow().getDecorView();
            // The result is not checked, so a heading that never appears just ends the wait at the
            // 10000 limit.
            run.pumpUntil(() -> StartTest.texts(screen).contains("今日出诊专家"), 10000);
            // The condition never holds, so this always waits the full 1500 for the images.
            run.pumpUntil(() -> false, 1500); // images

            System.out.println("texts on the screen:");
            for (String text : StartTest.texts(screen)) {
                if (!text.trim().isEmpty()) {
                    System.out.println("  " + text);
                }
            }
            // If the decor view has not been laid out, its zero width or height makes createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target folder must already exist, or FileOutputStream throws
            // FileNotFoundException.
            File png = new File("target/start-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
            assertTrue(png.length() > 0);
        } finally {
            run.stop();
        }
    }
}

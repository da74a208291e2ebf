/*
 * main runs the single test through JUnitCore and turns its outcome into exit code 0 or 1. The
 * test waits for the splash to start home and builds HomeActivity from that intent. It then
 * measures, lays out and draws the home window into a bitmap, printing the visible texts of both
 * screens along the way.
 */
package com.valvovio.pelvalia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovio.pelvalia.activity.HomeActivity;
import com.valvovio.pelvalia.activity.SplashActivity;
import com.valvovio.pelvalia.lib.UserManager;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: starts the local server, runs the app from its launcher (CBApplication, SplashActivity,
 * skipping the guide pages of the very first start) to the home screen, prints what the screen shows and saves
 * a screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppTest.startServer();
        SplashActivity splash = AppTest.startSplash();
        System.out.println("Splash shows: " + texts(splash.getWindow().getDecorView()));
        Intent home = AppTest.waitForStarted(splash);
        System.out.println("Registered with the local server as user " + UserManager.getUserId());
        Activity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        AppTest.idle();
        View root = activity.getWindow().getDecorView();
        System.out.println(activity.getClass().getSimpleName() + " shows: " + texts(root));
        // The decor view is measured and laid out at a fixed 1080x1920 before drawing, so the
        // picture has that size whatever the emulated screen is. NATIVE graphics mode makes draw
        // put real pixels into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    private static String texts(View view) {
        StringBuilder text = new StringBuilder();
        // Walks the tree depth-first. Only TextViews that are shown count, and since EditText and
        // Button are TextViews too, each of them is appended as "[text] ".
        if (view instanceof TextView && view.isShown()) {
            text.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}

/*
 * Builds MainActivity from an ACTION_MAIN intent, idles the looper, then walks the decor view of
 * the screen and of each dialog still showing, printing visible texts and content descriptions. It
 * then draws the decor view into a bitmap and writes a PNG. Native graphics mode makes that
 * drawing real, and the catch keeps the printed text useful where the native library cannot load.
 */
package com.telralin.psychologyfacts;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs MainActivity in Robolectric, as `mvn test -Dtest=StartApp`, prints what its
 * screen and dialogs show and saves a picture of the screen to target/screen.png. With
 * -Dquote="..." it is started as the daily fact's notification starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String quote = System.getProperty("quote");
        if (quote != null) {
            // The same extras AlarmReceiver puts in the notification's intent, so MainActivity
            // opens its fact dialog with this text.
            intent.putExtra("INCOMING ACTIVITY", "FAVOURITE").putExtra("QUOTE", quote);
        }
        AppCompatActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();

        System.out.println("== Screen");
        System.out.println("action bar: " + activity.getSupportActionBar().getTitle());
        print(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== Dialog");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }

        View screen = activity.getWindow().getDecorView();
        try {
            // The bitmap takes the decor view's laid-out size; a zero width or height makes
            // createBitmap throw, which the catch reports too.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                // Quality 100 has no effect on PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved target/screen.png");
        } catch (RuntimeException | LinkageError e) {
            System.out.println("no picture: native graphics does not run here (" + e + ")");
        }
    }

    private static void print(View view, String indent) {
        // A hidden view's whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text prints only its text; without text it falls back to the content
        // description.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + view.getClass().getSimpleName() + " [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children reuse the same indent, so the output is flat rather than nested.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

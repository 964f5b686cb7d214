/*
 * Static actions behind a fact page's buttons: toggling a favourite in the database, sharing the
 * page as an image or the fact as text, copying to the clipboard, opening a link and showing
 * toasts. None keeps state; each works through the Context or Activity it is given, and the
 * favourite toggle opens and closes its own FactDatabase.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telralin.psychologyfacts.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.db.FactDatabase;

public class FactActions {

    /**
     * Flips the favourite state of one fact: deletes the row if the id is present, otherwise
     * inserts id, quote and category_name. The icon and toast then show the new state. Opens a
     * fresh FactDatabase on every call and closes it before returning.
     */
    public static void toggleFavourite(Context context, ImageButton favourite, final String id, final String fact, String category) {
        final FactDatabase factDatabase = new FactDatabase(context);
        final String toast;

        if (factDatabase.isFavourite(id)) {
            factDatabase.deleteFavourite(id);
            favourite.setImageResource(R.drawable.ic_favorite_border);
            toast = "Favourite Deleted";
        } else {
            // The row gets only these three columns; other columns, such as the Date that
            // getFavourites orders by, are not set here.
            SQLiteDatabase db = factDatabase.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("quote", fact);
            values.put("category_name", category);

            db.insert("favourites", null, values);
            favourite.setImageResource(R.drawable.ic_favorite);
            toast = "Favourite Added";
        }

        factDatabase.close();
        showToast(context, toast);
    }
    /**
     * Without the storage permission it only requests it (request code 200) and returns, so the
     * user has to tap share again after granting. Otherwise it renders the view into a PNG in a
     * folder named after the app under the public DCIM directory, then offers it to a share
     * chooser.
     */
    public static void shareImage(Activity activity, View view) {
        Uri uri = null;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //Create directory
            final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    activity.getString(R.string.app_name));
            if (dir.exists() || dir.mkdirs()) { //Create file and store the bitmap
                // The millisecond timestamp names each image, so repeated shares create new files
                // instead of overwriting.
                final String fullPath = dir.getPath() + File.separator + System.currentTimeMillis() + ".png";
                final File file = new File(fullPath);

                //get bitmap from view and store
                final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                final Drawable background = view.getBackground();
                if (background != null)
                    background.draw(canvas);
                else
                    canvas.drawColor(Color.BLACK);
                view.draw(canvas);

                try {
                    file.createNewFile();
                    try (FileOutputStream ostream = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                        ostream.flush();
                    }
                    // The authority must match a FileProvider declared as the package name plus
                    // .fileprovider; the content Uri lets the receiving app read the file through
                    // the read grant added below.
                    uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast(activity, "There was an issue saving the image." + e.getMessage());
                }
            }

            // uri stays null when the folder cannot be created or writing fails; in the write case
            // the user sees two toasts.
            if (uri != null) {
                showToast(activity, "Fact saved to the gallery!");

                final Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(share, "Share Image Using"));
            } else {
                showToast(activity,"Oops! Image could not be saved.");
            }
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }
    }


    /**
     * Replaces the current clipboard content with the fact as plain text labelled text.
     */
    public static void copyToClipboard(Context context, String fact) {
        final ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText("text", fact);
        clipboard.setPrimaryClip(clip);
        showToast(context,"Fact Copied to Clipboard");
    }

    public static void shareText(Context context, String fact){
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, fact);
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public static void showToast(Context context, String toastMessage) {
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the url in whatever app handles ACTION_VIEW for it, usually a browser.
     */
    public static void openUrl(Context context,String url){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(browserIntent);
    }
}

/*
 * Opens the app's SQLite database of facts, favourites and categories, which ships prebuilt in the
 * assets and is copied into the app's database folder the first time the helper is constructed on
 * a device. The constructor does the copy and stamps the schema version so the open helper runs
 * neither onCreate nor onUpgrade. It then keeps a writable handle in the public database field.
 * The query methods each take a handle from the helper, and close() shuts the stored handle
 * together with the helper. The other classes create a short-lived instance, query it and close
 * it.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FactDatabase extends SQLiteOpenHelper {
    /**
     * The same name is used for the asset file and for the on-device database file, so both must
     * change together.
     */
    private static final String DB_NAME = "psychology_facts.db";
    private static final String TABLE_NAME_FAVOURITES = "favourites";
    /**
     * Written into the copied file by setVersion; while it matches, getWritableDatabase calls
     * neither onCreate nor onUpgrade, both of which are empty.
     */
    private static final int DB_VERSION = 1;

    /**
     * Writable connection opened at the end of the constructor and replaced by refreshDatabase;
     * close() closes it before the helper itself.
     */
    public SQLiteDatabase database;

    public FactDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // The copy runs only when this file is absent, so an already-copied database, including
        // any favourites added to it, is kept across constructions.
        File dbFile = new File(context.getDatabasePath(DB_NAME).getPath());
        boolean dbExist;
        if (dbFile.exists()) {
            dbExist = true;
        } else {
            // Create the databases folder so the asset copy has somewhere to go
            File f = dbFile.getParentFile();
            if (!f.exists()) {
                f.mkdirs();
            }
            dbExist = false;
        }

        if (!dbExist) {
            if (new File(context.getDatabasePath(DB_NAME).getPath()).exists()) {
                // Checkpoint a write-ahead log before the file gets replaced
                SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                        SQLiteDatabase.OPEN_READWRITE);
                Cursor cursor = db.rawQuery("PRAGMA journal_mode", null);
                if (cursor.moveToFirst() && cursor.getString(0).toLowerCase().equals("wal")) {
                    Cursor checkpoint = db.rawQuery("PRAGMA wal_checkpoint", null);
                    if (checkpoint.moveToFirst()) {
                        checkpoint.getInt(0);
                        checkpoint.getInt(1);
                        checkpoint.getInt(2);
                    }
                    db.rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null).getCount();
                    cursor = db.rawQuery("PRAGMA wal_checkpoint", null);
                    if (cursor.moveToFirst()) {
                        cursor.getInt(0);
                        cursor.getInt(1);
                        cursor.getInt(2);
                    }
                }
                cursor.close();
                db.close();
            }

            // info ends up in the exception message, and inputError records the last step reached
            // so the catch block can say which step failed. For example, if the FileOutputStream
            // cannot be created, inputError is still 1 and the output-path message is chosen.
            String info = "";
            int inputError = 0;
            File outFile = new File(context.getDatabasePath(DB_NAME).toString());
            InputStream inputFile = null;
            OutputStream outputFile = null;
            try {
                inputFile = context.getAssets().open(DB_NAME);
                inputError = 1;
                //创建文件输出流用来写数据库文件
                outputFile = new FileOutputStream(outFile);
                inputError = 2;
                int bytesread;
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // bytesread bytes actually filled, so a short final chunk (say 1000 of 4096) is
                // not padded.
                while ((bytesread = inputFile.read(buffer)) > 0) {
                    outputFile.write(buffer, 0, bytesread);
                }
                inputError = 3;
                outputFile.flush();
                inputError = 4;
                outputFile.close();
                inputError = 5;
                inputFile.close();

                // Reopened only to set user_version, so that getWritableDatabase below finds the
                // version already equal to DB_VERSION and calls neither onCreate nor onUpgrade.
                SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                        SQLiteDatabase.OPEN_READWRITE);
                db.setVersion(DB_VERSION);
                db.close();

            } catch (IOException e) {
                e.printStackTrace();
                // Cases 5 and default leave info empty.
                switch (inputError) {
                    case 0:
                        info = "Error trying to open the asset " + DB_NAME;
                        break;
                    case 1:
                        info = "Error opening Database file for output, path is " + outFile.getPath();
                        break;
                    case 2:
                        info = "Error flushing written database file " + outFile.getPath();
                        break;
                    case 3:
                        info = "Error closing written database file " + outFile.getPath();
                        break;
                    case 4:
                        info = "Error closing asset file " + outFile.getPath();
                        break;
                    case 5:
                    default:
                }
                // Close both streams and drop the partial copy, so the next start copies again.
                try {
                    if (outputFile != null) outputFile.close();
                    if (inputFile != null) inputFile.close();
                } catch (IOException ignored) {
                }
                outFile.delete();
                // The constructor fails rather than returning a helper without the copied tables;
                // the message appends info from the switch above.
                throw new RuntimeException("Unable to copy the database from the asset folder." + info + " see starck-trace above.");

            }
        }
        // Reached only when the file already existed or the copy succeeded.
        database = getWritableDatabase();
    }

    /**
     * Left empty because the tables come from the copied asset rather than from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }


    /**
     * The id is bound as a query argument, so no quoting is needed; more than one matching row
     * still yields true.
     */
    public boolean isFavourite(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("Select * from " + TABLE_NAME_FAVOURITES + " where id = ?", new String[]{id});
        final int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Returns the number of rows removed, 0 when the id was not a favourite.
     */
    public Integer deleteFavourite(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME_FAVOURITES, "id = ?", new String[]{id});
    }

    public void refreshDatabase() {
        database = getWritableDatabase();
    }

    /**
     * Synchronized like the parent method it overrides; closes the stored handle first, then lets
     * the helper close its own connection.
     */
    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }

        super.close();
    }

    /**
     * Returns favourites newest first by the Date column, or null if the query throws, so callers
     * must check for null before using the cursor.
     */
    public Cursor getFavourites() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME_FAVOURITES +
                " ORDER BY Date DESC";

        Cursor cursor = null;

        try{
            // Reassigns the stored handle before querying; the rawQuery itself runs on the handle
            // fetched above.
            refreshDatabase();
            cursor = db.rawQuery(query, null);
        } catch (Exception e){
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * The inner join adds each quote's category row, so the cursor carries quotes_table columns
     * plus categories columns; quotes whose category_id has no category row are left out. Returns
     * null if the query throws.
     */
    public Cursor getQuotesByCategory(String category_id){
        String query = "SELECT * FROM quotes_table INNER JOIN categories " +
                " ON quotes_table.category_id = categories.category_id" +
                " WHERE quotes_table.category_id = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try{
            refreshDatabase();
            cursor = db.rawQuery(query, new String[]{category_id});
        } catch (Exception e){
            e.printStackTrace();
        }

        return cursor;
    }
}

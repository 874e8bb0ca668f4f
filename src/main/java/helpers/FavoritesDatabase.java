/*
 * Keeps favourite watch faces in a local SQLite table through SQLiteOpenHelper, which creates the
 * table on first use and drops and recreates it when the version rises. Every column is TEXT, so
 * numbers and booleans go through String.valueOf and tags are joined with commas. addFavourite
 * deletes by file name before inserting, so as long as rows are only added here each file name has
 * at most one row. isFavourite checks that same file column.
 */
package helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import asn.ark.miband8.models.SingleViewModel;

/**
 * The favourite watch faces, one row each in the favs table, told apart by their file name.
 * FavoritesScreen reads the columns by position, so their order below must stay.
 */
public class FavoritesDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "favorites.db";
    public static final String TABLE = "favs";

    public FavoritesDatabase(Context context) {
        // Version 1; raising this number runs onUpgrade, which discards every stored favourite
        // instead of migrating it.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, size TEXT, preview TEXT, date TEXT,"
                + " animated TEXT, downloads TEXT, file TEXT, language TEXT, analog TEXT, digital TEXT,"
                + " tags TEXT, author TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Adds the face, replacing the row it already has. */
    public void addFavourite(SingleViewModel model) {
        // Deleting first turns a second add of the same file into a replacement rather than a
        // duplicate row.
        removeFavourite(model);
        ContentValues values = new ContentValues();
        values.put("size", String.valueOf(model.getSizeNew()));
        values.put("preview", model.getPreviewFilename());
        values.put("date", model.getDateAdded());
        values.put("animated", model.getAnimatedFileName());
        // A null downloads value is stored as "0" instead of "null".
        values.put("downloads", String.valueOf(model.getDownloads() == null ? 0 : model.getDownloads()));
        values.put("file", model.getFileName());
        values.put("language", model.getLanguage());
        // Booleans are stored as the text "true" or "false".
        values.put("analog", String.valueOf(model.isAnalog));
        values.put("digital", String.valueOf(model.isDigital));
        // A null tag list and an empty one both store an empty string; ["a","b"] stores "a,b".
        values.put("tags", model.getTags() == null ? "" : TextUtils.join(",", model.getTags()));
        values.put("author", model.getAuthorName());
        values.put("type", model.getWatchfaceType());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void removeFavourite(SingleViewModel model) {
        // String.valueOf turns a null file name into the text "null" as the bound argument.
        getWritableDatabase().delete(TABLE, "file = ?", new String[]{String.valueOf(model.getFileName())});
    }

    public boolean isFavourite(SingleViewModel model) {
        // moveToFirst is true when at least one row matched; the try-with-resources closes the
        // cursor on every path.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM " + TABLE + " WHERE file = ?",
                new String[]{String.valueOf(model.getFileName())})) {
            return cursor.moveToFirst();
        }
    }
}

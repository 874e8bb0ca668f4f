/*
 * Exercises the SqliteDatabase and SqliteStatement wrappers over an in-memory SQLite database. It
 * covers inserts inside a transaction, raw and SimpleQuery queries with each argument type, and an
 * update through a bound statement.
 */
package sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import db.SimpleQuery;

@RunWith(RobolectricTestRunner.class)
public class SqliteDatabaseTest {
    @Test
    public void fillQueryAndUpdate() {
        // create(null) gives an in-memory database, so each run starts empty.
        SqliteDatabase db = new SqliteDatabase(SQLiteDatabase.create(null));
        db.execSQL("CREATE TABLE face (id INTEGER PRIMARY KEY, name TEXT, size REAL, data BLOB)");
        db.beginTransaction();
        db.execSQLWithArgs("INSERT INTO face VALUES (?, ?, ?, ?)", new Object[] {1, "blue", 1.5, new byte[] {7}});
        db.execSQLWithArgs("INSERT INTO face VALUES (?, ?, ?, ?)", new Object[] {2, "red", 2.5, null});
        db.setTransactionSuccessful();
        db.endTransaction();

        try (Cursor all = db.rawQuery("SELECT name FROM face ORDER BY id")) {
            assertEquals(2, all.getCount());
        }
        // every argument kind is bound into the program
        try (Cursor one = db.query(new SimpleQuery(
                "SELECT name FROM face WHERE id = ? AND name = ? AND size = ? AND data = ?",
                new Object[] {1L, "blue", 1.5f, new byte[] {7}}))) {
            assertEquals(1, one.getCount());
            one.moveToFirst();
            assertEquals("blue", one.getString(0));
        }
        // Only row 2 has a NULL blob, so the null argument must compare through IS, and true must
        // bind as a value SQLite treats as true for the row to match.
        try (Cursor red = db.query(new SimpleQuery("SELECT id FROM face WHERE data IS ? AND ?",
                new Object[] {null, true}))) {
            assertTrue(red.moveToFirst());
            assertEquals(2, red.getInt(0));
        }

        SqliteStatement update = new SqliteStatement(db.database.compileStatement("UPDATE face SET name = ? WHERE size > ?"));
        update.bindString(1, "green");
        // The value comes before the index here. Binding 1.0 to the second parameter makes size >
        // 1.0 match both rows (1.5 and 2.5), hence 2.
        update.bindDouble(1.0, 2);
        assertEquals(2, update.executeUpdateDelete());
        update.close();
        db.close();
    }
}

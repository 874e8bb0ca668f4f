/*
 * Lets a SupportQuery bind its arguments whenever Android's SQLiteDatabase compiles a query
 * through this factory. newCursor wraps the compiled SQLiteQuery in a SqliteProgram, binds into
 * it, then returns an ordinary SQLiteCursor.
 */
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import db.SupportQuery;

/**
 * Has the query bind its arguments into each compiled SQLiteQuery before the cursor reads it.
 */
public final class CursorFactory implements SQLiteDatabase.CursorFactory {
    public final SupportQuery query;

    public CursorFactory(SupportQuery query) {
        this.query = query;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery sqliteQuery) {
        // Binding happens before the cursor is built, so the cursor's first read already sees the
        // arguments.
        this.query.bindTo(new SqliteProgram(sqliteQuery));
        return new SQLiteCursor(masterQuery, editTable, sqliteQuery);
    }
}

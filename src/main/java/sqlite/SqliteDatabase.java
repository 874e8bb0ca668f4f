/*
 * Adapts Android's SQLiteDatabase to the SupportDatabase interface by delegating each call to the
 * wrapped instance. Transactions follow the platform order: beginTransaction, then
 * setTransactionSuccessful once the work succeeds, then endTransaction, which commits only when
 * the transaction was marked successful.
 */
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import db.SimpleQuery;
import db.SupportDatabase;
import db.SupportQuery;

public final class SqliteDatabase implements SupportDatabase{
    public static final String[] NO_ARGS = new String[0];
    public final SQLiteDatabase database;
    public SqliteDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public final void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public final void close() {
        this.database.close();
    }

    public final void endTransaction() {
        this.database.endTransaction();
    }

    public final void execSQL(String sql) {
        this.database.execSQL(sql);
    }

    public final void execSQLWithArgs(String sql, Object[] bindArgs) {
        this.database.execSQL(sql, bindArgs);
    }

    public final String getPath() {
        return this.database.getPath();
    }

    public final void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    public final Cursor query(SupportQuery query) {
        // Passes no selection arguments, and the cursor factory receives the query object itself;
        // plain SQL from rawQuery takes this same path after being wrapped in a SimpleQuery.
        return this.database.rawQueryWithFactory(new CursorFactory(query), query.getSql(), NO_ARGS, null);
    }

    public final Cursor rawQuery(String sql) {
        return query(new SimpleQuery(sql));
    }
}

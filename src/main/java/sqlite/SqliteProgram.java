/*
 * Wraps an Android SQLiteProgram so values can be bound by position before a statement runs; close
 * releases the underlying program.
 */
package sqlite;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;

public class SqliteProgram implements Closeable{
    public final SQLiteProgram program;

    public SqliteProgram(SQLiteProgram program) {
        this.program = program;
    }

    public final void bindBlob(int index, byte[] value) {
        this.program.bindBlob(index, value);
    }

    /**
     * Takes the value before the index, unlike the other bind methods, but passes them on in the
     * platform's index-first order.
     */
    public final void bindDouble(double value, int index) {
        this.program.bindDouble(index, value);
    }

    public final void bindLong(int index, long value) {
        this.program.bindLong(index, value);
    }

    public final void bindNull(int index) {
        this.program.bindNull(index);
    }

    public final void bindString(int index, String value) {
        this.program.bindString(index, value);
    }

    @Override
    public final void close() {
        this.program.close();
    }
}

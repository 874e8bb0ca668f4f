/*
 * Extends the program wrapper with executeUpdateDelete, which returns the number of rows changed;
 * both fields refer to the same statement object.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatement extends SqliteProgram{
    public final SQLiteStatement statement;

    public SqliteStatement(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }
}

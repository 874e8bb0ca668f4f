/*
 * Carries raw SQL plus positional arguments and binds each argument into a SqliteProgram by its
 * runtime type, so the argument at array index i fills placeholder i + 1.
 */
package db;

import sqlite.SqliteProgram;

/**
 * SQL text with optional arguments, bound in order from index 1.
 */
public final class SimpleQuery implements SupportQuery {
    public final String sql;
    public final Object[] args;

    public SimpleQuery(String sql) {
        this(sql, null);
    }

    public SimpleQuery(String sql, Object[] args) {
        this.sql = sql;
        this.args = args;
    }

    @Override
    public final String getSql() {
        return this.sql;
    }

    @Override
    public final void bindTo(SqliteProgram program) {
        // A null args array binds nothing, which is what the one-argument constructor produces.
        if (this.args == null) {
            return;
        }
        for (int i = 0; i < this.args.length; i++) {
            Object arg = this.args[i];
            int index = i + 1;
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof byte[]) {
                program.bindBlob(index, (byte[]) arg);
            } else if (arg instanceof Float || arg instanceof Double) {
                program.bindDouble(((Number) arg).doubleValue(), index);
            } else if (arg instanceof Number) {
                // Any other Number goes through longValue, so a BigDecimal 2.5 binds as 2.
                program.bindLong(index, ((Number) arg).longValue());
            } else if (arg instanceof Boolean) {
                // Booleans bind as 1 or 0; any remaining type binds as its toString text.
                program.bindLong(index, (Boolean) arg ? 1 : 0);
            } else {
                program.bindString(index, arg.toString());
            }
        }
    }
}

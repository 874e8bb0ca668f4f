package db;

import sqlite.SqliteProgram;

/**
 * A query's SQL and the arguments it binds into the compiled program.
 */
public interface SupportQuery {
    String getSql();

    void bindTo(SqliteProgram program);
}

package db;

import java.io.Closeable;

/**
 * A database that can be closed; SqliteDatabase wraps Android's SQLiteDatabase with it.
 */
public interface SupportDatabase extends Closeable {
}

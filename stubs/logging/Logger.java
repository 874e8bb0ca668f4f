// Stand-in for Play Core's logger: writes a formatted message to the log at the given priority.
package logging;

import android.util.Log;

import java.util.Locale;

public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(int priority, String format, Object[] args) {
        Log.println(priority, tag, String.format(Locale.US, format, args));
    }
}

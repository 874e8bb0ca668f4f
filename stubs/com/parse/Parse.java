// Stand-in for the Parse Android SDK's Parse (com.parse:parse-android): initialize points the app at
// its backend. The server itself is replaced by this in-process one: it reads the rows of every
// class from <backendUrl>data.json on first use and keeps them, with the changes that saves make,
// in memory.
package com.parse;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Parse {
    static Context context;
    static String server;
    /** Rows by class name; null until the data file has been read. */
    static Map<String, List<ParseObject>> classes;

    public static void initialize(Context context, String backendUrl) {
        synchronized (Parse.class) {
            Parse.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
            server = backendUrl;
            classes = null;
        }
    }

    /** The rows of a class, read from the backend's data file when first needed. */
    static synchronized List<ParseObject> rows(String className) throws ParseException {
        if (classes == null) {
            if (server == null) {
                throw new ParseException(ParseException.CONNECTION_FAILED, "Parse is not initialized");
            }
            try (InputStream in = new URL(server + "data.json").openStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                JSONObject data = new JSONObject(bytes.toString("UTF-8"));
                Map<String, List<ParseObject>> read = new HashMap<>();
                for (Iterator<String> names = data.keys(); names.hasNext(); ) {
                    String name = names.next();
                    JSONArray array = data.getJSONArray(name);
                    List<ParseObject> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(ParseObject.fromJson(name, array.getJSONObject(i)));
                    }
                    read.put(name, list);
                }
                classes = read;
            } catch (Exception e) {
                throw new ParseException(ParseException.CONNECTION_FAILED, "i/o failure: " + e);
            }
        }
        List<ParseObject> list = classes.get(className);
        if (list == null) {
            list = new ArrayList<>();
            classes.put(className, list);
        }
        return list;
    }

    /** Dates in the data file and in answers: ISO 8601 in UTC, as the Parse REST API writes them. */
    static Date parseDate(String iso) throws java.text.ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(iso);
    }
}

// Stand-in for the Parse Android SDK's ParseQuery: the constraints, order, limit and skip of a
// query, evaluated by the in-process server (Parse) over its rows as Parse Server would, with the
// answer told on the main looper.
package com.parse;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ParseQuery<T extends ParseObject> {
    final String className;
    /** Conditions by column, each an operator and its argument, as Parse keeps them. */
    final Map<String, Map<String, Object>> where = new LinkedHashMap<>();
    /** Sort columns, "-" in front for descending. */
    final List<String> order = new ArrayList<>();
    int limit = -1;
    int skip = 0;

    ParseQuery(String className) {
        this.className = className;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        return new ParseQuery<>(className);
    }

    ParseQuery<T> condition(String key, String operator, Object value) {
        Map<String, Object> conditions = where.get(key);
        if (conditions == null) {
            conditions = new LinkedHashMap<>();
            where.put(key, conditions);
        }
        conditions.put(operator, value);
        return this;
    }

    public ParseQuery<T> whereExists(String key) {
        return condition(key, "$exists", true);
    }

    public ParseQuery<T> whereDoesNotExist(String key) {
        return condition(key, "$exists", false);
    }

    public ParseQuery<T> whereContainedIn(String key, Collection<?> values) {
        return condition(key, "$in", new ArrayList<>(values));
    }

    /** The column's text contains substring (case-sensitive). */
    public ParseQuery<T> whereContains(String key, String substring) {
        return condition(key, "$regex", Pattern.quote(substring));
    }

    public ParseQuery<T> orderByDescending(String key) {
        order.clear();
        return addDescendingOrder(key);
    }

    public ParseQuery<T> addDescendingOrder(String key) {
        order.add("-" + key);
        return this;
    }

    public ParseQuery<T> setLimit(int newLimit) {
        limit = newLimit;
        return this;
    }

    public ParseQuery<T> setSkip(int newSkip) {
        skip = newSkip;
        return this;
    }

    public void findInBackground(final FindCallback<T> callback) {
        List<T> found = null;
        ParseException error = null;
        try {
            found = find(false, null);
        } catch (ParseException e) {
            error = e;
        }
        tell(callback, found, error);
    }

    /** Fetches the row with this id that the query's conditions let through; skip and limit don't apply. */
    public void getInBackground(String objectId, final GetCallback<T> callback) {
        T found = null;
        ParseException error = null;
        try {
            List<T> rows = find(true, objectId);
            if (rows.isEmpty()) {
                error = new ParseException(ParseException.OBJECT_NOT_FOUND, "no results found for query");
            } else {
                found = rows.get(0);
            }
        } catch (ParseException e) {
            error = e;
        }
        tell(callback, found, error);
    }

    static <R> void tell(final ParseCallback2<R, ParseException> callback, final R result, final ParseException error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result, error);
            }
        });
    }

    /**
     * The matching rows (byId: only the one with that id), sorted, then skipped and limited
     * (Parse's default limit is 100; not by id); copies of the server's rows.
     */
    @SuppressWarnings("unchecked")
    List<T> find(boolean byId, String objectId) throws ParseException {
        List<ParseObject> matching = new ArrayList<>();
        synchronized (Parse.class) {
            for (ParseObject row : Parse.rows(className)) {
                if ((!byId || row.objectId.equals(objectId)) && matches(row)) {
                    matching.add(row.copy());
                }
            }
        }
        matching.sort((a, b) -> {
            for (String key : order) {
                boolean descending = key.startsWith("-");
                String column = descending ? key.substring(1) : key;
                int result = compare(a.value(column), b.value(column));
                if (result != 0) {
                    return descending ? -result : result;
                }
            }
            return 0;
        });
        List<T> page = new ArrayList<>();
        int end = byId ? matching.size() : skip + (limit < 0 ? 100 : limit);
        for (int i = byId ? 0 : Math.max(skip, 0); i < Math.min(end, matching.size()); i++) {
            page.add((T) matching.get(i));
        }
        return page;
    }

    boolean matches(ParseObject row) {
        for (Map.Entry<String, Map<String, Object>> column : where.entrySet()) {
            Object value = row.value(column.getKey());
            for (Map.Entry<String, Object> condition : column.getValue().entrySet()) {
                Object argument = condition.getValue();
                switch (condition.getKey()) {
                    case "$exists":
                        if ((value != null) != (Boolean) argument) {
                            return false;
                        }
                        break;
                    case "$in":
                        if (!containedIn(value, (List<?>) argument)) {
                            return false;
                        }
                        break;
                    case "$regex":
                        if (!(value instanceof String) || !Pattern.compile((String) argument).matcher((String) value).find()) {
                            return false;
                        }
                        break;
                }
            }
        }
        return true;
    }

    /** An array column matches when one of its elements is among the values. */
    static boolean containedIn(Object value, List<?> values) {
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                if (containedIn(element, values)) {
                    return true;
                }
            }
            return false;
        }
        for (Object candidate : values) {
            if (value instanceof Number && candidate instanceof Number ? compare(value, candidate) == 0 : value != null && value.equals(candidate)) {
                return true;
            }
        }
        return false;
    }

    /** Parse's sort order: missing values first, numbers by value, dates by time, the rest as text. */
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        } else if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        return a.toString().compareTo(b.toString());
    }
}

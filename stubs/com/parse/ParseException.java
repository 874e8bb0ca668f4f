// Stand-in for the Parse Android SDK's ParseException: why a query failed, with Parse's error code.
package com.parse;

public class ParseException extends Exception {
    public static final int CONNECTION_FAILED = 100;
    public static final int OBJECT_NOT_FOUND = 101;

    final int code;

    public ParseException(int code, String message) {
        super(message);
        this.code = code;
    }
}

// Stand-in for the Parse Android SDK's GetCallback: the row fetched by id, or the error.
package com.parse;

public interface GetCallback<T extends ParseObject> extends ParseCallback2<T, ParseException> {
}

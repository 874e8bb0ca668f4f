// Stand-in for the Parse Android SDK's FindCallback: the rows a query found, or its error.
package com.parse;

import java.util.List;

public interface FindCallback<T extends ParseObject> extends ParseCallback2<List<T>, ParseException> {
}

// Stand-in for com.google.android.flexbox.FlexDirection (Flexbox): the flex direction value the callers set.
package com.google.android.flexbox;

public @interface FlexDirection {
    int ROW = 0;
}

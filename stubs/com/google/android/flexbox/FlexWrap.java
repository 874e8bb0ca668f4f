// Stand-in for com.google.android.flexbox.FlexWrap (Flexbox): the flex wrap value the callers set.
package com.google.android.flexbox;

public @interface FlexWrap {
    int WRAP = 1;
}

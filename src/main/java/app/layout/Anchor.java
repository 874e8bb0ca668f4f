/*
 * Fixed set of two anchor positions, START and CENTER.
 */
package app.layout;

public enum Anchor {

    START,
    CENTER;

}

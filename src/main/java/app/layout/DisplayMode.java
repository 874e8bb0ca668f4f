/*
 * Enum of two display modes, BLOCK and SHOWCASE.
 */
package app.layout;

public enum DisplayMode {

    BLOCK,
    SHOWCASE
}

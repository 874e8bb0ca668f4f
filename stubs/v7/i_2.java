// Stand-in for the Play services Task (v7.i_2 in the calling code): q() tells whether it
// succeeded, m() gives its result.
package v7;

public abstract class i_2<T> {
    public abstract boolean q();

    public abstract T m();
}

// Stand-in for the Play services OnCompleteListener (v7.d_2 in the calling code): told the task
// once it has finished.
package v7;

public interface d_2<T> {
    void a(i_2<T> task);
}

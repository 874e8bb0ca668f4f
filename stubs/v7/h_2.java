// Stand-in for the Play services SuccessContinuation: the next task, made from a task's result.
package v7;

public interface h_2<T, R> {
    i_2<R> a(T result) throws Exception;
}

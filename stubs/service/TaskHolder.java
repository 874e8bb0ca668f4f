// Stand-in for Play Core's service connection manager: runs requests against the review service.
package service;

public class TaskHolder<T> {
    public void execute(Runnable request) {
        request.run();
    }
}

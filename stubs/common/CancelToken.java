// Stand-in for Play Core's CancellationToken (none is used here).
package common;

public class CancelToken {
}

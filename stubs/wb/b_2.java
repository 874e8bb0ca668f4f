// Stand-in for the download library's error (wb.b_2 in the calling code): why a task failed.
package wb;

public class b_2 {
    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

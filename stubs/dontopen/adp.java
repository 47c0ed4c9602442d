// Stand-in for the Realtime Database client (not served here): why a read failed.
package dontopen;

public class adp {
    private final String message;

    adp(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

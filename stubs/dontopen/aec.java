// Stand-in for the Realtime Database client (not served here): hears the value read, or the error.
package dontopen;

public interface aec {
    void a(ado snapshot);

    void a(adp error);
}

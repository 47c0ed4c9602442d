// Stand-in for the Realtime Database client (not served here): a read that failed.
package dontopen;

public class adp {
}

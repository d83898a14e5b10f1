// Stand-in for the P2P camera SDK's app-wide holder (not available here): the time of the last
// device push and the UID last picked for sharing.
package object.p2pipcam.system;

public class SystemTime {
	public static int timeUtc;
	public static String uid;
}

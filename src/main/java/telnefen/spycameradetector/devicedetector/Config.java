/*
 * Process-wide static settings shared by the screens; the mutable ones go back to their initial
 * values whenever the process starts.
 */
package telnefen.spycameradetector.devicedetector;

public class Config
{
	/**
	 * Rewarded videos watched in this process; AdsFreeActivity stops offering them once this
	 * reaches 2.
	 */
	public static int watchCount = 0;
	public static boolean adsEnabled = true;
	public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";
	public static String appUrl = "https://play.google.com/store/apps/details?id=telnefen.spycameradetector.devicedetector\n\n";
	public static String shareMessage = "Hey Download Hidden Camera Detector app..! check spy camera while you go outside ..  ";
}

// Stand-in for B4A's core runtime (anywheresoftware.b4a.Msgbox): written from its callers in this project.
package anywheresoftware.b4a;

/** Modal dialogs; this app shows none, so there is nothing to dismiss. */
public class Msgbox {
	public static boolean isDismissing;

	public static void dismiss(boolean force) {
		isDismissing = false;
	}
}

// Stand-in for B4A's core runtime (anywheresoftware.b4a.B4AActivity): written from its callers in this project.
package anywheresoftware.b4a;

/** An activity that collects the items of its options menu. */
public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}

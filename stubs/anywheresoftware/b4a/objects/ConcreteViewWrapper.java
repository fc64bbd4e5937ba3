// Stand-in for B4A's core runtime (anywheresoftware.b4a.objects.ConcreteViewWrapper): written from its callers in this project.
package anywheresoftware.b4a.objects;

/** A wrapper over any view, for code that takes views of every kind. */
public class ConcreteViewWrapper extends ViewWrapper<android.view.View> {
}

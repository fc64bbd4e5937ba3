// Stand-in for B4A's core runtime (anywheresoftware.b4a.objects.ViewWrapper): written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Base of the view wrappers. Initialize(ba, prefix) creates the view; a click raises
 * prefix_click and a long click prefix_longclick, with the view as sender.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	/** Ids given to new views; the chat screen resets it for each new screen. */
	public static int lastId;

	/** Creates the view; overridden by each wrapper. */
	protected T createView(BA ba) {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot create a view");
	}

	public void Initialize(final BA ba, String eventName) {
		T view = createView(ba);
		view.setId(++lastId);
		setObject(view);
		innerInitialize(ba, eventName.toLowerCase(BA.cul));
	}

	protected void innerInitialize(final BA ba, final String eventName) {
		final View view = getObject();
		if (eventName.length() == 0)
			return;
		if (ba.subExists(eventName + "_click")) {
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
		}
		if (ba.subExists(eventName + "_longclick")) {
			view.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					ba.raiseEvent(v, eventName + "_longclick");
					return true;
				}
			});
		}
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	/** The width that the layout params ask for, or the measured one where they ask for none. */
	public int getWidth() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp == null)
			getObject().setLayoutParams(lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
		lp.height = height;
		getObject().requestLayout();
	}

	public Drawable getBackground() {
		return getObject().getBackground();
	}

	public void setBackground(Drawable background) {
		getObject().setBackground(background);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public boolean RequestFocus() {
		return getObject().requestFocus();
	}

	public void RemoveView() {
		if (getObject().getParent() instanceof ViewGroup)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}
}

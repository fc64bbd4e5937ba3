// Stand-in for B4A's core runtime (anywheresoftware.b4a.objects.EditTextWrapper): written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

/** A text box: an EditText. */
public class EditTextWrapper extends TextViewWrapper<EditText> {
	public final int INPUT_TYPE_TEXT = InputType.TYPE_CLASS_TEXT;

	@Override
	protected EditText createView(BA ba) {
		return new EditText(ba.context);
	}

	public void setHint(String hint) {
		getObject().setHint(hint);
	}

	public void setHintColor(int color) {
		getObject().setHintTextColor(color);
	}

	public void setInputType(int type) {
		getObject().setInputType(type);
	}

	public void setSingleLine(boolean singleLine) {
		getObject().setSingleLine(singleLine);
	}
}

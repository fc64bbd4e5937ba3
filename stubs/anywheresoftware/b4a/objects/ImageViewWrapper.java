// Stand-in for B4A's core runtime (anywheresoftware.b4a.objects.ImageViewWrapper): written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

/** An image view showing one bitmap. */
public class ImageViewWrapper extends ViewWrapper<ImageView> {
	@Override
	protected ImageView createView(BA ba) {
		return new ImageView(ba.context);
	}

	public void setBitmap(Bitmap bitmap) {
		getObject().setImageBitmap(bitmap);
	}
}

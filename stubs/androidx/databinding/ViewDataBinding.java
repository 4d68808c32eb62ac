// Stand-in for androidx.databinding's ViewDataBinding, which no registry here serves: the base of
// the app's binding classes. It sets each of their public view fields to the layout's view whose id
// is the field's name in snake_case (fullName: R.id.full_name), as generated code would.
package androidx.databinding;

import android.view.*;

import java.lang.reflect.*;

public abstract class ViewDataBinding {
	private final View root;

	protected ViewDataBinding(View root) {
		this.root = root;
		// The library's base constructor finds no views; generated subclasses assign their own
		// fields.
		for (Field field : getClass().getFields()) {
			String id = field.getName().replaceAll("([A-Z])", "_$1").toLowerCase();
			try {
				field.set(this, root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName())));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public View getRoot() {
		return root;
	}
}

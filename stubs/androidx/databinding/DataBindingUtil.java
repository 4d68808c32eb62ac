// Stand-in for androidx.databinding's DataBindingUtil, which no registry here serves: it inflates the
// layout and hands its root to the app's binding class for it, as the generated mapper does:
// layout fragment_history, class <package>.databinding.FragmentHistoryBinding.
package androidx.databinding;

import android.view.*;

public class DataBindingUtil {
	@SuppressWarnings("unchecked")
	public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
		// Attached to a parent, this binds the returned parent; the library binds the inflated
		// child.
		View root = inflater.inflate(layoutId, parent, attachToParent);
		StringBuilder name = new StringBuilder(root.getContext().getPackageName()).append(".databinding.");
		for (String word : root.getResources().getResourceEntryName(layoutId).split("_"))
			name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		try {
			return (T) Class.forName(name + "Binding").getConstructor(View.class).newInstance(root);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}
}

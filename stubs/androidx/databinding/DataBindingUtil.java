// Stand-in for androidx.databinding's DataBindingUtil, which no registry here serves: it inflates the
// layout and hands its root to the app's binding class for that layout
// (<package>.databinding.<LayoutNameInPascalCase>Binding), as the generated mapper does.
package androidx.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent)
            root = parent.getChildAt(parent.getChildCount() - 1);
        Context context = inflater.getContext();
        StringBuilder name = new StringBuilder(context.getPackageName()).append(".databinding.");
        for (String word : context.getResources().getResourceEntryName(layoutId).split("_"))
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        try {
            return (T) Class.forName(name.append("Binding").toString()).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No binding class for layout " + name, e);
        }
    }
}

// Stand-in for androidx.databinding's ViewDataBinding, which no registry here serves: the base of
// the app's binding classes. As generated code would, it sets each of their view fields to the
// layout's view whose id is the field's name in snake_case (fullName: R.id.full_name).
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Field;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
        try {
            for (Field field : getClass().getFields()) {
                String id = field.getName().replaceAll("([A-Z])", "_$1").toLowerCase();
                field.set(this, root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName())));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public View getRoot() {
        return root;
    }
}

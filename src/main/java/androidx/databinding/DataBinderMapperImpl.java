/*
 * Turns layout ids into binding objects for data binding: only fragment_kvkk_message_displayer
 * maps to a class, KvkkMessageFragmentBinding, so every other id, view array or tag gets null or
 * 0.
 */
package androidx.databinding;

import android.view.View;

import com.velvania.shopper.databinding.KvkkMessageFragmentBinding;
import com.velvania.tantitoni.R;

/**
 * The mapper that DataBindingUtil loads: it knows the app's binding layouts and builds their
 * binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.fragment_kvkk_message_displayer) {
            // view is the layout's inflated root, which the binding is built on.
            return new KvkkMessageFragmentBinding(bindingComponent, view);
        }
        // Any other id, 0 included, has no binding class here.
        return null;
    }

    /**
     * Only merge layouts bind to several root views, and the app has none.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * No layout carries a binding tag, so no tag names a layout.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * 0 is BR._all; the layouts declare no other variables.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}

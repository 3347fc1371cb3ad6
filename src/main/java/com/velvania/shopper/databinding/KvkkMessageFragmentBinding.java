/*
 * Keeps direct references to the three views of the KVKK message layout, looked up once by id when
 * the binding is built. Every data binding hook does nothing.
 */
package com.velvania.shopper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velvania.tantitoni.R;

/**
 * Binding of the layout fragment_kvkk_message_displayer. The layout has no variables, so there is
 * nothing to bind: the class only holds the views that KvkkMessageFragment reads.
 */
public class KvkkMessageFragmentBinding extends ViewDataBinding {

    public final ImageView backButton;
    public final TextView body;
    public final ImageView progressBar;

    public KvkkMessageFragmentBinding(Object bindingComponent, View root) {
        // The 0 is the number of observed local fields, none since the layout has no variables.
        super(bindingComponent, root, 0);
        // findViewById gives null for an id that the inflated layout lacks.
        this.backButton = root.findViewById(R.id.back_button);
        this.body = root.findViewById(R.id.body);
        this.progressBar = root.findViewById(R.id.progress_bar);
        // Tags the root with this binding, so DataBindingUtil.getBinding(root) finds it.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false tells the caller that the layout has no variable with that id.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // With nothing pending, executePendingBindings has no work to do.
        return false;
    }

    @Override
    public void invalidateAll() {
    }
}

/*
 * Gives typed access to the mortgage_bank_logo_item layout, whose root is its only view: one
 * ImageView exposed both as the root and as bankLogo. inflate adds the root to the parent only on
 * request and then calls bind, which casts the root to ImageView.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import ru.talneren.superdom.R;

/**
 * View binding of layout mortgage_bank_logo_item.
 */
public final class MortgageBankLogoItemBinding implements ViewBinding {

    private final ImageView rootView;
    public final ImageView bankLogo;

    private MortgageBankLogoItemBinding(ImageView rootView) {
        this.rootView = rootView;
        // No lookup is needed, because the logo view is the root itself.
        this.bankLogo = rootView;
    }

    @Override
    public ImageView getRoot() {
        return rootView;
    }

    public static MortgageBankLogoItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.mortgage_bank_logo_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MortgageBankLogoItemBinding bind(View rootView) {
        return new MortgageBankLogoItemBinding((ImageView) rootView);
    }
}

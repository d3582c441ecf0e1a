/*
 * Gives typed access to the views of the mortgage_application_item layout, whose root must be a
 * LinearLayout. inflate inflates without attaching, adds the root to the parent only when asked,
 * and hands the root to bind. bind casts the root, and the private constructor looks up each child
 * once by id, so callers reuse the fields instead of searching the view tree again.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.talneren.superdom.R;

/**
 * View binding of layout mortgage_application_item.
 */
public final class MortgageApplicationItemBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final CardView statusCard;
    public final TextView statusTitle;
    public final TextView projectTitle;
    public final TextView statusDescription;
    public final TextView priceTitle;
    public final RecyclerView banksLogo;

    private MortgageApplicationItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null when no view has that id, so any of these fields can be null.
        this.statusCard = rootView.findViewById(R.id.statusCard);
        this.statusTitle = rootView.findViewById(R.id.statusTitle);
        this.projectTitle = rootView.findViewById(R.id.projectTitle);
        this.statusDescription = rootView.findViewById(R.id.statusDescription);
        this.priceTitle = rootView.findViewById(R.id.priceTitle);
        this.banksLogo = rootView.findViewById(R.id.banksLogo);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MortgageApplicationItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the inflated root itself, which bind needs,
        // while the parent still supplies layout params.
        View root = inflater.inflate(R.layout.mortgage_application_item, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static MortgageApplicationItemBinding bind(View rootView) {
        // Throws ClassCastException if the layout's root isn't a LinearLayout.
        return new MortgageApplicationItemBinding((LinearLayout) rootView);
    }
}

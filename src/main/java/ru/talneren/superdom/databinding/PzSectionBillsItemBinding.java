/*
 * Gives typed access to the pz_section_bills_item layout: a LinearLayout root holding two
 * PaymentInfoView rows and a button. inflate inflates without attaching, attaches to the parent
 * only when asked, and passes the root to bind. bind casts the root, and the constructor finds
 * each child once by id.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ru.talneren.superdom.R;
import ru.talneren.superdom.presentation.view.PaymentInfoView;

/**
 * View binding of layout pz_section_bills_item.
 */
public final class PzSectionBillsItemBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final PaymentInfoView paymentCardInfo;
    public final PaymentInfoView paymentInfo;
    public final Button paymentButton;

    private PzSectionBillsItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById's return type is inferred from the field, so a view of another class under
        // this id fails here with ClassCastException.
        this.paymentCardInfo = rootView.findViewById(R.id.paymentCardInfo);
        this.paymentInfo = rootView.findViewById(R.id.paymentInfo);
        this.paymentButton = rootView.findViewById(R.id.paymentButton);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PzSectionBillsItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.pz_section_bills_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PzSectionBillsItemBinding bind(View rootView) {
        return new PzSectionBillsItemBinding((LinearLayout) rootView);
    }
}

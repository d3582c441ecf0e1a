/*
 * Gives typed access to the similar_room_offer_item layout: a FrameLayout root with a card, an
 * image, four text views, a favourite button with its icon, and a blurred compare button with its
 * icon. inflate inflates without attaching, so the root itself comes back. It adds that root to
 * the parent only when attachToParent is true, then passes it to bind. bind casts it to
 * FrameLayout, and the constructor resolves each child once by id. Adapters can then set texts and
 * images through these fields on every bind without searching the tree.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import eightbitlab.com.blurview.BlurView;
import ru.talneren.superdom.R;

/**
 * View binding of layout similar_room_offer_item.
 */
public final class SimilarRoomOfferItemBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final CardView cardContainer;
    public final ImageView image;
    public final TextView address;
    public final TextView price;
    public final TextView title;
    public final TextView pricePerMetr;
    /**
     * The favourite control is a FrameLayout plus a separate ImageView field, and the compare
     * control a BlurView plus an ImageView.
     */
    public final FrameLayout favoriteButton;
    public final ImageView favoriteButtonIcon;
    public final BlurView compareButtonBlur;
    public final ImageView compareButtonIcon;

    private SimilarRoomOfferItemBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.cardContainer = rootView.findViewById(R.id.cardContainer);
        this.image = rootView.findViewById(R.id.image);
        this.address = rootView.findViewById(R.id.address);
        this.price = rootView.findViewById(R.id.price);
        this.title = rootView.findViewById(R.id.title);
        this.pricePerMetr = rootView.findViewById(R.id.pricePerMetr);
        this.favoriteButton = rootView.findViewById(R.id.favoriteButton);
        this.favoriteButtonIcon = rootView.findViewById(R.id.favoriteButtonIcon);
        this.compareButtonBlur = rootView.findViewById(R.id.compareButtonBlur);
        this.compareButtonIcon = rootView.findViewById(R.id.compareButtonIcon);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SimilarRoomOfferItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent may be null when attachToParent is false; the root then gets no layout params
        // from a parent.
        View root = inflater.inflate(R.layout.similar_room_offer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SimilarRoomOfferItemBinding bind(View rootView) {
        // A root that isn't a FrameLayout fails here with ClassCastException.
        return new SimilarRoomOfferItemBinding((FrameLayout) rootView);
    }
}

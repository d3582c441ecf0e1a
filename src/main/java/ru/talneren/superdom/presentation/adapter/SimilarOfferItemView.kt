/*
 * Shows one similar apartment offer as a FastAdapter binding item, with the view type supplied by
 * the caller. bindView lays out the card, sets up a blurred backdrop for the compare button, loads
 * the plan image through Glide, and fills price, title, address and price per metre. Favourite and
 * compare taps pass the bound ProjectObjectItem to the optional
 * SimilarOfferItemViewActionListener. The icons follow the item's inFavorite, inComparison and
 * hasCompare flags.
 */
package ru.talneren.superdom.presentation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import eightbitlab.com.blurview.RenderScriptBlur
import ru.talneren.superdom.R
import ru.talneren.superdom.core.image.AlphaChannelColorTransformation
import ru.talneren.superdom.core.page.ScreenUtil
import ru.talneren.superdom.data.http.model.response.item.ProjectObjectItem
import ru.talneren.superdom.databinding.SimilarRoomOfferItemBinding

class SimilarOfferItemView(
    val item: ProjectObjectItem,
    override val type: Int,
    private val hasVertical: Boolean = false,
    private val actionListener: SimilarOfferItemViewActionListener? = null
) : AbstractBindingItem<SimilarRoomOfferItemBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): SimilarRoomOfferItemBinding =
        SimilarRoomOfferItemBinding.inflate(inflater, parent, false)


    /**
     * The lint suppression covers the resources.getDrawable calls used for the two icons.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun bindView(
        binding: SimilarRoomOfferItemBinding,
        payloads: List<Any>
    ) {
        // Only vertical lists get the extra top and bottom margin of ScreenUtil.toDP(10);
        // otherwise the margins are left untouched.
        if (hasVertical)
            (binding.cardContainer.layoutParams as FrameLayout.LayoutParams).run {
                topMargin = ScreenUtil.toDP(10)
                bottomMargin = ScreenUtil.toDP(10)
            }

        // The blur samples the root view behind the compare button. Clipping to the background
        // outline keeps the blur inside the button's background shape.
        binding.compareButtonBlur.setupWith(binding.root, RenderScriptBlur(binding.root.context))
        binding.compareButtonBlur.outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.compareButtonBlur.clipToOutline = true
        binding.address.setText(item.address)
        // The plan image passes through AlphaChannelColorTransformation before it is shown.
        Glide.with(binding.image.context)
            .load(item.plan)
            .transform(AlphaChannelColorTransformation())
            .into(binding.image)
        binding.price.text = item.price
        binding.title.text = item.title
        // The price-per-metre line is hidden when the value is null or empty.
        binding.pricePerMetr.visibility = if (item.pricePerMeter.isNullOrEmpty())
            GONE
        else
            VISIBLE
        binding.pricePerMetr.text = item.pricePerMeter

        // Listeners are reassigned on every bind, so each tap reports the item bound at that
        // moment.
        binding.favoriteButton.setOnClickListener {
            actionListener?.addOfferInFavorite(item)
        }
        binding.compareButtonIcon.setOnClickListener {
            actionListener?.addOfferInCompare(item)
        }
        binding.favoriteButtonIcon.setImageDrawable(
            binding.root.context.resources.getDrawable(
                if (item.inFavorite) R.drawable.ic_favourite else R.drawable.ic_favourite_add
            )
        )
        // The compare button and its blur are shown only when the offer has hasCompare set.
        binding.compareButtonBlur.visibility = if (item.hasCompare) VISIBLE else GONE
        binding.compareButtonIcon.setImageDrawable(
            binding.root.context.resources.getDrawable(
                if (item.inComparison) R.drawable.ic_compare_done else R.drawable.ic_compare
            )
        )
    }

    interface SimilarOfferItemViewActionListener {
        fun addOfferInFavorite(item: ProjectObjectItem)
        fun addOfferInCompare(item: ProjectObjectItem)
    }
}

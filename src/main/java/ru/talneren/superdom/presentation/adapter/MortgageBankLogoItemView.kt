/*
 * Shows each bank logo as one FastAdapter binding item. createBinding inflates the logo layout
 * unattached, and bindView loads the logo string into its ImageView through a new
 * GlideImageLoader. The nested ItemDecoration adds an 8 dp right offset after every logo, the last
 * one included.
 */
package ru.talneren.superdom.presentation.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import ru.talneren.superdom.R
import ru.talneren.superdom.core.page.ScreenUtil
import ru.talneren.superdom.core.utils.imageLoader.glide.GlideImageLoader
import ru.talneren.superdom.databinding.MortgageBankLogoItemBinding

/**
 * A bank's logo in the mortgage application's horizontal list.
 */
class MortgageBankLogoItemView(val logo: String) : AbstractBindingItem<MortgageBankLogoItemBinding>() {

    /**
     * The bankLogo id serves as the view type, so all logo items share one type and can reuse each
     * other's recycled views.
     */
    override val type: Int
        get() = R.id.bankLogo

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): MortgageBankLogoItemBinding =
        MortgageBankLogoItemBinding.inflate(inflater, parent, false)

    override fun bindView(binding: MortgageBankLogoItemBinding, payloads: List<Any>) {
        GlideImageLoader(binding.root.context).load(logo) { it.imageView = binding.bankLogo }
    }

    /**
     * Space between two logos.
     */
    class ItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // toDP(8) converts 8 dp to pixels; at density 2.0 that is 16 px.
            outRect.right = ScreenUtil.toDP(8)
        }
    }
}

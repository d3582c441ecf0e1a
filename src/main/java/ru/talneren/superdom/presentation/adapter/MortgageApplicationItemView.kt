/*
 * Shows one mortgage application as a FastAdapter item with view binding. createBinding inflates
 * the row. bindView fills the status card colour, the status, title, description and subtitle
 * texts, and a nested horizontal list of bank logos. unbindView clears those texts and the card
 * colour when the row is recycled, so a reused row does not keep the previous application's
 * values.
 */
package ru.talneren.superdom.presentation.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import ru.talneren.superdom.R
import ru.talneren.superdom.core.utils.extensions.getDesignSystemColorByString
import ru.talneren.superdom.core.utils.extensions.removeItemDecorations
import ru.talneren.superdom.data.http.model.response.data.MortgageApplicationItem
import ru.talneren.superdom.databinding.MortgageApplicationItemBinding

class MortgageApplicationItemView(val item: MortgageApplicationItem) :
    AbstractBindingItem<MortgageApplicationItemBinding>() {

    /**
     * FastAdapter uses this value as the item's view type, here taken from the
     * mortgageApplicationsRV id resource.
     */
    override val type: Int
        get() = R.id.mortgageApplicationsRV

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): MortgageApplicationItemBinding {
        return MortgageApplicationItemBinding.inflate(inflater, parent, false)
    }

    /**
     * A null field skips its assignment, so that view keeps whatever text or colour it had before,
     * which unbindView resets to empty or transparent.
     */
    override fun bindView(binding: MortgageApplicationItemBinding, payloads: List<Any>) {
        addBanksLogo(binding)

        // The colour arrives as a string and is resolved against the card's context by
        // getDesignSystemColorByString.
        item.statusColor?.let {
            binding.statusCard.setCardBackgroundColor(
                it.getDesignSystemColorByString(
                    binding.statusCard.context
                )
            )
        }
        item.statusTitle?.let { binding.statusTitle.text = it }
        item.title?.let {
            binding.projectTitle.text = it
        }
        item.statusDescription?.let { binding.statusDescription.text = it }
        item.subtitle?.let {
            binding.priceTitle.text = it
        }
    }

    /**
     * A new ItemAdapter and FastAdapter are built on every bind, so logos bound for an earlier
     * application are not carried over into the nested list.
     */
    private fun addBanksLogo(binding: MortgageApplicationItemBinding) {
        val itemAdapter = ItemAdapter<MortgageBankLogoItemView>()
        val fastAdapter = FastAdapter.with(itemAdapter)
        binding.banksLogo.run {
            // The nested RecyclerView lives on across recycling, so old decorations are removed
            // first. Otherwise each bind would stack one more logo decoration.
            removeItemDecorations()
            addItemDecoration(MortgageBankLogoItemView.ItemDecoration())
            adapter = fastAdapter
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        }
        // When bankIcons is null no list is set, and the freshly created adapter stays empty.
        item.bankIcons?.map { MortgageBankLogoItemView(it) }
            ?.let { FastAdapterDiffUtil.set(itemAdapter, it) }
    }

    override fun unbindView(binding: MortgageApplicationItemBinding) {
        binding.run {
            statusCard.setCardBackgroundColor(Color.TRANSPARENT)
            statusTitle.text = null
            projectTitle.text = null
            statusDescription.text = null
            priceTitle.text = null
        }
    }
}

/*
 * Lists invoice items in a RecyclerView, one row per entry of the billsSection list given at
 * construction. Each ViewHolder shows the title, description, total sum with a currency sign and
 * an optional pay-until date. Its payment button passes the item's paymentLink to the optional
 * PZBillsActionListener.
 */
package ru.talneren.superdom.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import ru.talneren.superdom.R
import ru.talneren.superdom.data.http.model.response.item.PZBInvoicesItem
import ru.talneren.superdom.databinding.PzSectionBillsItemBinding

class PZBillsSectionAdapter(
    private val billsSection: List<PZBInvoicesItem>,
    private val actionListener: PZBillsActionListener? = null
) : RecyclerView.Adapter<PZBillsSectionAdapter.ViewHolder>() {

    class ViewHolder(
        private val binding: PzSectionBillsItemBinding,
        private val actionListener: PZBillsActionListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PZBInvoicesItem?) {
            // For a null item, the payment button's visibility and click listener are left as they
            // were, while the setters below still run with null arguments.
            item?.let {
                binding.paymentButton.isVisible =
                    !it.paymentLink.isNullOrEmpty()
                setListener(item)
            }
            binding.paymentCardInfo.setTitleText(item?.title)
            binding.paymentCardInfo.setRightText(item?.description)
            binding.paymentInfo.setTitleText(getTitleText(item?.totalSum))
            // The due-date subtitle is shown only when mustPayUntil is present, and cleared otherwise.
            binding.paymentInfo.setSubtitleText(item?.mustPayUntil?.let { getMustPayDateText(it) })
        }

        private fun setListener(item: PZBInvoicesItem) {
            // The listener is replaced on each bind and captures that item, so a recycled row pays
            // the link of the item it currently shows. The link is read at click time.
            binding.paymentButton.setOnClickListener {
                item.paymentLink?.let {
                    actionListener?.pay(it)
                }
            }
        }

        /**
         * Uses Double.toString without rounding or grouping, so 1500.0 becomes "1500.0", a space
         * and the currency_icon string.
         */
        private fun getTitleText(totalSum: Double?) =
            totalSum.toString() + " " + binding.root.context.resources.getString(R.string.currency_icon)

        private fun getMustPayDateText(timeStamp: Long): String {
            // mustPayUntil is treated as seconds since the epoch and multiplied by 1000 into the
            // milliseconds DateTime expects. It is then printed as day.month.year in the default
            // time zone.
            val date = DateTime(timeStamp * 1000)
            val fmt: DateTimeFormatter = DateTimeFormat.forPattern("dd.MM.yyyy")

            return binding.root.context.getString(R.string.pz_pay_until, fmt.print(date))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PZBillsSectionAdapter.ViewHolder {
        val binding = PzSectionBillsItemBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false)
        return ViewHolder(binding, actionListener)
    }

    override fun onBindViewHolder(holder: PZBillsSectionAdapter.ViewHolder, position: Int) {
        holder.bind(billsSection[position])
    }

    override fun getItemCount(): Int {
        return billsSection.size
    }
}

/*
 * Builds adapter items and listeners against an inflater and a FrameLayout parent, binds them to
 * sample data, and reads the result back through two helpers. texts() flattens a view tree into
 * its strings, and drawableRes() asks Robolectric's shadow which resource a drawable came from.
 * Listeners are anonymous objects that append to local lists, so each test checks both what is
 * shown and which callbacks fired.
 */
package ru.talneren.superdom.presentation.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.jaredrummler.materialspinner.MaterialSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.talneren.superdom.R
import ru.talneren.superdom.core.base.domain.model.SectionValueItem
import ru.talneren.superdom.core.base.domain.model.SectionsItem
import ru.talneren.superdom.core.page.ScreenUtil
import ru.talneren.superdom.data.http.model.response.data.MortgageApplicationItem
import ru.talneren.superdom.data.http.model.response.item.PZBInvoicesItem
import ru.talneren.superdom.data.http.model.response.item.ProjectObjectItem

@RunWith(RobolectricTestRunner::class)
class AdapterItemsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val inflater = LayoutInflater.from(context)
    /**
     * Serves as the inflation parent for bindings and holders, and as the View handed to onClick.
     */
    private val parent = FrameLayout(context)

    /**
     * Walks the tree depth-first in child order. Every TextView counts, Buttons included since
     * they extend TextView, and other leaves add nothing; a row with a title TextView and an image
     * gives just the title.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Shadow lookup of the resource id that the view's drawable was made from.
     */
    private fun drawableRes(view: android.widget.ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun mortgageItemShowsStatusTextsAndOneLogoPerBank() {
        val item = MortgageApplicationItemView(
            MortgageApplicationItem("green", "Одобрена", "ЖК Северный", "Ждём документы", "5 000 000 ₽", listOf("a.png", "b.png"))
        )
        val binding = item.createBinding(inflater, parent)

        item.bindView(binding, emptyList())
        // The item is bound a second time on purpose. The logo count and the single item
        // decoration then show that a rebind adds nothing twice.
        item.bindView(binding, emptyList())

        // The status string "green" must reach the card as Color.GREEN.
        assertEquals(Color.GREEN, binding.statusCard.cardBackgroundColor.defaultColor)
        assertEquals(listOf("Одобрена", "ЖК Северный", "Ждём документы", "5 000 000 ₽"), binding.root.texts())
        assertEquals(2, binding.banksLogo.adapter!!.itemCount)
        assertEquals(1, binding.banksLogo.itemDecorationCount)
    }

    @Test
    fun billsShowSumDueDateAndPayOnlyWithALink() {
        val paid = mutableListOf<String>()
        val adapter = PZBillsSectionAdapter(
            listOf(
                PZBInvoicesItem("https://pay/1", "Квартплата", "Карта", 1500.0, 1_700_049_600),
                PZBInvoicesItem(null, "Вода", null, 200.5, null),
            ),
            object : PZBillsActionListener {
                override fun pay(link: String) {
                    paid += link
                }
            }
        )
        // Every row uses view type 0, and each holder is bound once to its own position.
        val holders = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
        }
        val rows = holders.map { it.itemView }
        val buttons = rows.map { it.requireViewById<View>(R.id.paymentButton) }

        // Both buttons are clicked, but only the row with a link calls pay, and only with that
        // link.
        buttons.forEach { it.performClick() }

        assertEquals(listOf("https://pay/1"), paid)
        assertEquals(listOf(true, false), buttons.map { it.visibility == View.VISIBLE })
        // Sums appear as the Double's text plus " ₽", so 1500.0 shows as "1500.0 ₽" and 200.5 as
        // "200.5 ₽".
        assertTrue(rows[0].texts().containsAll(listOf("Квартплата", "Карта", "1500.0 ₽", "Оплатить до 15.11.2023")))
        assertTrue(rows[1].texts().containsAll(listOf("Вода", "200.5 ₽")))

        // Rebinding the first row with the second item, which has no due date, must clear the old
        // date line, as a recycled holder would need.
        adapter.onBindViewHolder(holders[0], 1)
        assertTrue(rows[0].texts().none { it.startsWith("Оплатить до") })
    }

    @Test
    fun sectionImagesClickOpensTheImagesOnlyWhenThereAreSome() {
        val opened = mutableListOf<List<String>>()
        val listener = object : SectionInfoAdapter.ActionListener {
            override fun openImages(images: List<String>) {
                opened += images
            }
        }

        SectionImagesClickListener(SectionsItem(valueImages = listOf("1.jpg", "2.jpg")), listener).onClick(parent)
        // SectionsItem() has no images, so this click must not call openImages.
        SectionImagesClickListener(SectionsItem(), listener).onClick(parent)

        assertEquals(listOf(listOf("1.jpg", "2.jpg")), opened)
    }

    @Test
    fun parallelSelectMarksOnlyTheSpinnersSelectedValue() {
        val values = listOf(SectionValueItem(isSelected = true), null, SectionValueItem())
        val spinner = MaterialSpinner(context).apply {
            setItems("a", "b", "c")
            selectedIndex = 2
        }

        // Position 0 and "a" are passed, yet the result follows the spinner's selectedIndex of 2.
        // values[0] loses its flag, values[2] gains it and the null entry is skipped, giving
        // false, null, true.
        SectionParallelSelectListener<String>(SectionsItem(values = values), spinner).onItemSelected(spinner, 0, 0, "a")

        assertEquals(listOf(false, null, true), values.map { it?.isSelected })
    }

    @Test
    fun similarOfferShowsTheOfferAndReportsTaps() {
        val taps = mutableListOf<String>()
        val listener = object : SimilarOfferItemView.SimilarOfferItemViewActionListener {
            override fun addOfferInFavorite(item: ProjectObjectItem) {
                taps += "favorite " + item.title
            }

            override fun addOfferInCompare(item: ProjectObjectItem) {
                taps += "compare " + item.title
            }
        }
        // The offer has its favourite and comparison flags on and no pricePerMeter. other keeps
        // the defaults but has a price per metre.
        val offer = ProjectObjectItem("ул. Ленина, 1", null, "7 000 000 ₽", "2-комн.", "", inFavorite = true, hasCompare = true, inComparison = true)
        val other = ProjectObjectItem(title = "1-комн.", pricePerMeter = "150 000 ₽/м²")
        val (offerView, otherView) = listOf(offer, other).map { SimilarOfferItemView(it, 1, hasVertical = true, actionListener = listener) }
        val binding = offerView.createBinding(inflater, parent)
        val otherBinding = otherView.createBinding(inflater, parent)

        offerView.bindView(binding, emptyList())
        otherView.bindView(otherBinding, emptyList())
        binding.favoriteButton.performClick()
        binding.compareButtonIcon.performClick()

        assertEquals(listOf("favorite 2-комн.", "compare 2-комн."), taps)
        // Empty texts are filtered out, leaving title, address and price, in that order.
        assertEquals(listOf("2-комн.", "ул. Ленина, 1", "7 000 000 ₽"), binding.root.texts().filter(String::isNotEmpty))
        // With these arguments, the card gets a 10 dp top margin.
        assertEquals(ScreenUtil.toDP(10), (binding.cardContainer.layoutParams as FrameLayout.LayoutParams).topMargin)
        // The price per metre shows only where the item has one.
        assertEquals(View.GONE, binding.pricePerMetr.visibility)
        assertEquals(View.VISIBLE, otherBinding.pricePerMetr.visibility)
        // The compare blur shows only for the offer, which sets hasCompare.
        assertEquals(View.VISIBLE, binding.compareButtonBlur.visibility)
        assertEquals(View.GONE, otherBinding.compareButtonBlur.visibility)
        // Icon resources follow the flags: the filled favourite and done compare icons for the
        // offer, and the add and plain icons for other.
        assertEquals(listOf(R.drawable.ic_favourite, R.drawable.ic_compare_done), listOf(binding.favoriteButtonIcon, binding.compareButtonIcon).map(::drawableRes))
        assertEquals(listOf(R.drawable.ic_favourite_add, R.drawable.ic_compare), listOf(otherBinding.favoriteButtonIcon, otherBinding.compareButtonIcon).map(::drawableRes))
    }
}

/*
 * Spawns the pass shop on the test host and waits for its five items to load from the stub web
 * server. It then checks row texts, single selection, the buy click, the balance message and
 * closing.
 */
package ru.belvalio.arizonaui.arizonapass.screens.shop

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belvalio.arizonaui.R
import ru.belvalio.arizonaui.arizonapass.PassHost
import ru.belvalio.arizonaui.databinding.ApShopItemBinding
import ru.belvalio.commonui.core.UIElementID
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class APShopScreenTest {
    @Test
    fun listsItemsSelectsOneBuysShowsBalanceAndCloses(): Unit = StubServer("webapi").use { webApi ->
        val p = PassHost(webApi)
        val id = UIElementID.ARIZONA_PASS_2022_SHOP
        p.host.spawn(id).setVisibility(true)
        val list = p.host.findViewById<RecyclerView>(R.id.recycler)
        p.waitFor { list.adapter != null }
        assertEquals(5, list.adapter!!.itemCount)
        fun row(i: Int) = ApShopItemBinding.bind(list.findViewHolderForAdapterPosition(i)!!.itemView)
        // Lists the rows whose selection group is visible; at most one is expected at a time.
        fun selected() = (0..4).filter { row(it).group.visibility == View.VISIBLE }
        assertEquals(listOf("Аптечка", "40"), listOf(row(1).itemName.text, row(1).itemPrice.text))

        row(0).root.performClick()
        p.idle()
        assertEquals(listOf(0), selected())
        row(1).root.performClick()
        p.idle()
        assertEquals(listOf(1), selected())
        row(1).buyButton.performClick()
        assertEquals(listOf(7, 0, 2), p.lastClick())
        // Tapping the selected row again clears the selection altogether.
        row(1).root.performClick()
        p.idle()
        assertEquals(listOf<Int>(), selected())

        // The balance arrives as the sub id, with an empty body.
        p.host.backendMessage(id, "", 1200)
        assertEquals("1200", p.text(R.id.shop_balance))
        // Closing removes the element from the host rather than just hiding it.
        p.click(R.id.close_shop_button)
        assertNull(p.host.findViewById(R.id.close_shop_button))
        assertFalse(id in p.host.elements)
    }
}

/*
 * Binds SettingsAdapter rows in a plain RecyclerView and checks how it clamps stored values and
 * steps text switchers. The first callback records each reported change as page, position and
 * setting type; the page is the id passed to setSettings. Rows are laid out in one pass, and their
 * bindings are taken after the looper idles.
 */
package ru.belvalio.commonui.elements.settingsMenu

import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.belvalio.commonui.R
import ru.belvalio.commonui.databinding.SettingItemBinding
import ru.belvalio.commonui.elements.settingsMenu.model.SettingItemModel
import ru.belvalio.commonui.elements.settingsMenu.model.SettingType
import ru.belvalio.example.ExampleHostActivity

@RunWith(RobolectricTestRunner::class)
class SettingsAdapterTest {
    /**
     * Holds the changes the adapter reports, in order.
     */
    private val reported = mutableListOf<Triple<Int, Int, SettingType>>()

    private fun show(vararg items: SettingItemModel): List<SettingItemBinding> {
        val host = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        host.setContentView(list)
        list.adapter = SettingsAdapter({ page, position, model -> reported += Triple(page, position, model.type) }, {})
            .apply { setSettings(R.id.sound_page_button, items.toList()) }
        // Idling lets the RecyclerView lay out, so view holders exist for every position.
        shadowOf(Looper.getMainLooper()).idle()
        return items.indices.map { SettingItemBinding.bind(list.findViewHolderForAdapterPosition(it)!!.itemView) }
    }

    @Test
    fun outOfRangeValuesAreClampedAndArrowsStopAtTheEnds() {
        val rows = show(
            SettingItemModel("slider", SettingType.SettingSlider(130)),
            SettingItemModel("switcher", SettingType.SettingTextSwitcher(listOf("a", "b", "c"), 5)),
            SettingItemModel("single", SettingType.SettingTextSwitcher(listOf("only"), 0)),
        )
        // The slider shows and reports the clamped value at once.
        assertEquals("100%", rows[0].sliderSettingText.text)
        // 130 is clamped to 100, and binding alone reports it, so exactly one change is recorded.
        assertEquals(Triple(R.id.sound_page_button, 0, SettingType.SettingSlider(100)), reported.single())

        // Index 5 of a three-item list is shown as the last item, index 2. Forward at the end
        // keeps it there and still reports 2.
        assertEquals("c", rows[1].switchTextSetting.text)
        rows[1].switchTextSettingForward.performClick()
        assertEquals("c", rows[1].switchTextSetting.text)
        assertEquals(2, (reported.last().third as SettingType.SettingTextSwitcher).indexSelect)
        // Three backs from 2 reach 0 after two taps, and the third stays at 0.
        rows[1].switchTextSettingBack.performClick()
        rows[1].switchTextSettingBack.performClick()
        rows[1].switchTextSettingBack.performClick()
        assertEquals("a", rows[1].switchTextSetting.text)
        assertEquals(0, (reported.last().third as SettingType.SettingTextSwitcher).indexSelect)

        // A one-item switcher has nowhere to go, so its forward arrow is disabled.
        assertEquals(false, rows[2].switchTextSettingForward.isEnabled)
    }
}

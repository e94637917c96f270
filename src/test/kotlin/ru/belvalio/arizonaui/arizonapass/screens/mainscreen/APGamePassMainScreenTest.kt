/*
 * Drives the pass main screen through a test host that relays backend messages, records the
 * screen's clicks and fetches award lists from a local stub web server. Each test spawns the
 * screen and feeds it base data, quest or rating JSON by sub id. It then checks the views and the
 * recorded clicks, given as backend id, click id and position. The screen stays hidden until base
 * data arrives, and its level list needs base data and both award answers, whichever comes last.
 * Award lists live on the screen's companion, so setUp clears them before each test.
 */
package ru.belvalio.arizonaui.arizonapass.screens.mainscreen

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import ru.belvalio.arizonaui.R
import ru.belvalio.arizonaui.arizonapass.PassHost
import ru.belvalio.arizonaui.arizonapass.data.BattlePassSubID
import ru.belvalio.commonui.core.SAMPUIElement
import ru.belvalio.commonui.core.UIElementID
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h400dp")
class APGamePassMainScreenTest {
    private val webApi = StubServer("webapi")
    private lateinit var p: PassHost
    private val id = UIElementID.ARIZONA_PASS_2022
    /**
     * The common quest has one reward, a swap and a fast-complete price. The fraction quest has
     * neither rewards nor a swap. The job quest's zero maxProgress makes its tab show the
     * unavailable group.
     */
    private val quests = """{"common":{"title":"Водитель","questImage":"car","currentProgress":3,"maxProgress":8,
        "rewards":[{"title":"Ларец","sysName":"case"}],"swapAvailableBoolean":true,"fastCompletePrice":50},
        "fraction":{"title":"Патруль","currentProgress":1,"maxProgress":3,"fastCompletePrice":20},"job":{"maxProgress":0}}"""

    /**
     * Each availableToReceive row holds a level, a common flag and a premium flag, then two
     * numbers; the fifth (160 on level 2) is the premium sell price the dialog shows. With 1500
     * exp at 1000 per level, level 1 is full, level 2 half filled and the rest empty.
     */
    private fun base(purchased: Boolean = true, premium: Boolean = false) = """{"purchasedBoolean":$purchased,
        "passPrice":300,"premiumPurchasedBoolean":$premium,"premiumPassPrice":900,"currentExp":1500,"expPerLevel":1000,
        "availableToReceive":[[1,1,0,50,150],[2,0,1,60,160],[3,0,0,70,170],[4,0,0,80,180],[5,0,0,90,190]]}"""

    @Before
    fun setUp() {
        // Award lists fetched by an earlier screen stay on the companion.
        listOf("standardAwards", "premiumAwards").forEach {
            // The fields are static, so the instance argument is null. Without this reset, one
            // test's award lists would already be present in the next.
            APGamePassMainScreen::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        p = PassHost(webApi)
    }

    @After
    fun tearDown() = webApi.close()

    private fun send(data: String, subId: BattlePassSubID) {
        // The sub id goes as its raw value, and idling the main looper lets the screen apply the
        // message before anything is asserted.
        p.host.backendMessage(id, data, subId.value)
        p.idle()
    }

    // Spawns the screen (a former one removed); the host shows it once base data is in.
    private fun open(baseData: String? = base()): SAMPUIElement {
        // Removing the old element first makes each open a fresh spawn, which sends its
        // server-pick click again.
        p.host.elements[id]?.let(p.host::requestRemoveUIElement)
        val screen = p.host.spawn(id)
        p.idle()
        // Visibility is requested after base data because a request made before it leaves the
        // screen hidden.
        baseData?.let { send(it, BattlePassSubID.BASE_DATA); screen.setVisibility(true); p.idle() }
        return screen
    }

    private fun tab(i: Int) {
        p.host.findViewById<TabLayout>(R.id.tab_layout).getTabAt(i)!!.select()
        p.idle()
    }

    private fun texts(vararg ids: Int) = ids.map(p::text)

    // Both award answers came while base data was missing: each callback logs a warning.
    private fun awardsAnswered() = ShadowLog.getLogsForTag("APGamePassMainScreen").size == 2

    private val levels get() = p.host.findViewById<RecyclerView>(R.id.recycler)

    private fun <T : View> level(i: Int, viewId: Int): T = levels.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(viewId)

    private fun resId(view: View) = shadowOf(view.background).createdFromResId

    @Test
    fun staysHiddenUntilBaseDataThenShowsQuestsPerTab() {
        val screen = open(null)
        // Spawning alone sends click 3 with the stored server index, 0 before any pick.
        assertEquals(listOf(6, 3, 0), p.lastClick())
        screen.setVisibility(true)
        assertNull(p.shown(R.id.gp2022_root))
        send(base(), BattlePassSubID.BASE_DATA)
        screen.setVisibility(true)
        assertNotNull(p.shown(R.id.task_unavailable_group))

        send(quests, BattlePassSubID.QUEST)
        // 3 of 8 is 37.5%, shown rounded as 38%. The single reward fills only the first award
        // slot, so the second image stays hidden.
        assertEquals(listOf("Водитель", "3/8", "38%", "Ларец", "Выполнить за 50 AZ-coin"), texts(R.id.quest_title,
            R.id.quest_progress, R.id.quest_complete_percent, R.id.award1_label, R.id.complete_quest_button))
        assertNull(p.shown(R.id.award2_img))
        p.click(R.id.change_quest_button)
        assertEquals(listOf(6, 0, 0), p.lastClick())
        p.click(R.id.complete_quest_button)
        assertEquals(listOf(6, 1, 0), p.lastClick())

        // The fraction quest has no swap and no rewards, so its swap button and first award image
        // are hidden. Completing it sends position 1, the tab index.
        tab(1)
        assertEquals(listOf("Патруль", "1/3", "33%"), texts(R.id.quest_title, R.id.quest_progress, R.id.quest_complete_percent))
        assertNull(p.shown(R.id.change_quest_button))
        assertNull(p.shown(R.id.award1_img))
        p.click(R.id.complete_quest_button)
        assertEquals(listOf(6, 1, 1), p.lastClick())

        // Tab 2 holds the job quest with maxProgress 0, and tab 3 is the rating.
        tab(2)
        assertNull(p.shown(R.id.quest_view_group))
        assertNotNull(p.shown(R.id.task_unavailable_group))
        tab(3)
        assertNotNull(p.shown(R.id.rating_group))
        assertNull(p.shown(R.id.task_unavailable_group))
    }

    @Test
    fun awardsBeforeBaseDataBuildTheLevelsThatClaimThroughClaimAwardScreen() {
        val screen = open(null)
        // Waiting for both award warnings makes sure the lists are in before base data.
        p.waitFor(::awardsAnswered)
        assertEquals(0, levels.adapter!!.itemCount)
        send(base(), BattlePassSubID.BASE_DATA)
        screen.setVisibility(true)
        p.idle()
        assertEquals(5, levels.adapter!!.itemCount)
        // 1500 exp covers level 1 (100), half of level 2 (50) and none of level 3 (0). Level 2 is
        // labelled with its total of 2 × 1000 exp.
        assertEquals(listOf(100, 50, 0), (0..2).map { level<ProgressBar>(it, R.id.progress).progress })
        assertEquals("Уровень 2 · 2000 опыта", level<TextView>(1, R.id.level).text)
        val awards = (0..1).flatMap { listOf(level<View>(it, R.id.common_award), level(it, R.id.premium_award)) }
        // Flags 1,0 on level 1 and 0,1 on level 2 mark the claimable awards with the OK drawable
        // and the rest with the plain award background.
        assertEquals(listOf(R.drawable.ap_button_ok, R.drawable.ap_award_bg, R.drawable.ap_award_bg, R.drawable.ap_button_ok),
            awards.map(::resId))

        // Tapping an award that is not claimable opens no dialog. The claimable premium one opens
        // the sell dialog, and OK sends [5,0,1] with the award's system name as payload, then
        // closes.
        awards[2].performClick()
        p.idle()
        assertNull(p.shown(R.id.dialog_ok))
        awards[3].performClick()
        p.idle()
        assertEquals(listOf("Золотой ларец", "Продать за 160 AZ-coin"), texts(R.id.dialog_title, R.id.dialog_second))
        p.click(R.id.dialog_ok)
        assertEquals(listOf(5, 0, 1), p.lastClick())
        assertEquals("gold_case", p.host.clicks.last().payload)
        assertNull(p.shown(R.id.dialog_ok))
    }

    @Test
    fun awardsAfterBaseDataBuildTheLevelsWhenTheLastAnswerArrives() {
        p.host.spawn(id)
        // Answers are delivered on the main looper, so none is in before base data.
        p.host.backendMessage(id, base(), BattlePassSubID.BASE_DATA.value)
        p.host.elements.getValue(id).setVisibility(true)
        // Base data alone builds no levels; they appear once the last award answer has been
        // handled.
        assertEquals(0, levels.adapter!!.itemCount)
        p.waitFor { levels.adapter!!.itemCount == 5 }
        // The last level's premium award name comes from the fetched premium list.
        assertEquals("Автомобиль", level<TextView>(4, R.id.premium_award).text)
    }

    @Test
    fun unpurchasedPassOpensThePromoAndPremiumSwitchesTheBackground() {
        // An unpurchased pass opens the promo dialog priced from passPrice 300. OK sends click 0
        // of backend 3, and closing the dialog reopened by the standard buy button sends click 2.
        open(base(purchased = false))
        assertEquals("Купить за 300 AZ-coin", p.text(R.id.dialog_ok))
        assertNull(p.shown(R.id.buy_gold_pass_button))
        p.click(R.id.dialog_ok)
        assertEquals(listOf(3, 0, 0), p.lastClick())
        assertNull(p.shown(R.id.dialog_ok))
        p.click(R.id.buy_standard_pass_button)
        p.click(R.id.dialog_close)
        assertEquals(listOf(3, 2, 0), p.lastClick())

        open()
        // On a purchased pass the gold button opens the same dialog priced from premiumPassPrice
        // 900, and its OK goes to backend 4.
        p.click(R.id.buy_gold_pass_button)
        assertEquals("Купить за 900 AZ-coin", p.text(R.id.dialog_ok))
        p.click(R.id.dialog_ok)
        assertEquals(listOf(4, 0, 0), p.lastClick())
        assertEquals(R.drawable.game_pass_bg, resId(p.host.findViewById(R.id.gp2022_root)))

        // A premium pass switches the root background and the logo to gold and hides the gold
        // button.
        open(base(premium = true))
        assertEquals(R.drawable.game_pass_gold_bg, resId(p.host.findViewById(R.id.gp2022_root)))
        assertEquals(R.drawable.gold_pass_logo,
            shadowOf(p.host.findViewById<ImageView>(R.id.imageView19).drawable).createdFromResId)
        assertNull(p.shown(R.id.buy_gold_pass_button))
    }

    @Test
    fun pickingAServerSendsClick3AndIsKept() {
        open()
        // Rating rows read as rank, name and exp.
        send("""{"players":[{"name":"Ivan_Petrov","exp":5400}]}""", BattlePassSubID.RATING_DATA)
        tab(3)
        val rating = p.host.findViewById<RecyclerView>(R.id.rating_recycler)
        assertEquals("1. Ivan_Petrov · 5400", (rating.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text)
        p.host.findViewById<RecyclerView>(R.id.servers_rating_recycler).findViewHolderForAdapterPosition(2)!!
            .itemView.performClick()
        // Picking the third server sends its position. A fresh spawn, which sends click 3 with its
        // stored server, still gives position 2, so the pick is kept.
        assertEquals(listOf(6, 3, 2), p.lastClick())
        open(null)
        assertEquals(listOf(6, 3, 2), p.lastClick())
    }

    @Test
    fun unknownSubIdThrowsAndFailedOrEmptyAwardAnswersBuildNoLevels(): Unit = StubServer("none").use { none ->
        // awards_common.json is not there (404); awards_premium.json answers an empty body
        none.handle("/bp/awards_premium.json") { ByteArray(0) }
        // Pointing the web API at this stub makes one fetch fail and the other return nothing.
        // Both still log their warning, and neither builds levels.
        System.setProperty("example.webApiUrl", none.url)
        open(null)
        p.waitFor(::awardsAnswered)
        send(base(), BattlePassSubID.BASE_DATA)
        assertEquals(0, levels.adapter!!.itemCount)
        // The test expects a sub id with no matching BattlePassSubID, here 9, to make
        // backendMessage throw NoSuchElementException.
        assertThrows(NoSuchElementException::class.java) { p.host.backendMessage(id, "{}", 9) }
    }
}

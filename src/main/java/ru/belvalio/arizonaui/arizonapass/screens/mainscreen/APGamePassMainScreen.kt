/*
 * Shows the battle pass screen: a tabbed quest view, a server rating tab and a scrolling list of
 * awards by level. Backend messages arrive in onBackendMessage and are parsed as quests, base pass
 * data or rating data. The standard and premium award catalogs are fetched over Retrofit when the
 * screen is built. setupAwardsList builds the award list only once the pass data and both catalogs
 * are present, so whichever of the three arrives last triggers it. Child popups (promo, gold
 * promo, claim award) are kept in passUI by element id and removed from the layout together.
 */
package ru.belvalio.arizonaui.arizonapass.screens.mainscreen

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.belvalio.arizonaui.R
import ru.belvalio.arizonaui.arizonapass.data.APAward
import ru.belvalio.arizonaui.arizonapass.data.APAwardItem
import ru.belvalio.arizonaui.arizonapass.data.APQuestPack
import ru.belvalio.arizonaui.arizonapass.data.APRatingData
import ru.belvalio.arizonaui.arizonapass.data.AP_SERVERS
import ru.belvalio.arizonaui.arizonapass.data.ArizonaBattlePass
import ru.belvalio.arizonaui.arizonapass.data.BattlePassAPI
import ru.belvalio.arizonaui.arizonapass.data.BattlePassSubID
import ru.belvalio.arizonaui.arizonapass.screens.APGoldPromoScreen
import ru.belvalio.arizonaui.arizonapass.screens.APPromoScreen
import ru.belvalio.arizonaui.arizonapass.screens.ClaimAwardScreen
import ru.belvalio.arizonaui.arizonapass.toArizonaCDNImageURI
import ru.belvalio.arizonaui.databinding.GamePassScreen2022Binding
import ru.belvalio.commonui.core.SAMPUIElement
import ru.belvalio.commonui.core.UIElementAbstractSpawner
import ru.belvalio.commonui.core.UIElementID
import ru.belvalio.commonui.utils.GsonStore

/**
 * Building the screen inflates its layout, wires the buttons and starts both award requests. The
 * screen then stays hidden until pass data has been bound.
 */
class APGamePassMainScreen(targetActivity: Activity, backendID: Int) :
    SAMPUIElement(targetActivity, backendID) {
    private val layout =
        targetActivity.layoutInflater.inflate(R.layout.game_pass_screen_2022, null) as ConstraintLayout
    private val binding = GamePassScreen2022Binding.bind(layout)
    /**
     * Holds child screens keyed by UIElementID id; storing under an existing key replaces the
     * earlier entry.
     */
    private val passUI = ConcurrentHashMap<Int, SAMPUIElement>()
    private val api = notifier.retrofit.create(BattlePassAPI::class.java)
    /**
     * Starts empty so that updateQuests can run before the backend sends any quests.
     */
    private var questPack = APQuestPack()
    /**
     * Four fixed image and label slots for the current quest's rewards; updateAwards fills them in
     * order.
     */
    private val awardViews = listOf(
        Pair(binding.award1Img, binding.award1Label),
        Pair(binding.award2Img, binding.award2Label),
        Pair(binding.award3Img, binding.award3Label),
        Pair(binding.award4Img, binding.award4Label),
    )
    /**
     * Stays null until BASE_DATA arrives. While it is null, setVisibility refuses to show the
     * screen and the award callbacks skip building the list.
     */
    private var battlePass: ArizonaBattlePass? = null
    /**
     * Each flag is set by its own Retrofit callback. Both must be true, with battlePass set,
     * before a callback builds the award list.
     */
    private var commonAwardsSet = false
    private var premiumAwardsSet = false

    companion object {
        /**
         * These are companion fields, so the catalogs outlive one screen instance and are shared
         * by all instances. bindArizonaBattlePass checks these fields rather than the per-instance
         * flags.
         */
        private var standardAwards: List<APAward>? = null
        private var premiumAwards: List<APAward>? = null
        private const val TAG = "APGamePassMainScreen"
        private const val SELECTED_SERVER_ID_TAG = "SELECTED_SERVER_ID"
    }

    /**
     * Selected rating server, persisted in shared preferences; it reads as 0 when nothing has been
     * stored yet.
     */
    private var serverId: Int
        get() = sharedPreferences.getInt(SELECTED_SERVER_ID_TAG, 0)
        set(i) {
            // The inner apply is Kotlin's scope function on the editor; the outer apply is
            // Editor.apply, which writes asynchronously.
            sharedPreferences.edit().apply {
                putInt(SELECTED_SERVER_ID_TAG, i)
            }.apply()
        }

    init {
        addViewToConstraintLayout(layout, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        binding.closeMainPassButton.setOnClickListener {
            setVisibility(false)
        }
        // Click id 0 carries the selected tab position, which updateQuests maps to common (0),
        // fraction (1) or job (2).
        binding.changeQuestButton.setOnClickListener {
            notifier.clickedWrapper(
                backendID = backendID,
                id = 0,
                position = binding.tabLayout.selectedTabPosition
            )
        }
        bindBackendClick(binding.imageView6, 2)
        // Sends click id 3 with the stored server id at construction. The rating adapter's
        // selection callback saves the new server first and then sends the same id with it.
        notifyClick(3, serverId)
        binding.completeQuestButton.setOnClickListener {
            notifier.clickedWrapper(
                backendID = backendID,
                id = 1,
                position = binding.tabLayout.selectedTabPosition
            )
        }
        binding.serversRatingRecycler.adapter = RatingServersAdapter(
            selected = {
                serverId = it
                notifyClick(3, it)
            },
            servers = AP_SERVERS,
            initiallySelected = serverId
        )
        // Empty adapter so the recycler has one before the award list is built; its listener only
        // logs.
        binding.recycler.adapter = GamePassAdapter(listOf(), BattlePassAwardClaimListener { _, awardId, isPremium ->
            Log.d(TAG, "Claimed $awardId premium: $isPremium ")
        })
        // An empty list hides all four reward slots.
        updateAwards(listOf())
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateQuests()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // The two requests run in parallel and may finish in either order. Each callback keeps
        // only the first inner list of the response and sets its flag. It then builds the list if
        // the other catalog and the pass data are already in.
        api.getAwardsCommon()
            .enqueue(object : Callback<List<List<APAward>>> {
                override fun onResponse(
                    call: Call<List<List<APAward>>>,
                    response: Response<List<List<APAward>>>
                ) {
                    response.body()?.let {
                        bindAwards(it[0], false)
                        commonAwardsSet = true
                    }
                    // When pass data is still missing, bindArizonaBattlePass builds the list later
                    // by checking the companion lists.
                    battlePass?.let {
                        if (premiumAwardsSet and commonAwardsSet){
                            setupAwardsList(it)
                        }
                    }?: Log.w(TAG, "The battle pass object is not set, bad sync")
                }

                override fun onFailure(call: Call<List<List<APAward>>>, t: Throwable) {
                    Log.w(TAG, "Failed to get awards", t)
                }
            })
        api.getAwardsPremium()
            .enqueue(object : Callback<List<List<APAward>>> {
                override fun onResponse(
                    call: Call<List<List<APAward>>>,
                    response: Response<List<List<APAward>>>
                ) {
                    response.body()?.let {
                        bindAwards(it[0], true)
                        premiumAwardsSet = true
                    }
                    battlePass?.let {
                        if (premiumAwardsSet and commonAwardsSet){
                            setupAwardsList(it)
                        }
                    }?: Log.w(TAG, "The battle pass object is not set, bad sync")
                }

                override fun onFailure(call: Call<List<List<APAward>>>, t: Throwable) {
                    Log.w(TAG, "Failed to get awards", t)
                }
            })
        // battlePass is still null here, so this always hides the screen.
        setVisibility(false)
    }

    /**
     * Creates a new claim screen for each claim, replacing the previous entry in passUI, and shows
     * it at once.
     */
    private fun showAward(award: APAward, premium: Boolean) {
        passUI[UIElementID.ARIZONA_PASS_2022_CLAIM_AWARD.id] =
            ClaimAwardScreen(
                targetActivity,
                UIElementID.ARIZONA_PASS_2022_CLAIM_AWARD.id,
                award,
                premium
            )
        passUI[UIElementID.ARIZONA_PASS_2022_CLAIM_AWARD.id]?.setVisibility(true)
    }

    private fun updateQuests() {
        // Tab 3 is the rating tab: it hides both quest groups and needs no quest data.
        if (binding.tabLayout.selectedTabPosition == 3) {
            binding.taskUnavailableGroup.visibility = View.INVISIBLE
            binding.questViewGroup.visibility = View.INVISIBLE
            binding.ratingGroup.visibility = View.VISIBLE
            return
        }
        binding.ratingGroup.visibility = View.INVISIBLE
        val currentQuest = when (binding.tabLayout.selectedTabPosition) {
            0 -> questPack.common
            1 -> questPack.fraction
            2 -> questPack.job
            else -> null
        }
        // A zero maxProgress is treated as no quest, which also keeps the percentage below from
        // dividing by zero.
        if (currentQuest != null && currentQuest.maxProgress != 0) {
            binding.taskUnavailableGroup.visibility = View.INVISIBLE
            binding.questViewGroup.visibility = View.VISIBLE
            binding.progressBar.max = currentQuest.maxProgress
            binding.progressBar.progress = currentQuest.currentProgress
            binding.questProgress.text = "${currentQuest.currentProgress}/${currentQuest.maxProgress}"
            // Example: 3 of 8 gives 37.5, which roundToInt turns into 38%.
            binding.questCompletePercent.text = "${(currentQuest.currentProgress.toFloat() / currentQuest.maxProgress * 100).roundToInt()}%"
            binding.questTitle.text = currentQuest.title
            binding.questDescription.text = currentQuest.description
            updateAwards(currentQuest.rewards)
            Picasso.get().load(currentQuest.questImage.toArizonaCDNImageURI()).placeholder(R.drawable.unknown_item).into(binding.questImage)
            // Uses GONE rather than INVISIBLE, so the button frees its space when swapping is not
            // allowed.
            binding.changeQuestButton.visibility = if (currentQuest.swapAvailableBoolean){
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.completeQuestButton.text = "Выполнить за ${currentQuest.fastCompletePrice} AZ-coin"
        } else {
            binding.taskUnavailableGroup.visibility = View.VISIBLE
            binding.questViewGroup.visibility = View.INVISIBLE
        }
    }

    private fun updateAwards(data: List<APAward>) {
        // Slots past the data's size are hidden, and awards past the fourth are not shown.
        // Example: two awards fill slots 0 and 1 and hide slots 2 and 3.
        awardViews.mapIndexed { index, pair ->
            if (index <= data.lastIndex) {
                pair.first.visibility = View.VISIBLE
                pair.second.visibility = View.VISIBLE
                pair.second.text = data[index].title
                Picasso.get()
                    .load(data[index].sysName.toArizonaCDNImageURI())
                    .placeholder(R.drawable.unknown_item)
                    .into(pair.first)
            } else {
                pair.first.visibility = View.GONE
                pair.second.visibility = View.GONE
            }
        }
    }

    /**
     * Writes the companion list, so the change reaches every instance; the per-instance flags are
     * left untouched.
     */
    fun bindAwards(data: List<APAward>, isPremium: Boolean) {
        if (isPremium) {
            premiumAwards = data
        } else {
            standardAwards = data
        }
    }

    override fun setVisibility(visibility: Boolean) {
        // Shows the screen only once pass data is bound; any call made before that hides it.
        battlePass?.let { super.setVisibility(visibility) }?: super.setVisibility(false)
    }

    /**
     * Stores the pass and switches the purchase UI by state. If the pass is not bought, the
     * standard promo is shown at once. If it is bought without premium, the gold promo is created
     * only when its button is tapped. If premium is bought, the screen switches to the gold
     * background and logo.
     */
    private fun bindArizonaBattlePass(bp: ArizonaBattlePass) {
        battlePass = bp
        if (!bp.purchasedBoolean) {
            passUI[UIElementID.ARIZONA_PASS_2022_PROMO.id] =
                APPromoScreen(
                    targetActivity,
                    UIElementID.ARIZONA_PASS_2022_PROMO.id,
                    bp.passPrice
                )
            binding.goldPassButton.visibility = View.GONE
            binding.buyGoldPassButton.visibility = View.GONE
            binding.buyStandardPassButton.visibility = View.VISIBLE
            binding.buyStandardPassButton.setOnClickListener { passUI[UIElementID.ARIZONA_PASS_2022_PROMO.id]?.setVisibility(true) }
            try {
                passUI[UIElementID.ARIZONA_PASS_2022_PROMO.id]?.setVisibility(true)
            } catch (e: IndexOutOfBoundsException) {
            }
        } else {
            if (bp.premiumPurchasedBoolean) {
                binding.gp2022Root.setBackgroundResource(R.drawable.game_pass_gold_bg)
                binding.goldPassButton.visibility = View.GONE
                binding.buyGoldPassButton.visibility = View.GONE
                binding.imageView19.setImageResource(R.drawable.gold_pass_logo)
            } else {
                binding.buyGoldPassButton.setOnClickListener {
                    passUI[UIElementID.ARIZONA_PASS_2022_GOLD_PROMO.id] =
                        APGoldPromoScreen(
                            targetActivity,
                            UIElementID.ARIZONA_PASS_2022_GOLD_PROMO.id,
                            bp.premiumPassPrice
                        )
                    try {
                        passUI[UIElementID.ARIZONA_PASS_2022_GOLD_PROMO.id]?.setVisibility(
                            true
                        )
                    } catch (e: IndexOutOfBoundsException) {
                    }
                }
            }
        }
        // Covers the case where both catalogs arrived before the pass data.
        if (standardAwards != null && premiumAwards != null) {
            setupAwardsList(bp)
        }
    }

    private fun bindRatingData(data: APRatingData) {
        binding.ratingRecycler.adapter = RatingAdapter(data.players)
    }

    /**
     * Pairs standard and premium awards level by level, and zip stops at the shorter list. Each
     * level gets a fill percentage worked out from the player's experience.
     */
    private fun setupAwardsList(bp: ArizonaBattlePass) {
        var availableExp = bp.currentExp
        var lvlExpRequired = 0
        binding.recycler.adapter = GamePassAdapter(standardAwards!!.zip(premiumAwards!!).also {
            // Each availableToReceive row is read by position. Positions 1 and 2 are claimable
            // flags (1 means yes) for standard and premium, and positions 3 and 4 are their sell
            // prices. These writes change the shared catalog objects.
            it.forEachIndexed { i, awards ->
                awards.first.availableToReceive =
                    (bp.availableToReceive[i][1] as Number).toInt() == 1
                awards.second.availableToReceive =
                    (bp.availableToReceive[i][2] as Number).toInt() == 1
                awards.first.sellPrice = (bp.availableToReceive[i][3] as Number).toInt()
                awards.second.sellPrice = (bp.availableToReceive[i][4] as Number).toInt()
            }
        }.mapIndexed { index, it ->
            if (availableExp > -bp.expPerLevel) {
                availableExp -= bp.expPerLevel
            }
            val progress = when {
                availableExp >= 0 -> 100//100%
                // Uses integer math: availableExp -50 with 100 per level gives (-50 + 100) * 100 /
                // 100 = 50.
                availableExp > -bp.expPerLevel -> (availableExp + bp.expPerLevel) * 100 / bp.expPerLevel
                else -> 0
            }
            lvlExpRequired += bp.expPerLevel
            APAwardItem(
                it.first, it.second,
                progress = progress,
                lvlExpRequired = lvlExpRequired
            )
        }, BattlePassAwardClaimListener { award, level, isPremium ->
            showAward(award, isPremium)
        })

    }

    override fun onBackendMessage(data: String, subId: Int) {
        // Each payload is parsed with the shared Gson instance into the type its subId names.
        // first throws NoSuchElementException when no BattlePassSubID has this value.
        when (BattlePassSubID.values().first { it.value == subId }) {
            BattlePassSubID.QUEST -> bindQuests(GsonStore.gson.fromJson(data, APQuestPack::class.java))
            BattlePassSubID.BASE_DATA -> bindArizonaBattlePass(
                GsonStore.gson.fromJson(data, ArizonaBattlePass::class.java)
            )
            BattlePassSubID.RATING_DATA -> bindRatingData(
                GsonStore.gson.fromJson(data, APRatingData::class.java)
            )
            else -> {
            }
        }
    }

    /**
     * Replaces the whole pack and redraws the currently selected tab.
     */
    fun bindQuests(newQuestPack: APQuestPack) {
        questPack = newQuestPack
        updateQuests()
    }

    override fun removeAllChildren() {
        destroyChildUI()
    }

    private fun destroyChildUI() {
        // Only removes the children from the layout; their entries stay in passUI.
        for ((id, _) in passUI) {
            passUI[id]?.removeFromLayout()
        }
    }

    /**
     * Builds a new screen with the given backend id on each call.
     */
    class Spawner() : UIElementAbstractSpawner() {
        override fun create(targetActivity: Activity, backendID: Int): SAMPUIElement {
            return APGamePassMainScreen(targetActivity, backendID)
        }

    }

    override fun onLayoutClick() {
    }
}

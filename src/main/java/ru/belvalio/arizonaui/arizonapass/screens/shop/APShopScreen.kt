/*
 * Shows the shop layout full-size in the activity and requests its items asynchronously from
 * BattlePassAPI. The recycler is filled once the response arrives. Buying an item reports its id
 * to the backend through notifyClick with code 0. Backend messages put their subId into the
 * balance label, and the close button asks the notifier to remove this element.
 */
package ru.belvalio.arizonaui.arizonapass.screens.shop

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.belvalio.arizonaui.R
import ru.belvalio.arizonaui.arizonapass.data.BattlePassAPI
import ru.belvalio.arizonaui.databinding.ApShopScreenBinding
import ru.belvalio.commonui.core.SAMPUIElement
import ru.belvalio.commonui.core.UIElementAbstractSpawner

class APShopScreen(targetActivity: Activity, backendID: Int) : SAMPUIElement(targetActivity, backendID){
    private val apLayout: ConstraintLayout = targetActivity.layoutInflater.inflate(R.layout.ap_shop_screen, null) as ConstraintLayout
    private val api: BattlePassAPI = notifier.retrofit.create(BattlePassAPI::class.java)
    private val binding = ApShopScreenBinding.bind(apLayout)
    init {
        addViewToConstraintLayout(apLayout, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        binding.closeShopButton.setOnClickListener {
            notifier.requestRemoveUIElement(this)
        }

        api.getShopItems().enqueue(object : Callback<List<APShopItem>>{
            override fun onResponse(
                call: Call<List<APShopItem>>,
                response: Response<List<APShopItem>>
            ) {
                // A response with no body leaves the recycler without an adapter, so the list
                // stays empty.
                binding.recycler.adapter = response.body()?.let { APShopAdapter(it) {
                    notifyClick(0, it.id)
                } }

            }

            override fun onFailure(call: Call<List<APShopItem>>, t: Throwable) {

            }

        })
    }

    override fun onBackendMessage(data: String, subId: Int) {
        // Only subId is displayed, and the data string is not read.
        binding.shopBalance.text = subId.toString()
    }

    class Spawner : UIElementAbstractSpawner()
    {
        override fun create(targetActivity: Activity, backendID: Int): SAMPUIElement {
            return APShopScreen(targetActivity, backendID)
        }

    }
}

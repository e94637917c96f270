/*
 * Shows a page of setting rows in a RecyclerView and reports each user change to the host through
 * onUpdateSettings, tagged with the page id. setSettings loads a page's items and id, and
 * onBindViewHolder hides every control before one setup method turns on the control for the row's
 * SettingType and wires its listeners. Each listener calls updateSettings, which writes the new
 * type into the stored model and forwards that model. Link rows go through onClickLink instead and
 * change no state. The adapter owns settingItems, so the host should change rows only through
 * setSettings and clear, which also notify the RecyclerView.
 */
package ru.belvalio.commonui.elements.settingsMenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.belvalio.commonui.R
import ru.belvalio.commonui.databinding.SettingItemBinding
import ru.belvalio.commonui.elements.settingsMenu.model.SettingItemModel
import ru.belvalio.commonui.elements.settingsMenu.model.SettingType

/**
 * onUpdateSettings defaults to a no-op, so a host that only needs link clicks may leave it out;
 * onClickLink has no default.
 */
class SettingsAdapter(
    val onUpdateSettings: (pageId: Int, position: Int, newSetting: SettingItemModel) -> Unit = { _, _, _ -> },
    val onClickLink: (id:Int) -> Unit,
): RecyclerView.Adapter<SettingItemViewHolder>() {

    // Sent with every change so the host can tell which page a position belongs to; it holds
    // main_page_button until setSettings gives it another id.
    private var pageId = R.id.main_page_button
    // Edited in place by updateSettings and savedSelectInList, so the host's model objects change
    // along with the callbacks.
    private val settingItems = mutableListOf<SettingItemModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.setting_item,
                parent,
                false
            )
        return SettingItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SettingItemViewHolder, position: Int) {
        val item = settingItems[position]
        // Views are recycled, so every control must be hidden here; otherwise a row that last
        // showed a slider would still show it after being rebound as a switch.
        with(holder.binding){
            settingName.text = item.title

            //скрываем все настройки перед тем как включим нужную для этого конкретного типа
            switchSetting.visibility = View.GONE
            sliderSettingContainer.visibility = View.GONE
            selectorSettingGroup.visibility = View.GONE
            switchTextSettingContainer.visibility = View.GONE
            linkTextSettingContainer.visibility = View.GONE
        }

        when(val setting  = item.type){
            is SettingType.SettingSwitcher ->{
                setupSwitcherUi(holder, setting)
            }
            is SettingType.SettingSlider -> {
                setupSliderUi(holder, setting)
            }
            is SettingType.SettingSelector -> {
                setupSelectorsUi(holder, setting)
            }
            is SettingType.SettingTextSwitcher -> {
                setupTextSwitcherUi(holder, setting)
            }

            is SettingType.SettingLink -> {
                setupLinkUi(holder, setting)
            }
        }

    }

    // Swaps the type on the stored model and passes that same object on; the model is not copied.
    private fun updateSettings(position:Int, settingType: SettingType){
        val settingItemModel = settingItems[position]
        settingItemModel.type = settingType
        onUpdateSettings(pageId, position,settingItemModel)
    }

    private fun setupSwitcherUi(holder: SettingItemViewHolder, type:SettingType.SettingSwitcher){
        with(holder.binding){
            switchSetting.visibility = View.VISIBLE

            // The old listener is removed first so that setting isChecked for a recycled row does
            // not fire it and report a change the user never made.
            switchSetting.setOnCheckedChangeListener(null)
            switchSetting.isChecked = type.isSwitched
            switchSetting.setOnCheckedChangeListener { _, isChecked ->
                val currentPosition = holder.bindingAdapterPosition
                // NO_POSITION means the row is being removed or the adapter is updating, and its
                // index would not match settingItems.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    updateSettings(currentPosition, SettingType.SettingSwitcher(isChecked))
                }
            }
        }
    }

    private fun setupLinkUi(holder: SettingItemViewHolder, type:SettingType.SettingLink){
        with(holder.binding){
            linkTextSettingContainer.visibility = View.VISIBLE

            linkTextSetting.setOnClickListener {
                onClickLink(type.id)
            }
        }
    }

    private fun setupTextSwitcherUi(holder: SettingItemViewHolder,
                                    type:SettingType.SettingTextSwitcher
    ){
        with(holder.binding){
            switchTextSettingContainer.visibility = View.VISIBLE
            // With one value both arrows are disabled and drawn at 0.35 alpha; with two or more
            // they are fully active.
            val isArrowActive = type.values.size > 1
            switchTextSettingBack.isEnabled = isArrowActive
            switchTextSettingForward.isEnabled = isArrowActive
            switchTextSettingBack.alpha = if (isArrowActive) 1f else 0.35f
            switchTextSettingForward.alpha = if (isArrowActive) 1f else 0.35f


            // values must not be empty, because coerceIn fails when the range is 0..-1. For values
            // of size 3 and indexSelect 7, the row starts at index 2.
            var currentIndex = type.indexSelect.coerceIn(0, type.values.size -1)
            switchTextSetting.text = type.values[currentIndex]

            // Both arrow listeners share the local currentIndex, so after a rebind the index
            // restarts from the model's indexSelect.
            switchTextSettingBack.setOnClickListener {
                val  newIndexValue = currentIndex - 1
                // Stops at the first value: from index 0 the index stays 0, yet the same text is
                // set again and the change is still reported.
                currentIndex = if (newIndexValue >= 0) currentIndex - 1 else currentIndex
                if (currentIndex != -1){
                    switchTextSetting.text = type.values[currentIndex]
                    updateSettings( holder.settingItemPosition, SettingType.SettingTextSwitcher(type.values, currentIndex))
                }
            }

            switchTextSettingForward.setOnClickListener {
                val  newIndexValue = currentIndex + 1
                // Stops at the last value: with 3 values and index 2 the index stays 2, and the
                // callback still runs.
                currentIndex = if (newIndexValue <= type.values.size - 1) currentIndex + 1 else currentIndex
                if (currentIndex != -1){
                    switchTextSetting.text = type.values[currentIndex]
                    updateSettings( holder.settingItemPosition, SettingType.SettingTextSwitcher(type.values, currentIndex))
                }
            }
        }
    }

    private fun setupSliderUi(holder: SettingItemViewHolder, type: SettingType.SettingSlider) {
        with(holder.binding) {
            sliderSettingContainer.visibility = View.VISIBLE

            // Removes listeners left from an earlier bind so that setting value below does not
            // report through them.
            sliderSetting.clearOnChangeListeners()
            sliderSetting.valueFrom = type.minValue
            sliderSetting.valueTo = type.maxValue
            // Tick marks are shown only when a step is greater than 1, for example step 5 on a
            // 0..100 range.
            sliderSetting.setTickVisible(type.step > 1)
            sliderSetting.stepSize = type.step

            // Clamps the stored int into the slider's float range. With min 0, max 100 and value
            // 150, the slider shows 100.
            val safeValue = type.value.toFloat().coerceIn(type.minValue, type.maxValue)
            sliderSetting.value = safeValue
            val startValue = safeValue.toInt()

            sliderSettingText.text = "$startValue%"
            // A clamped value is written back during the bind: here 100 differs from 150, so the
            // model and the host get 100 right away.
            if (startValue != type.value) {
                updateSettings(holder.settingItemPosition, type.copy(value = startValue))
            }

            // Every slider move reports a copy of the bound type with the new whole value, so
            // fractional values are cut off.
            sliderSetting.addOnChangeListener { _, value, _ ->
                val intValue = value.toInt()
                sliderSettingText.text = "$intValue%"
                updateSettings(holder.settingItemPosition, type.copy(value = intValue))
            }
        }

    }

    private fun setupSelectorsUi(holder: SettingItemViewHolder,
                                 type:SettingType.SettingSelector)
    {
        with(holder.binding) {
            selectorSettingGroup.visibility = View.VISIBLE

            // Only sizes 2, 3 and 4 set texts and visibility; any other size leaves the selectors
            // as the previous bind set them.
            when(type.values.size){
                2 -> {
                    settingSelector1.visibility = View.VISIBLE
                    settingSelector1.visibility = View.VISIBLE
                    settingSelector25.visibility = View.GONE
                    settingSelector30.visibility = View.GONE
                    settingSelector1Txt.text= type.values[0]
                    settingSelector15Txt.text= type.values[1]
                }

                3 -> {
                    settingSelector1.visibility = View.VISIBLE
                    settingSelector1.visibility = View.VISIBLE
                    settingSelector25.visibility = View.VISIBLE
                    settingSelector30.visibility = View.GONE
                    settingSelector1Txt.text= type.values[0]
                    settingSelector15Txt.text= type.values[1]
                    settingSelector25Txt.text= type.values[2]
                }

                4 -> {
                    settingSelector1.visibility = View.VISIBLE
                    settingSelector1.visibility = View.VISIBLE
                    settingSelector25.visibility = View.VISIBLE
                    settingSelector30.visibility = View.VISIBLE
                    settingSelector1Txt.text= type.values[0]
                    settingSelector15Txt.text= type.values[1]
                    settingSelector25Txt.text= type.values[2]
                    settingSelector30Txt.text= type.values[3]
                }

            }

            // Every chip is reset to disabled before one is enabled, since a recycled row may
            // still show another row's selection.
            settingSelector1.setBackgroundResource(R.drawable.setting_chip_disabled)
            settingSelector15.setBackgroundResource(R.drawable.setting_chip_disabled)
            settingSelector25.setBackgroundResource(R.drawable.setting_chip_disabled)
            settingSelector30.setBackgroundResource(R.drawable.setting_chip_disabled)

            // The index is clamped to the values, so indexSelect 5 with 3 values highlights
            // settingSelector25 at index 2.
            val selectIndex = type.indexSelect.coerceIn(0, type.values.size - 1)
            when (selectIndex){
                0 -> settingSelector1.setBackgroundResource(R.drawable.setting_chip_enabled)
                1-> settingSelector15.setBackgroundResource(R.drawable.setting_chip_enabled)
                2 -> settingSelector25.setBackgroundResource(R.drawable.setting_chip_enabled)
                3-> settingSelector30.setBackgroundResource(R.drawable.setting_chip_enabled)
            }

            // A click clears all four highlights, highlights this chip and stores its index. Chips
            // 15, 25 and 30 do the same with 1, 2 and 3.
            settingSelector1.setOnClickListener {
                unselectOtherSelectors(holder)

                settingSelector1.setBackgroundResource(R.drawable.setting_chip_enabled)
                savedSelectInList(holder.settingItemPosition, 0)
            }

            settingSelector15.setOnClickListener {
                unselectOtherSelectors(holder)

                settingSelector15.setBackgroundResource(R.drawable.setting_chip_enabled)
                savedSelectInList(holder.settingItemPosition, 1)
            }

            settingSelector25.setOnClickListener {
                unselectOtherSelectors(holder)

                settingSelector25.setBackgroundResource(R.drawable.setting_chip_enabled)
                savedSelectInList(holder.settingItemPosition, 2)
            }

            settingSelector30.setOnClickListener {
                unselectOtherSelectors(holder)

                settingSelector30.setBackgroundResource(R.drawable.setting_chip_enabled)
                savedSelectInList(holder.settingItemPosition, 3)
            }
        }
    }

    // Casts the stored type to SettingSelector and changes its indexSelect in place before sending
    // the same object through updateSettings.
    private fun savedSelectInList(position: Int, selectIndex:Int){
        val type = settingItems[position].type as SettingType.SettingSelector
        type.indexSelect = selectIndex
        updateSettings(position, type)
    }

    private fun unselectOtherSelectors(holder: SettingItemViewHolder){
        with(holder.binding) {
            settingSelector1.setBackgroundResource(R.drawable.setting_chip_disabled)
            settingSelector15.setBackgroundResource(R.drawable.setting_chip_disabled)
            settingSelector25.setBackgroundResource(R.drawable.setting_chip_disabled)
            settingSelector30.setBackgroundResource(R.drawable.setting_chip_disabled)
        }
    }

    override fun getItemCount(): Int = settingItems.size

    fun clear(){
        // The size is taken before clearing so that notifyItemRangeRemoved gets the count of rows
        // that were removed.
        val size = settingItems.size
        settingItems.clear()
        if (size > 0)
            notifyItemRangeRemoved(0, size)
    }

    // Replaces the whole list and page id, then redraws every row through notifyDataSetChanged,
    // since the old and new items are not compared.
    fun setSettings(pageId: Int, settings:List<SettingItemModel>){
        this.pageId = pageId
        settingItems.clear()
        settingItems.addAll(settings)
        notifyDataSetChanged()
    }
}

package ru.belvalio.commonui.core

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * One in-game screen. It lives in its own layer over the host activity's content; clicks go to
 * the host through IBackendNotifier, backend messages come from the host through onBackendMessage.
 */
abstract class SAMPUIElement(val targetActivity: Activity, val backendID: Int) {
    /**
     * The host activity must implement IBackendNotifier, or construction throws on this cast.
     */
    val notifier: IBackendNotifier = targetActivity as IBackendNotifier
    val sharedPreferences: SharedPreferences =
        targetActivity.getSharedPreferences("SAMPUIElement", Context.MODE_PRIVATE)
    private val constraintLayout = ConstraintLayout(targetActivity)

    init {
        constraintLayout.setOnClickListener { onLayoutClick() }
        targetActivity.addContentView(constraintLayout,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun addViewToConstraintLayout(view: View, width: Int, height: Int) {
        constraintLayout.addView(view, ConstraintLayout.LayoutParams(width, height))
    }

    open fun setVisibility(visible: Boolean) {
        constraintLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun notifyClick(id: Int, position: Int, data: String = "") {
        notifier.clickedWrapper(backendID, id, position, data.toByteArray())
    }

    fun bindBackendClick(view: View, id: Int) {
        view.setOnClickListener { notifyClick(id, 0) }
    }

    /**
     * The host delivers every backend message here; a screen overrides this one or the handled one.
     */
    open fun onBackendMessage(data: String, subId: Int) {
        onBackendMessageHandled(data, subId)
    }

    open fun onBackendMessageHandled(data: String, subId: Int) {
    }

    /**
     * Screens that open screens of their own remove them here; the host calls it before removal.
     */
    open fun removeAllChildren() {
    }

    fun removeFromLayout() {
        (constraintLayout.parent as? ViewGroup)?.removeView(constraintLayout)
    }

    open fun onLayoutClick() {
    }
}

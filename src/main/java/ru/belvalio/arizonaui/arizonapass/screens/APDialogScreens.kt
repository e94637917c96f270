/*
 * Builds the dialog overlays of the battle pass. The base class inflates ap_dialog and wires its
 * three buttons, and each subclass's init fills in the texts and image. APPromoScreen and
 * APGoldPromoScreen set only the title and price; ClaimAwardScreen also loads the award image and
 * shows the second button. A click sends the button index together with position() and payload(),
 * which ClaimAwardScreen overrides to describe its award.
 */
package ru.belvalio.arizonaui.arizonapass.screens

import android.app.Activity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import ru.belvalio.arizonaui.R
import ru.belvalio.arizonaui.arizonapass.data.APAward
import ru.belvalio.arizonaui.arizonapass.toArizonaCDNImageURI
import ru.belvalio.commonui.core.SAMPUIElement

/**
 * The small screens the battle pass main screen opens over itself. Each button is reported to the
 * backend as a click (ok 0, second 1, close 2), then the screen closes.
 */
abstract class APDialogScreen(activity: Activity, id: Int) : SAMPUIElement(activity, id) {
    private val view = activity.layoutInflater.inflate(R.layout.ap_dialog, null)
    protected val image: ImageView = view.findViewById(R.id.dialog_image)
    protected val title: TextView = view.findViewById(R.id.dialog_title)
    protected val ok: TextView = view.findViewById(R.id.dialog_ok)
    protected val second: TextView = view.findViewById(R.id.dialog_second)

    init {
        addViewToConstraintLayout(view, MATCH_PARENT, MATCH_PARENT)
        // The list order fixes the click codes: ok is index 0, second is 1 and close is 2, so
        // reordering the list changes what the backend receives.
        listOf(ok, second, view.findViewById<View>(R.id.dialog_close)).forEachIndexed { i, button ->
            button.setOnClickListener {
                // position() and payload() are read at click time, not in this init block, because
                // the base init runs before a subclass's properties such as award and premium are
                // assigned.
                notifyClick(i, position(), payload())
                setVisibility(false)
            }
        }
    }

    protected open fun position() = 0

    protected open fun payload() = ""
}

class APPromoScreen(activity: Activity, id: Int, price: Int) : APDialogScreen(activity, id) {
    init {
        title.text = "Боевой пропуск: задания, награды и рейтинг"
        ok.text = "Купить за $price AZ-coin"
    }
}

class APGoldPromoScreen(activity: Activity, id: Int, price: Int) : APDialogScreen(activity, id) {
    init {
        image.setImageResource(R.drawable.gold_pass_logo)
        title.text = "Золотой пропуск: золотые награды каждого уровня"
        ok.text = "Купить за $price AZ-coin"
    }
}

/** Claims (ok) or sells (second) one award; the position says if it is the premium one. */
class ClaimAwardScreen(activity: Activity, id: Int, private val award: APAward, private val premium: Boolean) :
    APDialogScreen(activity, id) {
    init {
        Picasso.get().load(award.sysName.toArizonaCDNImageURI()).placeholder(R.drawable.unknown_item)
            .into(image)
        title.text = award.title
        ok.text = "Забрать"
        second.text = "Продать за ${award.sellPrice} AZ-coin"
        second.visibility = View.VISIBLE
    }

    /**
     * Example: tapping either button on a premium award's screen sends position 1 together with
     * that award's sysName.
     */
    override fun position() = if (premium) 1 else 0

    override fun payload() = award.sysName
}

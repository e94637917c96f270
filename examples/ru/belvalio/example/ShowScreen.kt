package ru.belvalio.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import java.io.File

/**
 * The example's and the launcher start's print-out of a screen: the texts it shows, and a PNG of
 * it under target/<folder>.
 */
fun showScreen(name: String, root: View, folder: String) {
    println("== $name: ${screenTexts(root).joinToString(" | ")}")
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    val file = File("target/$folder/$name.png").apply { parentFile!!.mkdirs() }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("   saved ${file.absolutePath}")
}

fun screenTexts(view: View): List<String> = when {
    !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList() // hidden or off screen
    view is SwitchCompat -> listOf(if (view.isChecked) "[on]" else "[off]")
    view is TextView -> listOfNotNull(view.text.toString().takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The shown view with this id under [view] (closed small screens stay in the tree, hidden). */
fun shownView(id: Int, view: View): View? = when {
    !view.isShown -> null
    view.id == id -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownView(id, view.getChildAt(it)) }
    else -> null
}

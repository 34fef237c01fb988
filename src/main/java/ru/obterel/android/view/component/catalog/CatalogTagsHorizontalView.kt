/*
 * Renders a horizontal row of small, shaped image icons loaded from tag URIs. The row can
 * optionally carry a discount badge. setTags picks how many icons fit, and addTags rebuilds the
 * row from scratch. It puts the badge in the list as a resource URI so that Glide loads it like
 * any other tag, then adds one ShapeableImageView per visible entry.
 */
package ru.obterel.android.view.component.catalog

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import ru.obterel.android.R
import utils.DensityUtils

class CatalogTagsHorizontalView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {

    /**
     * This is read once, on first use, and every icon shares it so that they all get the same
     * shape.
     */
    private val mShapeAppearanceModel: ShapeAppearanceModel by lazy {
        context.getShapeAppearanceModel()
    }

    init {
        orientation = HORIZONTAL
    }

    fun setTags(tags: List<String>, haveDiscount: Boolean, isSmallComponent: Boolean) {
        // Small components show at most two icons and the others show three.
        val number = if (isSmallComponent) 2 else 3
        // The list is copied so that inserting the badge never changes the caller's list.
        addTags(tags.toMutableList(), haveDiscount, number)
    }

    private fun addTags(tags: MutableList<String>, haveDiscount: Boolean, number: Int) {
        // Clearing first means repeated calls replace the row instead of appending to it.
        removeAllViews()

        val imageSize = DensityUtils.dpToPx(20)
        // Every icon is 20dp square with an 8dp start margin, the first one included.
        val layoutParams = LayoutParams(imageSize, imageSize).apply {
            marginStart = DensityUtils.dpToPx(8)
        }

        // The discount badge takes the last visible slot when there are enough tags
        if (haveDiscount) {
            // For example, with number = 3 and tags [a,b,c,d], lastIndex 3 ≥ 2, so the badge goes
            // to index 2, giving [a,b,badge,c,d], and the row shows a, b, badge. With tags [a] the
            // badge is appended instead, giving [a,badge].
            if (tags.lastIndex >= number - 1) {
                tags.add(number - 1, getDiscountTag())
            } else {
                tags.add(getDiscountTag())
            }
        }

        for ((index, tag) in tags.withIndex()) {
            // Stopping at index == number caps the row at number icons and drops the rest.
            if (index == number) {
                break
            }

            val imageView = getShapeableImageView()
            loadImage(imageView, tag)
            addView(imageView, layoutParams)
        }
    }

    private fun loadImage(view: ShapeableImageView, url: String) {
        Glide.with(context)
            .load(Uri.parse(url))
            .into(view)
    }

    private fun getDiscountTag(): String {
        // The badge is turned into an android.resource URI built from its drawable id, so
        // loadImage can handle it exactly like a tag URL.
        return "android.resource://ru.goulash.todoki/${R.drawable.ic_badge_catalog_sale}"
    }

    private fun getShapeableImageView(): ShapeableImageView {
        return ShapeableImageView(context).apply {
            shapeAppearanceModel = mShapeAppearanceModel
        }
    }
}

package ru.obterel.android.view.component.catalog

import android.content.Context
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * The round shape of the tag images: every corner is half the image's size.
 */
fun Context.getShapeAppearanceModel(): ShapeAppearanceModel {
    // Half the size at each corner makes a square image a circle.
    return ShapeAppearanceModel.builder()
        .setAllCornerSizes(RelativeCornerSize(0.5f))
        .build()
}

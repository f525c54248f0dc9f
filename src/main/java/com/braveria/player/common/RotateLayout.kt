package com.braveria.player.common

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.braveria.player.R

/**
 * Lays out its child rotated by angle degrees (a multiple of 90): at 90 and 270 the child gets the
 * swapped width and height, so the whole screen content turns with it.
 */
class RotateLayout(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    private var angle = 0

    init {
        // recycle hands the TypedArray back, so it must come after the last read.
        context.obtainStyledAttributes(attrs, R.styleable.RotateLayout).apply {
            angle = normalize(getInt(R.styleable.RotateLayout_angle, 0))
            recycle()
        }
    }

    fun setAngle(angle: Int) {
        val normalized = normalize(angle)
        // Only a real change relayouts, since width and height swap between upright and sideways.
        if (normalized != this.angle) {
            this.angle = normalized
            requestLayout()
            invalidate()
        }
    }

    /**
     * Truncates to a multiple of 90, then wraps into 0..270: 135 gives 90, -90 gives 270, 450
     * gives 90, -45 gives 0.
     */
    private fun normalize(value: Int) = ((value / 90 * 90) % 360 + 360) % 360

    private val isSideways get() = angle == 90 || angle == 270

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Every child gets the (turned) whole area: the children are stacked like in a FrameLayout.
        val childWidthSpec = if (isSideways) heightMeasureSpec else widthMeasureSpec
        val childHeightSpec = if (isSideways) widthMeasureSpec else heightMeasureSpec
        var w = 0
        var h = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, childWidthSpec, childHeightSpec)
            // Sizes are taken in this view's unturned axes, so a sideways child's height counts as
            // our width.
            w = maxOf(w, if (isSideways) child.measuredHeight else child.measuredWidth)
            h = maxOf(h, if (isSideways) child.measuredWidth else child.measuredHeight)
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val w = r - l
        val h = b - t
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val cw = child.measuredWidth
            val ch = child.measuredHeight
            // Centred, then turned around its centre.
            val left = (w - cw) / 2
            val top = (h - ch) / 2
            child.layout(left, top, left + cw, top + ch)
            child.pivotX = cw / 2f
            child.pivotY = ch / 2f
            child.rotation = angle.toFloat()
        }
    }
}

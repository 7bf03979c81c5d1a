/*
 * Draws a grey track, the selected span and two round thumbs, and turns touch positions into
 * values. valueToX and xToValue map between values and pixels across the width left after padding
 * and one thumb radius at each end, so a thumb at 0 or 100 stays inside the view. A press chooses
 * a thumb and stores it in draggingMin. moveThumb then writes through the property setters, which
 * clamp the value, keep the pair ordered and redraw.
 */
package com.pelsaria.customer.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A range bar with two thumbs over the whole numbers from 0 to 100. The thumbs mark
 * selectedMinValue and selectedMaxValue; dragging moves the nearer thumb, pushing the other one
 * along rather than crossing it.
 */
class DaysSeekBar<T : Number> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val absoluteMinValue = 0
    private val absoluteMaxValue = 100

    private val density = resources.displayMetrics.density
    private val thumbRadius = 10 * density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        strokeWidth = 4 * density
        strokeCap = Paint.Cap.ROUND
    }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        strokeWidth = 4 * density
        strokeCap = Paint.Cap.ROUND
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    /**
     * Which thumb the current gesture moves: true for the minimum, false for the maximum, null
     * between gestures so that stray moves change nothing.
     */
    private var draggingMin: Boolean? = null

    /**
     * Setting a minimum above the maximum raises the maximum to it, and the other way round.
     */
    var selectedMinValue: Int = absoluteMinValue
        set(value) {
            field = value.coerceIn(absoluteMinValue, absoluteMaxValue)
            // Example: with max 40, setting min to 150 stores 100 and raises max to 100. The max
            // setter then finds min not above it, so the two setters stop after one step.
            if (selectedMaxValue < field) selectedMaxValue = field
            invalidate()
        }

    var selectedMaxValue: Int = absoluteMaxValue
        set(value) {
            field = value.coerceIn(absoluteMinValue, absoluteMaxValue)
            if (selectedMinValue > field) selectedMinValue = field
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height fits one thumb diameter plus vertical padding, and the width is whatever the
        // parent's spec allows.
        val height = resolveSize((2 * thumbRadius).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val minX = valueToX(selectedMinValue)
        val maxX = valueToX(selectedMaxValue)
        // The full track is drawn first, then the selected span and the thumbs over it.
        canvas.drawLine(valueToX(absoluteMinValue), centerY, valueToX(absoluteMaxValue), centerY, trackPaint)
        canvas.drawLine(minX, centerY, maxX, centerY, rangePaint)
        canvas.drawCircle(minX, centerY, thumbRadius, thumbPaint)
        canvas.drawCircle(maxX, centerY, thumbRadius, thumbPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Ties go to the minimum thumb, so with both thumbs on one value a press drags the
                // minimum, and dragging right pushes the maximum along through its setter.
                draggingMin = Math.abs(event.x - valueToX(selectedMinValue)) <=
                        Math.abs(event.x - valueToX(selectedMaxValue))
                // Stops a scrolling parent from taking over the drag until up or cancel releases
                // it.
                parent?.requestDisallowInterceptTouchEvent(true)
                moveThumb(event.x)
            }
            MotionEvent.ACTION_MOVE -> moveThumb(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                draggingMin = null
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Every event is consumed while enabled, so move and up events keep arriving after the
        // down event.
        return true
    }

    private fun moveThumb(x: Float) {
        val value = xToValue(x)
        when (draggingMin) {
            true -> selectedMinValue = value
            false -> selectedMaxValue = value
            null -> Unit
        }
    }

    private fun valueToX(value: Int): Float {
        val left = paddingLeft + thumbRadius
        val width = width - paddingLeft - paddingRight - 2 * thumbRadius
        // Example: density 1, no padding, view width 220 gives left 10 and usable width 200, so
        // value 25 maps to 10 + 200 × 25 / 100 = 60.
        return left + width * (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue).toFloat()
    }

    private fun xToValue(x: Float): Int {
        val left = paddingLeft + thumbRadius
        val width = width - paddingLeft - paddingRight - 2 * thumbRadius
        // Before layout, or when the padding leaves no room, the width is not positive, so the
        // method returns the minimum instead of dividing by it.
        if (width <= 0) return absoluteMinValue
        val fraction = ((x - left) / width).coerceIn(0f, 1f)
        // In the example, x 60 gives fraction 0.25 and value 25. Touches past either end clamp to
        // 0 or 100.
        return Math.round(absoluteMinValue + fraction * (absoluteMaxValue - absoluteMinValue))
    }
}

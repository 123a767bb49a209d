/*
 * Builds a compound LinearLayout from bubble_content_layout with four optional parts: a left icon,
 * a centre message, a right text and a right icon. All four are set up once in the constructor
 * from BubbleContentView styleable attributes. Taps on the container and on each part go to
 * mBubbleBarOnClickListener. That listener is read at click time, so it can be set after
 * inflation. When the view's size changes, the container is resized to match after a delay.
 */
package com.example.lib_login_txoauth_plugin.view.bubble

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.lib_login_txoauth_plugin.dp2px
import com.example.lib_login_txoauth_plugin.R

class BubbleContentView : LinearLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):super(context, attrs, defStyleAttr) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.bubble_content_layout, this, true)
        /*
        1.leftImageView显示与否，显示图片资源， 显示图片的大小大小，左间距
        2.centerTextView显示与否，显示文本内容，文本显示的位置，左间距
        3.rightTextView显示与否，显示文本内容，文本颜色
        4.rightImageView显示与否，显示图片资源，图片着色，显示图片的大小大小，右间距
         */
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleContentView)
        // A value of -1 means no left image. The icon is then GONE, and its size and margin
        // attributes are ignored.
        val leftResId = typedArray.getResourceId(R.styleable.BubbleContentView_bubble_content_leftResource, -1)
        val leftImageSize = typedArray.getDimensionPixelOffset(R.styleable.BubbleContentView_bubble_content_left_size, dp2px(32.0f))
        val leftImageLeftMargin = typedArray.getDimensionPixelOffset(R.styleable.BubbleContentView_bubble_content_left_margin, dp2px(8.0f))

        val centerText = typedArray.getString(R.styleable.BubbleContentView_bubble_content_centerText)
        val centerTextLeftMargin = typedArray.getDimensionPixelOffset(R.styleable.BubbleContentView_bubble_content_center_margin, 0)
        // If the attribute is absent, the default is CENTER. An unrecognised integer is mapped to
        // LEFT by fromValue.
        val centerTextGravity = Gravity.fromValue(typedArray.getInt(R.styleable.BubbleContentView_bubble_content_gravity, Gravity.CENTER.value))

        val rightText = typedArray.getString(R.styleable.BubbleContentView_bubble_content_rightText) //非空时显示
        val rightTextColor = typedArray.getColor(R.styleable.BubbleContentView_bubble_content_rightTextColor, Color.WHITE)

        val rightImageResId = typedArray.getResourceId(R.styleable.BubbleContentView_bubble_content_rightResource, -1)
        val rightImageTint = typedArray.getColor(R.styleable.BubbleContentView_bubble_content_right_tint, Color.TRANSPARENT)
        val rightImageSize = typedArray.getDimensionPixelOffset(R.styleable.BubbleContentView_bubble_content_right_size, dp2px(12.0f))
        val rightImageRightMargin = typedArray.getDimensionPixelOffset(R.styleable.BubbleContentView_bubble_content_right_margin, dp2px(8.0f))
        // Every attribute is copied into a local before recycle, so the TypedArray is not touched
        // afterwards.
        typedArray.recycle()

        container = contentView.findViewById(R.id.container)
        container?.setOnClickListener { mBubbleBarOnClickListener?.onContainerClick(it) }

        val ivLeft = contentView.findViewById<ImageView>(R.id.iv_left)
        if (leftResId != -1) {
            ivLeft.setImageResource(leftResId)
            // This replaces the icon's params with fresh square ones, for example 32dp by 32dp by
            // default. The next line then adds only a left margin.
            ivLeft.layoutParams = LayoutParams(leftImageSize, leftImageSize)
            ivLeft.layoutParams = (ivLeft.layoutParams as LayoutParams).apply { setMargins(leftImageLeftMargin, 0, 0, 0) }
        }
        ivLeft.visibility = if (leftResId == -1) GONE else VISIBLE
        ivLeft.setOnClickListener { mBubbleBarOnClickListener?.onLeftImageClick(it) }

        // The view is kept in a field so that setCenterText can change the message later.
        centerTextView = contentView.findViewById<TextView>(R.id.tv_message)?.apply {
            text = centerText
            // Only CENTER centres the text. LEFT, or any fallback value, gives left gravity.
            gravity = if (centerTextGravity == Gravity.CENTER) android.view.Gravity.CENTER else android.view.Gravity.LEFT
            // 获取 layoutParams
            layoutParams = (layoutParams as LayoutParams).apply { setMargins(centerTextLeftMargin, 0, 0, 0) }
        }
        contentView.findViewById<TextView>(R.id.tv_right_message).apply {
            // TextUtils.isEmpty treats an absent attribute (null) and an empty string the same
            // way, so either one hides the right text.
            visibility = if(TextUtils.isEmpty(rightText)) GONE else VISIBLE
            text = rightText
            setTextColor(rightTextColor)
            setOnClickListener { mBubbleBarOnClickListener?.onRightTextClick(it) }
        }

        val ivRight = contentView.findViewById<ImageView>(R.id.iv_right)
        if (rightImageResId != -1) {

            // imageTintList requires API 21. The TRANSPARENT default acts as the "no tint" marker,
            // so a transparent tint can never be applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rightImageTint != Color.TRANSPARENT) {
                ivRight.imageTintList = ColorStateList.valueOf(rightImageTint)
            }
            ivRight.setImageResource(rightImageResId)
            ivRight.layoutParams = LayoutParams (rightImageSize, rightImageSize)
            ivRight.layoutParams = (ivRight.layoutParams as LayoutParams).apply { setMargins(0,0,rightImageRightMargin,0) }
        }
        ivRight.visibility = if (rightImageResId == -1) GONE else VISIBLE
        ivRight.setOnClickListener { mBubbleBarOnClickListener?.onRightImageClick(it) }

    }
    /**
     * These property initializers run before the secondary constructor body, so the values
     * assigned in that body are not overwritten with null.
     */
    private var container: LinearLayout? = null
    private var centerTextView: TextView? = null
    private var viewWidth = 0
    private var viewHeight = 0

    var mBubbleBarOnClickListener: BubbleBar.OnBubbleBarClickListener? = null

    /**
     * The new size is stored in fields rather than captured in the lambda. Each delayed runnable
     * therefore applies the latest size, even if the size changes again within the second.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // After 1000 ms, the container gets LayoutParams equal to this view's width and height.
        postDelayed({
            container?.layoutParams =
                    LayoutParams (viewWidth, viewHeight)
        }, 1000)
    }

    /**
     * If tv_message was not found, centerTextView is null and this does nothing.
     */
    fun setCenterText(centerText: String) {
        centerTextView?.text = centerText
    }

    enum class Gravity(var value: Int) {
        LEFT(1), CENTER(2);
        companion object {
            /**
             * 1 maps to LEFT and 2 maps to CENTER. Every other value, including 0 or negatives,
             * falls back to LEFT.
             */
            fun fromValue(gravity:Int):Gravity {
                return if (gravity == 1) LEFT else if (gravity == 2) CENTER else LEFT
            }
        }
    }

}

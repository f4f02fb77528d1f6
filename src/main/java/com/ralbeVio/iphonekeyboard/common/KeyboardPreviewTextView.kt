package com.ralbeVio.iphonekeyboard.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The key labels of the theme preview keyboard. */
class KeyboardPreviewTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)

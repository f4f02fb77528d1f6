package com.ralbeVio.iphonekeyboard.CustomKeyBoardView

import android.inputmethodservice.InputMethodService

/**
 * The keyboard's input method, as the manifest declares it. settingsRequested asks the tab screen
 * to open on its settings tab.
 */
class SimpleIME : InputMethodService() {

    companion object {
        @JvmField
        var settingsRequested = false
    }
}

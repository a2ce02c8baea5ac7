package com.de.aligame.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A frame drawn around the focused button of a dialog; the dialogs here leave it hidden. */
public class AliSmartViewFocusFrame extends View {

    public AliSmartViewFocusFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocusVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}

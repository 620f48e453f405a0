package com.twilio.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** Stand-in for Twilio Video's VideoTextureView (2.x-4.x API; no media or cloud rooms here): a TextureView a track renders into; no frames are drawn. */
public class VideoTextureView extends TextureView implements VideoRenderer {
    public VideoTextureView(Context context) {
        super(context);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

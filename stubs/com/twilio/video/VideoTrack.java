package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Twilio Video's VideoTrack (2.x-4.x API; no media or cloud rooms here): keeps the renderers it shows in; no frames. */
public abstract class VideoTrack {
    private final List<VideoRenderer> renderers = new ArrayList<>();

    public synchronized void addRenderer(VideoRenderer renderer) {
        if (!renderers.contains(renderer)) {
            renderers.add(renderer);
        }
    }

    public synchronized void removeRenderer(VideoRenderer renderer) {
        renderers.remove(renderer);
    }

    /** A copy, so callers may remove renderers while walking it. */
    public synchronized List<VideoRenderer> getRenderers() {
        return new ArrayList<>(renderers);
    }
}

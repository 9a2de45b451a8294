package com.sankuai.topstar.app;

import java.io.IOException;
import java.io.UncheckedIOException;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The app as the tests and the start command run it: Robolectric picks this class (the manifest's Application with
 * "Test" in front) so that the stand-in servers run and the forward rules point at them before the app's first
 * request. Frames follow Robolectric's clock: the app's frame-rate monitor reposts a frame callback every frame.
 */
public class TestAppApplication extends AppApplication {
    @Override
    public void onCreate() {
        ShadowChoreographer.setPaused(true);
        try {
            StandIns.startAndPointAppAtThem(this);
        } catch (IOException e) {
            // onCreate cannot declare IOException, so a server that fails to start aborts
            // application creation with an unchecked exception.
            throw new UncheckedIOException(e);
        }
        super.onCreate();
    }
}

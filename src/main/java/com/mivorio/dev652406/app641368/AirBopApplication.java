package com.mivorio.dev652406.app641368;

import android.app.Application;

/**
 * Stand-in for the push-messaging application base: the push service is a server's and is not
 * rebuilt here, so this registers for nothing.
 */
public class AirBopApplication extends Application {
}

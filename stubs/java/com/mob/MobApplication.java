package com.mob;

import android.app.Application;

// Stand-in for the MobTech SDK's application base class (not served here): a plain Application.
public class MobApplication extends Application {
}

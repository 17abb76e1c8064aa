package com.youzan.androidsdk.event;

// Stand-in for the Youzan SDK's sign-in request event (not served here); the SDK never raises it here.
public abstract class AbsAuthEvent {
}

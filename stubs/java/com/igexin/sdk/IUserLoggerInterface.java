package com.igexin.sdk;

// Stand-in for the Getui push SDK's logger interface (not served here).
public interface IUserLoggerInterface {
    void log(String message);
}

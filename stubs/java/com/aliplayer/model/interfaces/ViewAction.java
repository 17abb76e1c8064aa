package com.aliplayer.model.interfaces;

// Stand-in for the Aliyun player view's ViewAction (not served here): why a control is hidden.
public interface ViewAction {
    enum HideType { Normal, End }
}

package com.baidu.ar;

// Stand-in for a Baidu AR SDK component (not served here).
public interface Component {
}

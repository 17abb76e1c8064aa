package com.baidu.ar.content;

// Stand-in for the Baidu AR SDK's downloaded case description (not served here).
public interface IARCaseInfo {
    boolean isRefused();

    boolean isHardwareSatisfied();

    String getArCasePath();
}

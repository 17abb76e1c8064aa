package com.baidu.ar;

// Stand-in for the Baidu AR SDK's controller parameters (not served here): the defaults.
public class DefaultParams {
}

package com.melvario.storm.baidu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.selvero.hublot.masterpiecemp02kinggold;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}

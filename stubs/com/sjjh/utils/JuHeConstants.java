package com.sjjh.utils;

/** Stand-in for the channel SDK's constants (sign-in and billing service, not rebuilt here). */
public final class JuHeConstants {
    public static final int JUHE_DATA_CREATE_ROLE = 1;
    public static final int JUHE_DATA_ROLE_LOGIN = 2;
    public static final int JUHE_DATA_ROLE_LEVELUP = 3;
}

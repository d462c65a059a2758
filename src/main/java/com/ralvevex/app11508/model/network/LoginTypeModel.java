package com.ralvevex.app11508.model.network;

/**
 * One sign-in provider from GET Config/Login. provider is the name passed to the web login
 * (for example "Facebook"); an inactive provider is shown but only says "coming soon".
 * Kotlin callers use the accessors (isActive(), getProvider()), so it stays a Java bean.
 */
public class LoginTypeModel {

    private String provider;
    private boolean isActive;

    public LoginTypeModel() {
    }

    public String getProvider() {
        return provider;
    }

    public boolean isActive() {
        return isActive;
    }

    @Override
    public String toString() {
        return "LoginTypeModel{provider='" + provider + "', isActive=" + isActive + '}';
    }
}

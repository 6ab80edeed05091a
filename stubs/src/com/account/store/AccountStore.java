// Stand-in for the AccountStore library (not served here): keeps the user name it is given at login.
package com.account.store;

public final class AccountStore {
    private static String userName;

    private AccountStore() {
    }

    public static void setUserName(String name) {
        userName = name;
    }
}

package com.weltetia.cleanmvp.presenter;

/** Stand-in for the host MVP framework's navigator base (the module's navigators add nothing). */
public abstract class BaseNavigator {
}

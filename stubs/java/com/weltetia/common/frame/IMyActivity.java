package com.weltetia.common.frame;

/** Stand-in for the host's activity marker interface: a screen that can queue requests. */
public interface IMyActivity {
}

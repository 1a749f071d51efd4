package com.jd.lib.evaluatecenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void t() { assertEquals("Evaluate center", RuntimeEnvironment.getApplication().getString(R.string.lib_ec_app_name)); }
}

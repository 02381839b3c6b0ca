package com.sydarix.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * android-all carries a few old org.apache.http.* classes, and Robolectric's sandbox class loader
 * prefers them, so Apache HttpClient 4.5 fails inside the sandbox (NoSuchFieldError: INSTANCE); this
 * runner loads org.apache.http.* from the normal class path instead. The server replacements
 * (com.sydarix.stubs.server) load there too, so every sandbox talks to the one server of the JVM,
 * and so does Encdec: a JVM lets one class loader only load its native library (libencdec), and
 * each sandbox has its own class loader.
 */
public class HttpClientAwareRunner extends RobolectricTestRunner {
  public HttpClientAwareRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
    // Starts from the default configuration, so only the names below change. Anything left out is
    // loaded again in each sandbox.
    return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        .doNotAcquirePackage("org.apache.http.")
        .doNotAcquirePackage("com.sydarix.stubs.server.")
        .doNotAcquireClass("com.sydarix.androidbutler.common.Encdec")
        // InstrumentationConfiguration.equals ignores doNotAcquirePackage; without a
        // doNotAcquireClass a cached sandbox of a plain runner would be reused.
        .doNotAcquireClass("org.apache.http.conn.ssl.AllowAllHostnameVerifier")
        .build();
  }
}

/*
 * Lets request subclasses add a version under parameter "v" and an engine version under "engine"
 * through the inherited putParam.
 */
package com.telbenex.launcher.theme.base.result.remote.model;

public abstract class EngineRequest extends BaseRequest {
  private static final String VERSION_KEY = "v";
  private static final String ENGINE_KEY = "engine";

  protected void putVersion( String versionName) {
    putParam(VERSION_KEY, versionName);
  }

  protected void putEngine( String version) {
    putParam(ENGINE_KEY, version);
  }
}
